/*
 * Asks for confirmation before deleting a chat record entry, with a checkbox that also deletes the
 * stored chat messages with that user. The record comes from the fragment arguments, and the
 * checkbox starts from a per-account preference keyed by the last uid from Configure. Toggling the
 * checkbox saves the preference at once and recolours its text. The positive button removes the
 * record entry, and the message history too when the box is checked.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.im.utils.ChatMsgHelper;

public class DeleteChatRecordDialog extends DialogFragment implements DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String KEY_DATA = "Data";
    private DisplayMetrics metrics;
    private boolean autoRecord;
    private RecordListInfo info;

    /**
     * The record is stored as a Parcelable argument so that onCreate can restore it after
     * recreation.
     */
    public static DeleteChatRecordDialog newInstance(RecordListInfo data) {
        DeleteChatRecordDialog dlg = new DeleteChatRecordDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metrics = getResources().getDisplayMetrics();
        info = getArguments().getParcelable(KEY_DATA);
        // Starts from the saved choice for the last uid.
        autoRecord = Configure.ins().getDeleteChatRecord(Configure.ins().getLastUid());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.deleteChatRecordDlgStyle);
        builder.setTitle(R.string.im_delete_hint);
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setTextColor(Color.parseColor("#B5B9BE"));
        checkBox.setText(R.string.im_delete_associated);
        // Padding between the check mark and the text, for example 4 dp at density 3 is 12 px.
        int hp = (int) (4 * metrics.density);
        checkBox.setPadding(hp, 0, 0, 0);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setButtonDrawable(R.drawable.dialog_im_delete_cbo_selector);
        checkBox.setChecked(autoRecord);
        // Overrides the fixed colour set above with the checked or unchecked colour for the
        // current state.
        changeTxtColor(checkBox);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = (int) (10 * metrics.density);
        //noinspection ResourceType
        builder.setView(checkBox, (int) (30 * metrics.density), h, 0, 0);
        builder.setPositiveButton(R.string.im_delete_submit, this);
        // A null listener means Cancel only dismisses, with nothing deleted.
        builder.setNegativeButton(R.string.im_delete_cancel, null);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The entry is removed only on the positive button and only when a record was passed in.
        if (which == Dialog.BUTTON_POSITIVE && info != null) {
            ChatMsgHelper.getInstance().removeRecordList(info.uid);
            if (autoRecord) {
                // Also removes the messages between the last uid and this record's uid when the
                // checkbox is checked.
                ChatMsgHelper.getInstance().removeChatList(Configure.ins().getLastUid(), info.uid);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is saved as soon as the box is toggled, even if the dialog is then
        // cancelled.
        Configure.ins().setDeleteChatRecord(Configure.ins().getLastUid(), isChecked);
        // autoRecord must be updated before changeTxtColor, which picks the colour from it and not
        // from the checkbox.
        autoRecord = isChecked;
        changeTxtColor((CheckBox) buttonView);
    }

    private void changeTxtColor(CheckBox checkBox) {
        if (autoRecord)
            checkBox.setTextColor(getResources().getColor(R.color.im_delete_cbo_checked));
        else
            checkBox.setTextColor(getResources().getColor(R.color.im_delete_cbo_un_checked));
    }
}
