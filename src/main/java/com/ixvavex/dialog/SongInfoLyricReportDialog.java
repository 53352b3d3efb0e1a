/*
 * Lets the user report a lyric problem for a song by typing free text and submitting it to the
 * server. newInstance decides from the SongInfo whether the report targets a song id or a melody
 * id and stores that in the fragment arguments. onViewCreated reads the ids back, caps the input
 * at 250 characters, keeps a count label and the commit button in step with the text, and opens
 * the keyboard. onCommitClick sends the text through SongDataMgr3, choosing the endpoint by which
 * id is positive, and dismisses on success.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

public class SongInfoLyricReportDialog extends BaseDialogFragment {
    private static final String TXT_1 = "提交成功，感謝反饋~";
    private static final String TXT_2 = "最多只能鍵入250字";

    private EditText mEtInput;
    private int mMelodyId;
    private int mSongId;

    /**
     * For chorus songs, chorusType 1 reports against the song's own id and chorusType 3 against
     * chorusParentId. Any other chorus type stores the melody id and a song_id of 0, so the commit
     * step falls back to the melody. Non-chorus songs write only melody_id, using id when melodyId
     * is 0: melodyId 0 and id 42 give melody_id 42.
     */
    public static SongInfoLyricReportDialog newInstance(SongInfo info) {
        Bundle bundle = new Bundle();
        if (info.isChorus) {
            int id;
            if (info.chorusType == 1) {
                id = info.id;
            } else if (info.chorusType == 3) {
                id = info.chorusParentId;
            } else {
                bundle.putInt("melody_id", info.melodyId);
                id = 0;
            }
            bundle.putInt("song_id", id);
        } else {
            bundle.putInt("melody_id", info.melodyId != 0 ? info.melodyId : info.id);
        }
        SongInfoLyricReportDialog songInfoLyricReportDialog = new SongInfoLyricReportDialog();
        songInfoLyricReportDialog.setArguments(bundle);
        return songInfoLyricReportDialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, true);
        dialog.setDimAmount(0.65f, false);
        dialog.setContentViewBackground(Color.WHITE, 5);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_info_lyric_report, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        this.mMelodyId = bundle.getInt("melody_id");
        this.mSongId = bundle.getInt("song_id");

        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        mEtInput = view.findViewById(R.id.et_input);
        TextView tvInputLength = view.findViewById(R.id.tv_input_length);
        Button btnCommit = view.findViewById(R.id.btn_commit);
        // The filter comes from obtainEditTextInputMax with the same 250 limit the counter shows,
        // and TXT_2 as its message.
        mEtInput.setFilters(new InputFilter[]{obtainEditTextInputMax(250, TXT_2)});
        mEtInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            // Commit is enabled only while there is text, and the label shows the current length
            // over 250, for example 12/250.
            btnCommit.setEnabled(editable.length() > 0);
            tvInputLength.setText(TextUtil.format("%d/250", editable.length()));
        }));
        btnCommit.setOnClickListener(this::onCommitClick);
        showSoftInput(mEtInput);
    }

    private void onCommitClick(View view) {
        String s = getEditText(this.mEtInput);
        // Empty input stops here with a prompt, and no request is made.
        if (TextUtil.isEmpty(s)) {
            TipHelper.showShort(R.string.please_type_your_question);
            return;
        }
        hideSoftInputFromWindow(this.mEtInput);
        // Only the lyric field carries the user's text; the other three report fields are sent as
        // empty strings.
        StringMap stringMap = new StringMap();
        stringMap.put("lyric_content", s);
        stringMap.put("melody_content", "");
        stringMap.put("mel_content", "");
        stringMap.put("other_content", "");

        SongDataMgr3 songDataMgr3;
        // A positive song id wins over the melody id. When neither is positive the method returns
        // without a request, after the keyboard has already been hidden.
        if (this.mSongId > 0) {
            songDataMgr3 = SongDataMgr3.with(this).reportMelodyQuestionBySongId(this.mSongId, stringMap);
        } else if (this.mMelodyId > 0) {
            songDataMgr3 = SongDataMgr3.with(this).reportMelodyQuestion(this.mMelodyId, stringMap);
        } else {
            return;
        }
        // On success a tip is shown and the dialog is dismissed. On failure the server's toast
        // text is shown and the dialog stays open for another try.
        songDataMgr3.showLoadingNow(R.string.loading).call(res -> {
            if (res.isSuccessful()) {
                TipHelper.showShort("提交成功，感謝反饋~");
                dismiss();
                return;
            }
            TipHelper.showShort(res.getToast());
        });
    }
}
