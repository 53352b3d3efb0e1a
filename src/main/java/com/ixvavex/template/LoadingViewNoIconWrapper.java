/*
 * Shows loading, failure and empty states over a view handed to init. init must run first, because
 * it creates the helper and stores the context. Failure shows the load-failed text with a retry
 * button wired to the refresh listener. tipFail only passes that message to TipHelper. The empty
 * state uses its own layout and can be customised by overriding the two-argument showEmpty.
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

public class LoadingViewNoIconWrapper implements ILoadViewFactory.ILoadView {

    private Context context;
    protected VaryViewHelper helper;
    private View.OnClickListener onClickRefreshListener;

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

        // A true result means the override has filled the text and button itself, so the default
        // empty text and retry wiring are skipped.
        if (!showEmpty(textView, button)) {
            textView.setText(context.getString(R.string.data_is_empty));

            button.setText(context.getString(R.string.retry));
            button.setOnClickListener(onClickRefreshListener);
        }

        helper.showLayout(empty_layout);
    }

    /**
     * The default hook returns false, which keeps the stock text and retry button. Override it and
     * return true to supply custom content.
     */
    public boolean showEmpty(TextView textView, Button button) {
        return false;
    }
}
