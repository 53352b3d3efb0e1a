/*
 * Shows loading, failure and empty states over a view given to init, through a VaryViewHelper.
 * init must run before any other method, setGravity included, because it creates the helper and
 * stores the context. Failure shows the load-failed text with a retry button wired to the refresh
 * listener. The empty state can drop its icon and can be customised by overriding the two-argument
 * showEmpty.
 */
package com.ixvavex.template;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.ILoadViewFactory;
import com.ixvavex.component.ultraptr.mvc.VaryViewHelper;
import com.ixvavex.util.TipHelper;

public class LoadingViewWrapper implements ILoadViewFactory.ILoadView {

    private Context context;
    protected VaryViewHelper helper;
    private View.OnClickListener onClickRefreshListener;
    /**
     * Starts false, so the empty state shows no icon unless setShowEmptyIcon(true) is called
     * before showEmpty.
     */
    private boolean isShowEmptyIcon;

    public void setShowEmptyIcon(boolean showEmptyIcon) {
        isShowEmptyIcon = showEmptyIcon;
    }

    public void setGravity(int gravity) {
        helper.setGravity(gravity);
    }

    @Override
    public void init(View view, View.OnClickListener onClickRefreshListener) {
        context = view.getContext().getApplicationContext();
        this.onClickRefreshListener = onClickRefreshListener;
        helper = new VaryViewHelper(view);
    }

    @Override
    public void restore() {
        helper.restoreView();
    }

    @Override
    public void showLoading() {
        View loading_layout = helper.inflate(R.layout.cube_ptr_load_ing);
        TextView textView = (TextView) loading_layout.findViewById(R.id.textView1);
        textView.setText(context.getString(R.string.loading));
        helper.showLayout(loading_layout);
    }

    @Override
    public void tipFail(Exception e) {
        TipHelper.showShort(R.string.load_failed);
    }

    @Override
    public void showFail(Exception e) {
        View loading_layout = helper.inflate(R.layout.cube_ptr_load_error);
        TextView textView = (TextView) loading_layout.findViewById(R.id.textView1);
        textView.setText(context.getString(R.string.load_failed));
        Button button = (Button) loading_layout.findViewById(R.id.button1);
        button.setText(context.getString(R.string.retry));
        button.setOnClickListener(onClickRefreshListener);
        helper.showLayout(loading_layout);
    }

    @Override
    public void showEmpty() {
        View empty_layout = helper.inflate(R.layout.cube_ptr_load_empty);
        TextView textView = (TextView) empty_layout.findViewById(R.id.textView1);
        Button button = (Button) empty_layout.findViewById(R.id.button1);
        if (!isShowEmptyIcon) {
            // Removes every compound drawable from the text, including any icon the empty layout
            // gives it.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // When an override returns true, it has set up the text and button itself, so the default
        // text and retry listener are not applied.
        if (!showEmpty(textView, button)) {
            textView.setText(context.getString(R.string.data_is_empty));
            button.setText(context.getString(R.string.retry));
            button.setOnClickListener(onClickRefreshListener);
        }

        helper.showLayout(empty_layout);
    }

    /**
     * The default hook returns false, which keeps the stock empty text and retry button.
     */
    public boolean showEmpty(TextView textView, Button button) {
        return false;
    }
}
