/*
 * Shows loading, failure and empty states over a view given to init, through a VaryViewHelper.
 * init must run first, because it creates the helper and the context that the other methods use.
 * Failure and empty both show the same text, with the retry button hidden. tipFail only passes the
 * load-failed message to TipHelper and leaves the view as it is.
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

public class GiftEmptyWrapper implements ILoadViewFactory.ILoadView {

    private Context context;
    protected VaryViewHelper helper;
    private View.OnClickListener onClickRefreshListener;

    @Override
    public void init(View view, View.OnClickListener onClickRefreshListener) {
        // Only the application context is kept, and it is used just to look up strings.
        context = view.getContext().getApplicationContext();
        this.onClickRefreshListener = onClickRefreshListener;
        this.helper = new VaryViewHelper(view);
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
        textView.setText(context.getString(R.string.empty_datas_1));

        Button button = (Button) loading_layout.findViewById(R.id.button1);
        button.setText(context.getString(R.string.retry));
        button.setOnClickListener(onClickRefreshListener);
        // The refresh listener is attached, but the button is hidden, so this state offers no
        // retry tap.
        button.setVisibility(View.GONE);
        helper.showLayout(loading_layout);
    }

    @Override
    public void showEmpty() {
        // showEmpty uses the same error layout as showFail, not an empty layout, so the two states
        // look alike.
        View empty_layout = helper.inflate(R.layout.cube_ptr_load_error);
        TextView textView = (TextView) empty_layout.findViewById(R.id.textView1);
        textView.setText(context.getString(R.string.empty_datas_1));

        Button button = (Button) empty_layout.findViewById(R.id.button1);
        button.setText(context.getString(R.string.retry));
        button.setOnClickListener(onClickRefreshListener);
        button.setVisibility(View.GONE);
        helper.showLayout(empty_layout);
    }

    @Override
    public void restore() {
        helper.restoreView();
    }
}
