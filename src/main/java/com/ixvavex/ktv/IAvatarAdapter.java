/*
 * Describes mic seats by position (count, user id and info object) and takes a listener told which
 * seat and view were clicked.
 */
package com.ixvavex.ktv;

import android.view.View;

public interface IAvatarAdapter {
	/**
	 * 设置麦位点击监听器
	 */
	void setAvatarViewClickListener(OnAvatarItemClickListener itemClickListener);
	/**
	 * 麦位的个数
	 */
	int getCount();

	/**
	 * 某麦位的用户id
	 */
	int getItemUid(int position);

	/**
	 * 某麦位的信息
	 */
	Object getObjectInfo(int position);

	interface OnAvatarItemClickListener {
		void onItemClick(int position, View view);
	}
}
