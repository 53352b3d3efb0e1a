/*
 * Chat row that shows a message centered, not on a sender's side, by placing the content view for
 * the given type in a centered container.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;

public class MiddleMessageView extends MessageRowView {

	public MiddleMessageView(Context context, MessageContent.MessageType type) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.chat_container_center, this);
		// The content view is chosen by the type given at construction, so this row suits messages
		// of that type only.
		addContent(type, (ViewGroup) findViewById(R.id.content));
	}
	@Override
	public void setMessage(IMessage msg) {
		super.setMessage(msg);
	}

}
