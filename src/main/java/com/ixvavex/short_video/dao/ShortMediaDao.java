/*
 * Builds server requests for a user's short audio list through the BaseDao request helper.
 */
package com.ixvavex.short_video.dao;

import com.ixvavex.family.net.utils.BaseDao;
import com.ixvavex.family.net.utils.OnResponseListener;

public class ShortMediaDao extends BaseDao {
	public static ShortMediaDao instance;
	public static ShortMediaDao getInstance()
	{
		// The instance is created on the first call and reused afterwards.
		if( instance == null )
		{
			instance = new ShortMediaDao();
		}
		return instance;
	}
	private ShortMediaDao()
	{
	}

	public void userShortAudio(OnResponseListener listener, int uid, int page, int qty) {
		// Arguments go to getTask as alternating key/value strings, with the command name first.
		getTask(listener, "cmd", "song._userShortAudio", "uid", String.valueOf(uid), "page", String.valueOf(page), "qty", String.valueOf(qty));
	}
}
