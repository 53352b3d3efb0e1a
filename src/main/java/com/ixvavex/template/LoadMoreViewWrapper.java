/*
 * Drives a list footer that prompts to load more, shows progress, and reports failure or the end
 * of the data. init adds the footer through the adder and must run before any show method. A flag
 * set by hide and cleared by reset blocks the normal, loading and failure states, but not the
 * no-more state. Tapping the text calls the refresh listener only in the normal and failure
 * states.
 */
package com.ixvavex.template;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.ILoadViewFactory;

public class LoadMoreViewWrapper implements ILoadViewFactory.ILoadMoreView {

    private Context context;
    protected TextView textView;
    protected View root;
    protected View.OnClickListener onClickRefreshListener;
    protected ProgressBar mProgress;

    private boolean isHiding = false;

    public LoadMoreViewWrapper() {
    }

    @Override
    public void init(ILoadViewFactory.FootViewAdder adder, View.OnClickListener onClickRefreshListener) {
        View view = adder.addFootView(getLayoutResId());
        this.textView = (TextView) view.findViewById(R.id.text);
        this.mProgress = (ProgressBar) view.findViewById(R.id.progress);
        this.root = view;
        this.context = AppApplication.getContext().getApplicationContext();
        this.onClickRefreshListener = onClickRefreshListener;
        // showNormal fills in the prompt text and makes the root visible. The next line hides the
        // root again, so the footer starts hidden until a later show call reveals it.
        showNormal();
        view.setVisibility(View.GONE);
    }

    public void checkRootVisible() {
        if (root.getVisibility() != View.VISIBLE) {
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNormal() {
        if (isHiding) {
            return;
        }
        checkRootVisible();
        textView.setText(context.getString(R.string.click_load_more));
        textView.setOnClickListener(onClickRefreshListener);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (isHiding) {
            return;
        }
        checkRootVisible();
        textView.setText(context.getString(R.string.loading_more));
        textView.setOnClickListener(null);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFail(Exception e) {
        if (isHiding) {
            return;
        }
        checkRootVisible();
        textView.setText(context.getString(R.string.loaded_failed_click_to_retry));
        textView.setOnClickListener(onClickRefreshListener);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showNomore() {
        // This is not guarded by isHiding. While hidden, it still makes the root visible and sets
        // the text, but the text view stays gone until reset.
        checkRootVisible();
        textView.setText(context.getString(R.string.loaded_over));
        textView.setOnClickListener(null);
        mProgress.setVisibility(View.GONE);
    }

    public void hide() {
        isHiding = true;
        textView.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
    }

    public void reset() {
        isHiding = false;
        // The progress bar stays gone until the next show call sets it.
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * init inflates this layout, so a subclass can return another footer, as long as it has the
     * same text and progress ids.
     */
    public int getLayoutResId() {
        return R.layout.simple_nomore_foot;
    }
}
