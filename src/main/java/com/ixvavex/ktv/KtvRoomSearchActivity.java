/*
 * Provides the view for the room search screen, forwarding typed text to an injected presenter and
 * applying the visibility changes it requests. Views are looked up in onActivityCreate, and the
 * presenter arrives through setPresenter and is started in onStart if present. Each keystroke in
 * the input goes to the presenter's onTextChanged. The clear button empties the input, which also
 * triggers onTextChanged.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.presenters.KtvRoomSearchContact;
import com.ixvavex.ktv.presenters.KtvRoomSearchPresenter;
import com.ixvavex.util.RecyclerViewHelper;

import java.util.List;

public class KtvRoomSearchActivity extends BaseActivity implements KtvRoomSearchContact.View, View.OnClickListener, TextWatcher {
    private EditText edit_input;
    private RecyclerView list;
    private KtvRoomSearchPresenter presenter;
    private View empty;
    private ImageView search_del_all;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_room_search);
        list = (RecyclerView) findViewWithId(R.id.list);
        RecyclerViewHelper.wrapToVerticalList(list, R.drawable.shape_rectangle_e2ddd6);
        findViewById(R.id.search_go_btn).setOnClickListener(this);
        edit_input = (EditText) findViewWithId(R.id.search_content_et);
        edit_input.addTextChangedListener(this);
        edit_input.setHint(getContext().getResources().getString(R.string.please_input_room_name_or_id));
        findViewById(R.id.actionbar_return).setOnClickListener(this);
        search_del_all = (ImageView) findViewWithId(R.id.search_del_all);
        search_del_all.setOnClickListener(this);
        search_del_all.setClickable(true);
        empty = findViewWithId(R.id.empty_layout);
        showOrHideSearchEmptyLayout(false);

    }

    /**
     * Casts to the concrete presenter, so any other Presenter implementation throws a
     * ClassCastException here.
     */
    @Override
    public void setPresenter(KtvRoomSearchContact.Presenter presenter) {
        this.presenter = (KtvRoomSearchPresenter) presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search button only hides the keyboard; searching is driven by text changes.
            case R.id.search_go_btn: {
                String edit_content = edit_input.getText().toString();
                hideKeyboard(edit_input);
                break;
            }
            case R.id.actionbar_return: {
                finish();
                break;
            }
            case R.id.search_del_all:
                // Clearing the text fires onTextChanged, so the presenter sees the empty input as
                // well.
                edit_input.getText().clear();
                break;

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (presenter != null) {
            presenter.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void updataLastRoomsView(List<KtvRoomInfo> roomInfoList) {
    }

    @Override
    public void updataSearchRoomsView(List<KtvRoomInfo> roomInfoList) {
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the input does not shift when it
     * appears. The null check covers calls made before the views are found.
     */
    @Override
    public void showOrHideClearButton(boolean visible) {
        if (search_del_all != null) {
            search_del_all.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void loadDataFail(String error) {

    }

    //隐藏键盘
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Unlike the clear button, the empty layout uses GONE and takes no space while hidden.
     */
    @Override
    public void showOrHideSearchEmptyLayout(final boolean show) {
        if (empty != null) {
            empty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoadingView(boolean show) {

    }
}
