/*
 * Lets the user edit a song list's description and saves it to the server. The current description
 * and the song list id arrive as arguments; the text field is pre-filled and capped at 120
 * characters, with a live "length/120" counter. Pressing OK rejects empty text, hides the keyboard
 * and sends the new description through SongDataMgr3. Only when the server reports success does
 * the registered callback receive the text and the dialog close.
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

public class EditSongListDescDialog extends BaseDialogFragment {

    private TextView mTvLength;
    private EditText mEtDes;

    /**
     * Read from the "song_list_id" argument and falls back to 0 when it is missing.
     */
    private int mSongListId;

    /**
     * Receives the new description only after a successful save.
     */
    private Action1<String> mOnSongListDesChange;

    public static EditSongListDescDialog newInstance(int songListId, String songListDes){
        EditSongListDescDialog fragment = new EditSongListDescDialog();
        Bundle args = new Bundle();
        args.putInt("song_list_id", songListId);
        args.putString("song_list_des", songListDes);
        fragment.setArguments(args);
        return fragment;
    }

    public EditSongListDescDialog setOnSongListDesChange(Action1<String> onSongListDesChange) {
        mOnSongListDesChange = onSongListDesChange;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Replaces the default dialog with a BaseDialog drawn on a white content background.
        BaseDialog dialog = new BaseDialog(context, false);
        dialog.setContentViewBackground(Color.WHITE, 13);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_song_list_des, container , false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet bundleGet = new BundleGet(getArguments());
        mSongListId = bundleGet.getInt("song_list_id", 0);
        String songListDes = bundleGet.getString("song_list_des");

        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
        mEtDes = view.findViewById(R.id.et_des);
        mTvLength = view.findViewById(R.id.tv_length);
        mEtDes.setText(songListDes);
        // Puts the cursor after the pre-filled text so typing appends to it.
        mEtDes.setSelection(mEtDes.length());
        // The filter from obtainEditTextInputMax(120) limits further typing to the same 120 shown
        // in the counter.
        mEtDes.setFilters(new InputFilter[] { obtainEditTextInputMax(120) });
        mEtDes.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            int length = 120;
            // Updates on every edit. For example, 37 characters show as "37/120".
            mTvLength.setText(TextUtil.format("%d/%d", editable.length(), length));
        }));

        // Sets the counter once for the pre-filled text, because the watcher only fires on later
        // changes.
        mTvLength.setText(TextUtil.format("%d/%d", mEtDes.length(), 120));

        showSoftInput(mEtDes);
    }

    private void onOkClick(View view){
        String desc = getEditText(mEtDes);
        // An empty description is refused with a hint, and no request is made.
        if(TextUtil.isEmpty(desc)){
            TipHelper.showShort(R.string.input_song_sheet_des_hint);
            return;
        }

        hideSoftInputFromWindow(mEtDes);

        // The description is sent under the "desc" key for this song list id.
        SongDataMgr3.with(this)
                .editSongListInfo(mSongListId, new StringMap("desc", desc))
                .setDelayed(1500)
                .showLoadingNow(R.string.loading)
                .call(res -> {
                    // On failure the server's toast text is shown and the dialog stays open with
                    // the entered text, so the user can retry.
                    if(res.isSuccessful()){
                        if(mOnSongListDesChange != null) mOnSongListDesChange.onAction(desc);
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

}
