/*
 * Builds the row for an outgoing message from the incoming row layout. It turns the whole row
 * right-to-left, hides the name, adds the content view through the base class and keeps that
 * content left-to-right. A hidden red "!" square on the left shows while the message is marked
 * failed. setMessage restyles text and gif bubbles. Both setMessage and the listed property
 * changes end in updateState, which shows or hides the mark and fades the row.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.service.UserInfoService;

import java.beans.PropertyChangeEvent;

/**
 * Row for messages this user sent: the left-side container drawn mirrored, so avatar and bubble
 * sit on the right. A failed message shows a red mark; tapping it sends the message again.
 */
public class OutMessageView extends MessageRowView {
    private final ViewGroup group;
    private final TextView failureView;
    private String androidImageurl;

    public OutMessageView(Context context, MessageContent.MessageType type) {
        super(context);
        // Passing this as the root attaches the inflated container directly to the row.
        LayoutInflater.from(context).inflate(R.layout.chat_container_left, this);
        // The container is built for incoming rows; right-to-left layout puts it on the right.
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        View nameView = findViewById(R.id.name);
        if (nameView != null) {
            nameView.setVisibility(GONE);
        }
        group = findViewById(R.id.content);
        addContent(type, group);
        // addContent sets contentView. Without LTR here, the content would inherit the row's
        // right-to-left direction.
        if (contentView != null) {
            contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        failureView = new TextView(context);
        failureView.setText("!");
        failureView.setTextColor(Color.WHITE);
        failureView.setGravity(Gravity.CENTER);
        failureView.setBackgroundColor(Color.RED);
        // 18dp rounded to pixels: at density 2 that is 36 px.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        // LEFT is absolute, not START, so the mark stays on the left of the mirrored row, on the
        // opposite side from the bubble.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        addView(failureView, lp);
        failureView.setVisibility(GONE);
        failureView.setOnClickListener(v -> {
            // Does nothing before a message is set, or when the row is not inside MessageActivity.
            if (getContext() instanceof MessageActivity && message != null) {
                ((MessageActivity) getContext()).resend(message);
            }
        });
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        // Text and gif rows drop the container's bubble and padding. Text rows then put the bubble
        // on the text and gif children instead.
        if (type == MessageContent.MessageType.MESSAGE_GIF || type == MessageContent.MessageType.MESSAGE_TEXT) {
            group.setBackgroundResource(0);
            group.setPadding(0, 0, 0, 0);
        }
        if (type == MessageContent.MessageType.MESSAGE_TEXT) {
            View text = findViewById(R.id.text);
            View gif = findViewById(R.id.gif_view);
            if (text != null) {
                text.setBackgroundResource(R.drawable.chatto_bg);
            }
            if (gif != null) {
                gif.setBackgroundResource(R.drawable.chatto_bg);
            }
            // Looked up only while empty; once found, the url is kept for every later message
            // bound to this view.
            if (TextUtil.isEmpty(androidImageurl)) {
                androidImageurl = getImBubbleUrl(UserInfoService.outMessage, (int) msg.sender);
            }
            // The custom bubble, its text color and its insets apply only when a url was found;
            // otherwise chatto_bg stays.
            if (text instanceof TextView && TextUtil.isNotEmpty(androidImageurl)) {
                ((TextView) text).setTextColor(getFontColor(UserInfoService.outMessage, (int) msg.sender));
                loadBubble(text, getMargInset(UserInfoService.outMessage, (int) msg.sender), androidImageurl);
            }
        }
        updateState();
    }

    private void updateState() {
        if (message == null) {
            return;
        }
        failureView.setVisibility(message.isFailure() ? VISIBLE : GONE);
        // The whole row fades to 0.7 while uploading.
        setAlpha(message.getUploading() ? 0.7f : 1f);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        // Only these four properties can change the mark or the fade. updateState reads the
        // message again rather than the event's new value. Other changes are ignored.
        if ("failure".equals(name) || "uploading".equals(name) || "flags".equals(name) || "ack".equals(name)) {
            updateState();
        }
    }
}
