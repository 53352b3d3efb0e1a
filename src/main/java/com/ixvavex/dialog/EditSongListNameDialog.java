/*
 * Lets the user rename a song list. newInstance packs the list id and current name into the
 * fragment arguments, and onViewCreated reads them back into a text field capped at 15 characters
 * with a live "n/15" counter. onOkClick sends the new name to the server through SongDataMgr3. The
 * callback set with setOnSongListNameChange fires with the new name only after the server reports
 * success, and then the dialog closes itself. On failure the dialog stays open and shows the
 * response's toast text.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

public class EditSongListNameDialog extends BaseDialogFragment {

    /**
     * Filled in onViewCreated from the "song_list_id" argument, with 0 passed as the fallback when
     * the key is missing.
     */
    private int mSongListId;
    private TextView mTvLength;
    private EditText mEtName;
    /**
     * Optional: when null, a successful rename still dismisses the dialog but no caller receives
     * the new name.
     */
    private Action1<String> mOnSongListNameChange;

    /**
     * The id and name travel in the argument bundle, which the fragment framework restores when it
     * recreates the dialog.
     */
    public static EditSongListNameDialog newInstance(int songListId, String name) {
        Bundle args = new Bundle();
        args.putInt("song_list_id", songListId);
        args.putString("song_list_name", name);
        EditSongListNameDialog frag = new EditSongListNameDialog();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Returns this so the call can be chained straight after newInstance.
     */
    public EditSongListNameDialog setOnSongListNameChange(Action1<String> action) {
        mOnSongListNameChange = action;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, false);
        dialog.setContentViewBackground(Color.WHITE, 13);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_song_list_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        mSongListId = bundleGet.getInt("song_list_id", 0);

        // One value feeds both the input filter and the counter text, so the cap and the "n/15"
        // display stay in step.
        final int max_len = 15;
        String songListName = bundleGet.getString("song_list_name");

        view.findViewById(R.id.ib_close).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
        mEtName = view.findViewById(R.id.et_name);
        mTvLength = view.findViewById(R.id.tv_length);
        mEtName.setText(songListName);
        // Moves the cursor to the end of the prefilled name instead of the start.
        mEtName.setSelection(mEtName.length());
        mEtName.setFilters(new InputFilter[]{obtainEditTextInputMax(max_len)});
        mEtName.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> mTvLength.setText(TextUtil.format("%d/%d", s.length(), max_len))));
        // setText above ran before the watcher was attached, so the first counter value is set by
        // hand: a 6-character name shows "6/15".
        mTvLength.setText(TextUtil.format("%d/%d", mEtName.length(), max_len));
        showSoftInput(mEtName);
    }

    private void onOkClick(View v) {
        String name = getEditText(mEtName);
        if (TextUtil.isEmpty(name)) {
            TipHelper.showShort(R.string.input_song_sheet_name_hint);
            return;
        }
        hideSoftInputFromWindow(mEtName);
        SongDataMgr3.with(this).editSongListInfo(mSongListId, new StringMap("name", name))
                .setDelayed(1500)
                .showLoadingNow(R.string.loading)
                .call(res -> {
                    // On success the callback runs before dismiss and receives the same string
                    // that was sent in the request.
                    if (res.isSuccessful()) {
                        if (mOnSongListNameChange != null) {
                            mOnSongListNameChange.onAction(name);
                        }
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }


}
