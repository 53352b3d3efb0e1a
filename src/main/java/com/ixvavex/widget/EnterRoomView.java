/*
 * Holds a context and a FIFO queue for room-entry models (avatar, content text, user id, level
 * drawable id). The constructor only stores the context and creates an empty LinkedList queue.
 */
package com.ixvavex.widget;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;

public class EnterRoomView {
	private Context context;
	private Queue<EnterModel> queue;
	private final int max_ = 2;

	static class Builder {

	}

	static class EnterModel {
		public String avatar;
		public String content;
		public int uid;
		public int levelResId;

	}

	private void creatWindowView() {

	}

	public EnterRoomView(Context context) {
		this.context = context;
		if (queue == null) {
			queue = new LinkedList<>();
		}
	}

}
