/*
 * Shows a call record as one labeled line. The label comes from videoEnabled, and the text after
 * it is chosen by flag and by whether this side placed the call.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.VOIP;

import java.util.Locale;

/**
 * Call record bubble: how the call ended and how long it lasted.
 */
public class MessageVOIPView extends MessageContentView {
    private final TextView textView;

    public MessageVOIPView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        int p = dp(8);
        textView.setPadding(p, p, p, p);
        addView(textView);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (!(msg.content instanceof VOIP)) {
            return;
        }
        VOIP voip = (VOIP) msg.content;
        String kind = voip.videoEnabled ? "視頻通話" : "語音通話";
        String text;
        // Canceled, refused and unanswered calls use different wording for caller and callee; an
        // unknown flag leaves only the label.
        switch (voip.flag) {
            case VOIP.VOIP_FLAG_CANCELED:
                text = msg.isOutgoing ? "已取消" : "對方已取消";
                break;
            case VOIP.VOIP_FLAG_REFUSED:
                text = msg.isOutgoing ? "對方已拒絕" : "已拒絕";
                break;
            case VOIP.VOIP_FLAG_ACCEPTED:
                // duration counts seconds: 125 gives "02:05". Minutes are not capped, so 3725
                // gives "62:05".
                text = String.format(Locale.US, "通話時長 %02d:%02d", voip.duration / 60, voip.duration % 60);
                break;
            case VOIP.VOIP_FLAG_UNRECEIVED:
                text = msg.isOutgoing ? "對方無應答" : "未接聽";
                break;
            default:
                text = "";
                break;
        }
        textView.setText("[" + kind + "] " + text);
    }
}
