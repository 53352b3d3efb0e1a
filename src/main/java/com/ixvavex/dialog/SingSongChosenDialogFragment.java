/*
 * Bottom-sheet song picker that lists songs through SingSongChosenAdapter and filters them by the
 * text typed in the search box. It registers with EventBus in onCreate and, in onFinish,
 * unregisters and tears down the view helper and adapter. Each text change requeries the adapter,
 * toggles the clear-all button and updates the empty-state label. The soft keyboard is hidden on
 * item clicks, play-button presses, touches on the top bar and taps on the content label. Show
 * events of type 2006 reload the list, and type 2093 finishes the host activity and dismisses the
 * sheet.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvavex.R;
import com.ixvavex.adapter.SingSongChosenAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class SingSongChosenDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    private RecyclerView mRvMusicList;
    private DwnToViewHelper mViewHelper;
    private SingSongChosenAdapter mAdapter;
    private TextView mTvContent;
    private EditText mEtInput;
    private View mIvSearchDelAll;

    /**
     * Handed to the adapter once, in onViewCreated, so setChangeSongListener has to be called
     * before the view is created to take effect.
     */
    private SingSongChosenAdapter.ChangeSongListener changeSongListener;

    public void setChangeSongListener(SingSongChosenAdapter.ChangeSongListener listener) {
        this.changeSongListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onFinish; while registered, onEventMainThread
        // receives ShowEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        dialog.setContentViewBackground(Color.WHITE, 10);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sing_song_chosen_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvSearchDelAll = view.findViewById(R.id.search_del_all);
        // The clear-all button starts hidden; onTextChanged shows it only while the input has
        // text.
        mIvSearchDelAll.setVisibility(View.GONE);
        mIvSearchDelAll.setOnClickListener(this);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setOnClickListener(this);
        mEtInput = view.findViewById(R.id.edit_input);
        // Every edit of the input goes to onTextChanged.
        mEtInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));
        mRvMusicList = view.findViewById(R.id.musicList);
        RecyclerViewHelper.wrapToList(mRvMusicList, false);
        // The helper is registered here and unregistered in onFinish, and it gets the same adapter
        // the RecyclerView uses.
        mViewHelper = new DwnToViewHelper(mRvMusicList, true);
        mViewHelper.register();

        view.findViewById(R.id.ibtn_search).setOnClickListener(this::onSearchClick);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());

        SingSongChosenAdapter adapter = new SingSongChosenAdapter(this, true);
        mViewHelper.setAdapter(adapter);
        mRvMusicList.setAdapter(adapter);
        mAdapter = adapter;

        mAdapter.setUseSearchMode(true);
        mAdapter.setOnPlayButtonHandleListener(v -> hideKeyboard(mEtInput));

        RadioGroup rg = view.findViewById(R.id.rg_title);
        // The listener's flag is passed on, but onMusicTabSelected decides visibility by reading
        // the rb_music button's checked state.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            onMusicTabSelected(checkedId == 0);
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hideKeyboard(mEtInput);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        mAdapter.setChangeSongListener(changeSongListener);

        View topBar = view.findViewById(R.id.rl_top_bar);
        // A touch on the top bar hides the keyboard, and returning performClick's result keeps the
        // bar's click handling working.
        topBar.setOnTouchListener((v, event) -> {
            hideKeyboard(mEtInput);
            return v.performClick();
        });
    }

    /**
     * Calls getView(), so this must only run while the fragment's view exists; the list shows only
     * when rb_music is checked.
     */
    public void onMusicTabSelected(boolean is) {
        RadioButton rb = getView().findViewById(R.id.rb_music);
        boolean music = rb.isChecked();

        mRvMusicList.setVisibility(music ? View.VISIBLE : View.GONE);
    }

    /**
     * The label text is replaced only for non-empty text. The label shows when the adapter is null
     * or has no items, and is hidden otherwise.
     */
    public void checkEmpty(String text, SingSongChosenAdapter adapter) {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        if (TextUtil.isNotEmpty(text)) {
            mTvContent.setText(text);
        }
        mTvContent.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick(View view) {
        // Routes to the song activity with fromType 3; the sheet stays open.
        ARouter.getInstance().build("/app/SongActivity")
                .withInt("fromType", 3).navigation();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_content:
                hideKeyboard(mEtInput);
                break;
            case R.id.search_del_all:
                // Clearing the text fires onTextChanged's empty branch, which clears the keyword,
                // reloads and hides this button.
                mEtInput.setText("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redraws the list on resume so rows reflect any changes made while the sheet was in
            // the background.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes what onCreate and onViewCreated set up: the EventBus registration, the view helper
     * and the adapter. The null checks cover a finish before the view was created.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);

        if (mViewHelper != null) {
            mViewHelper.unregister();
        }
        if (mAdapter != null) {
            mAdapter.trash();
        }
    }

    /**
     * Follows EventBus's onEventMainThread naming, so it runs on the main thread; event types
     * other than 2006 and 2093 are ignored.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case 2006:
                if (mAdapter != null) mAdapter.requery();
                break;
            case 2093:
                activityFinish();
                dismiss();
                break;
        }
    }

    private void onTextChanged(Editable s) {
        if (mAdapter != null) {
            // A non-empty query filters by the typed text. An empty one clears the keyword before
            // calling the no-argument requery, so the reload runs after the keyword is cleared.
            if (TextUtil.isNotEmpty(s)) {
                mAdapter.requery(s.toString());
                mIvSearchDelAll.setVisibility(View.VISIBLE);
            } else {
                mAdapter.clearKeyword();
                mAdapter.requery();
                mIvSearchDelAll.setVisibility(View.GONE);
            }
        }

        // The empty-state check runs after every edit, including when the adapter is null, which
        // shows the no-result text.
        checkEmpty(getString(R.string.search_no_result), mAdapter);
    }


    private void hideKeyboard(View anyView) {
        // Hides the keyboard for the window that holds the given view; any view in the sheet will
        // do.
        InputMethodManager imm = (InputMethodManager) anyView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
    }
}
