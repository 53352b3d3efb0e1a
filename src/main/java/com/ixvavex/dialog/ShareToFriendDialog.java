/*
 * Previews a shared item for one chat peer and, on confirm, sends it as a song message followed by
 * an optional typed note. newInstance stores the ChatInfo as an argument; onCreate reads it,
 * parses its content JSON into title, content, image, singer and url, and fills in a message type
 * when none is set; onCreateView then shows those fields. Confirm sends from the current user to
 * info.uid and finishes the host activity, while show adds the dialog to whatever activity
 * ActivityManager reports as current.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvinor.bauhinia.db.message.Song;
import com.torvinor.bauhinia.db.message.Text;
import com.ixvavex.R;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.IMMsgIdGenerator;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.util.IMPeerUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StringUtils;
import com.ixvavex.util.TipHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class ShareToFriendDialog extends DialogFragment implements View.OnClickListener {

    private EditText edtMsg;
    private ChatMsgHelper mMsgHelper=ChatMsgHelper.getInstance();
    private ChatInfo info;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String singer;

    public static ShareToFriendDialog newInstance(ChatInfo bundle) {
        ShareToFriendDialog dialog = new ShareToFriendDialog();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("info", bundle);
        dialog.setArguments(bundle1);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        try {
            info = (ChatInfo) getArguments().getSerializable("info");
            // optString gives an empty string for a missing key, so these fields stay null only
            // when the arguments or the JSON cannot be read, which the catch below logs without
            // rethrowing.
            JSONObject jsonObject=new JSONObject(info.content);
            title=jsonObject.optString("shareTitle");
            content=jsonObject.optString("shareContent");
            imgUrl=jsonObject.optString("shareImageUrl");
            singer=jsonObject.optString("shareSinger");
            url=jsonObject.optString("shareUrl");
            // Only a type of zero or below is replaced: a url that StringUtils.isNumeric accepts
            // sets type 9, any other url sets type 7.
            if(info.type<=0){
                // a numeric share url is treated as a room id
                if(StringUtils.isNumeric(url)){
                    info.type= 9;
                }else{
                    info.type= 7;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_to_friend, container, false);

        TextView textTitle = (TextView) view.findViewById(R.id.tv_title);
        textTitle.setText(title);
        TextView textContent = (TextView) view.findViewById(R.id.tv_content);
        textContent.setText(content);
        // The singer line is made visible only when a singer was given.
        if(!TextUtils.isEmpty(singer)){
            TextView textSinger = (TextView) view.findViewById(R.id.tv_singer);
            textSinger.setVisibility(View.VISIBLE);
            textSinger.setText(singer);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        // The image is loaded only for a non-empty address; otherwise the view keeps what the
        // layout gives it.
        if(!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
        }
        edtMsg = (EditText) view.findViewById(R.id.edt_msg);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Nothing is sent when the share content could not be read in onCreate; the failure is shown.
                if(info == null || url == null){
                    TipHelper.showShort(R.string.share_failed);
                    dismiss();
                    break;
                }
                // A fresh message id is written into info before anything is sent.
                info.msgId= IMMsgIdGenerator.generateMsgId();
                // The song card goes first, and the typed note, when not empty, follows as a
                // separate text message to the same peer.
                IMPeerUtils.sendMessageContent(Song.newSong(url,title,content,imgUrl,singer), UserInfoManager.getInstance().getMyUid(),info.uid);
                String text=edtMsg.getText().toString();
                if(!TextUtils.isEmpty(text))
                    IMPeerUtils.sendMessageContent(Text.newText(text), UserInfoManager.getInstance().getMyUid(),info.uid);
                // The keyboard is closed from the message field's window before the host activity
                // ends.
                InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null)
                    imm.hideSoftInputFromWindow(edtMsg.getWindowToken(), 0);
                // Ends the host activity, not only this dialog, once both messages are handed off.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, the cancel button's included, allows state loss, so it does not throw
        // when the host has already saved its state.
        this.dismissAllowingStateLoss();
    }

    public void show() {
        // Throws a ClassCastException unless the current activity is a FragmentActivity; the
        // dialog is added under the tag "shareToFriendDialog" and committed with state loss
        // allowed rather than through DialogFragment.show.
        FragmentManager fragmentManager = ((FragmentActivity) ActivityManager.getInstance().currentActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, "shareToFriendDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
