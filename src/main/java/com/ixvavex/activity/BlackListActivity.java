/*
 * Screen that lists a room's black list, with the loading and list logic in BlackListPresenter and
 * this activity acting as its view. The room id is read from the intent extra that startActivity
 * writes, defaulting to 0. The presenter starts in onActivityCreate and again from the retry
 * button, and calls back loading, success, empty or faiture, which switch between the spinner, the
 * list and the tips panel. It receives the list through setAdapter and is destroyed along with the
 * activity.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.controller.BlackListContact;
import com.ixvavex.controller.BlackListPresenter;
import com.ixvavex.util.RecyclerViewHelper;

public class BlackListActivity extends BaseActivity implements BlackListContact.View, View.OnClickListener {
    private static final String ROOMID = "roomId";
    private RecyclerView list;
    private BlackListContact.Presenter presenter;
    private View loading;
    private View no_content;
    private TextView tv_tips;
    private TextView tv_retry;
    private int roomId;

    /**
     * Launch helper that stores roomId under the key onActivityCreate reads back.
     */
    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.putExtra(ROOMID, roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        roomId = getIntent().getIntExtra(ROOMID, 0);
        TextView tv_title = (TextView) findViewWithId(R.id.action_title);
        tv_title.setText(getString(R.string.black_list));
        list = (RecyclerView) findViewWithId(R.id.list);
        RecyclerViewHelper.wrapToVerticalList(list, R.drawable.divider_line_drawable);
        loading = findViewWithId(R.id.loading);
        no_content = findViewWithId(R.id.no_content);
        // The tips panel starts out with the failure text and a retry action.
        tv_tips = (TextView) no_content.findViewById(R.id.tips_info_tv);
        tv_tips.setText(getString(R.string.load_failed));
        tv_retry = (TextView) no_content.findViewById(R.id.tips_action_tv);
        tv_retry.setText(getString(R.string.retry));
        tv_retry.setOnClickListener(this);
        // Every view is looked up before the presenter is created and started, because its
        // callbacks use them.
        presenter = new BlackListPresenter(this, roomId);
        presenter.start();
    }


    @Override
    public Context getMyContext() {
        return super.getContext();
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        presenter.destroy();
    }

    @Override
    public void loading() {
        no_content.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void faiture() {
        loading.setVisibility(View.GONE);
        no_content.setVisibility(View.VISIBLE);
        setNoContent(false);
    }

    @Override
    public void success() {
        loading.setVisibility(View.GONE);
        no_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tips_action_tv) {
            presenter.start();
        }
    }

    /**
     * Replaces the presenter built in onActivityCreate, so retry and destroy act on whichever
     * presenter was set last.
     */
    @Override
    public void setPresenter(BlackListContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void empty() {
        loading.setVisibility(View.GONE);
        no_content.setVisibility(View.VISIBLE);
        setNoContent(true);
    }

    /**
     * An empty list shows the empty text and hides retry, with INVISIBLE keeping its space; a
     * failure shows the failure text with retry visible.
     */
    private void setNoContent(boolean isEmpty) {
        if (isEmpty) {
            tv_tips.setText(getString(R.string.black_list_empty));
        } else {
            tv_tips.setText(getString(R.string.load_failed));
        }
        tv_retry.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

}
