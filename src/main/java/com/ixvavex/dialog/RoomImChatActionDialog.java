/*
 * Shows a bottom sheet for one room chat message, with reply and report actions. The chosen action
 * is passed to a listener together with the sender's uid and nick. onViewCreated copies the
 * arguments into fields and shows the message, and onClick later reads those fields to build the
 * callback.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.BundleGet;

public class RoomImChatActionDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView mTvChatContent;
    /**
     * Filled from the arguments in onViewCreated and passed back to the listener unchanged.
     */
    private int uid;
    private String nick;
    private String chatContent;

    private RoomImChatActionListener listener;

    public void setListener(RoomImChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * action is 0 for reply, 1 for report, and -1 for any other clicked view.
     */
    public interface RoomImChatActionListener {
        void callBack(int action, int uid, String nick);
    }

    public static RoomImChatActionDialog newInstance(int uid, String nick, String chatContent) {
        RoomImChatActionDialog fragment = new RoomImChatActionDialog();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("nick", nick);
        args.putString("chatContent", chatContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(context, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_chat_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet args = new BundleGet(getArguments());
        uid = args.getInt("uid");
        nick = args.getString("nick");
        chatContent = args.getString("chatContent");

        mTvChatContent = view.findViewById(R.id.tv_chat_content);
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);

        // The message is converted by SpanUtil.obtainFaceTxt, and then the nick and a full-width
        // colon are inserted before it, giving "nick：message".
        SpannableStringBuilder replaceContent = SpanUtil.obtainFaceTxt(chatContent, true);
        mTvChatContent.setText(replaceContent.insert(0, nick + "："));
    }

    @Override
    public void onClick(View v) {
        // Stays -1 if the click came from neither registered view.
        int action = -1;
        switch (v.getId()){
            case R.id.tv_reply:
                action = 0;
                break;
            case R.id.tv_report:
                action = 1;
                break;
        }
        // The listener is optional. This method does not dismiss the dialog, so closing it is left
        // to the listener.
        if (listener != null) {
            listener.callBack(action, uid, nick);
        }
    }
}
