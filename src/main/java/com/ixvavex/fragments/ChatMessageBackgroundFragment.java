/*
 * Picks and shows the chat background animation for one conversation, using preferences scoped by
 * chat kind ("peer" or "group") and the conversation id from the fragment arguments. A purchased
 * background wins while it has not expired; otherwise the default background is shown if it is
 * marked in use, and if neither applies the view is hidden. The fragment registers with the
 * default EventBus when its view is created and unregisters in onFinish. While registered, it
 * reruns the same choice on every UPDATE_CHAT_BG_NOT event.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.ChatBackgroundDef;
import com.ixvavex.model.ChatBackgroundOwned;
import com.ixvavex.shared_prefs.ChatBackgroundPrefs;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.widget.HappyAnimView;

import de.greenrobot.event.EventBus;

/**
 * Shows this conversation's chat background animation and reloads it when a ShowEvent of type
 * UPDATE_CHAT_BG_NOT arrives.
 */
public class ChatMessageBackgroundFragment extends BaseFragment {

    private ChatBackgroundPrefs mChatBackgroundPrefs;
    private HappyAnimView mAnimView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_message_background, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        BundleGet bundleGet = new BundleGet(getArguments());

        int conversationId = bundleGet.getInt("happy_im_chat_conversation_id");
        boolean isPeer = bundleGet.getBoolean("happy_im_chat_is_peer");

        mAnimView = view.findViewById(R.id.anim_view);

        // Keying by kind and id keeps a peer chat and a group that share a numeric id on separate
        // settings.
        mChatBackgroundPrefs = new ChatBackgroundPrefs(isPeer ? "peer" : "group", conversationId);

        setBackground();
    }

    //加载背景动画图片
    private void setBackground() {
        // Both fields are set only in onViewCreated, so an event arriving before the view exists
        // changes nothing.
        if (mAnimView != null && mChatBackgroundPrefs != null) {
            ChatBackgroundOwned owned = mChatBackgroundPrefs.getCurrentByPro();
            // The comparison is inclusive: with expiration 1000 and current time 1000 the
            // purchased image still shows. A missing or expired purchase falls through to the
            // default background.
            if (owned != null && currentTimeSecond() <= owned.getExpirationTime()) {
                mAnimView.setResourcesPath(owned.getImage());
                mAnimView.setVisibility(View.VISIBLE);
                return;
            }

            ChatBackgroundDef def = mChatBackgroundPrefs.getCurrentByDef();

            if (def != null && def.isUse()) {
                mAnimView.setResourcesPath(def.getPath());
                mAnimView.setVisibility(View.VISIBLE);
            } else {
                // This branch also hides an expired purchased background on the next refresh when
                // no default is in use.
                mAnimView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the UI thread, so setBackground can
     * touch the view directly.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        if (showEvent.type == ShowEvent.UPDATE_CHAT_BG_NOT) {
            setBackground();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        EventBus.getDefault().unregister(this);

    }
}
