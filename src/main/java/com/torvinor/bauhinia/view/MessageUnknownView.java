/*
 * Fallback chat content that shows a fixed message instead of the real content, in the same text
 * layout as ordinary text messages.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;

public class MessageUnknownView extends MessageContentView {
	public MessageUnknownView(Context context) {
		super(context);
		inflater.inflate(R.layout.chat_content_text, this);

	}
	@Override
	public void setMessage(IMessage msg) {
		super.setMessage(msg);

		TextView tview = (TextView)findViewById(R.id.text);

		// Secret messages get their own "cannot decode" string. Every other type gets the generic
		// unknown-message string.
		if (msg.getType() == MessageContent.MessageType.MESSAGE_SECRET) {
			tview.setText(context.getString(R.string.msg_secret_undecode));
		} else {
			tview.setText(context.getString(R.string.msg_unknow));
		}
		requestLayout();
	}
}
