/*
 * Shows a swipeable full-screen pager of chat photos. startActivity packs a list and a start index
 * into Intent extras, and onCreate reads them back to build a PhotoBrowseAdapter and jump to that
 * page.
 */
package com.ixvavex.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.im.adapter.PhotoBrowseAdapter;
import com.ixvavex.im.model.ChatInfo;

import java.io.Serializable;
import java.util.List;

public class PhotoBrowseActivity extends BaseActivity {
	private static final String KEY_POSITION = "Position";
	private static final String KEY_DATA = "Data";
	private ViewPager vp_container;
	@Override
	protected void onCreate(AppApplication app, Bundle savedInstanceState) {
		super.onCreate(app, savedInstanceState);
		setContentView(R.layout.activity_photo_browse);
		vp_container = findViewById(R.id.vp_container);
		// Without extras the pager gets no adapter and stays blank; a missing position reads as 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int position = extras.getInt(KEY_POSITION);
			List<ChatInfo> infos = (List<ChatInfo>) extras.getSerializable(KEY_DATA);
			PhotoBrowseAdapter adapter = new PhotoBrowseAdapter(infos);
			vp_container.setAdapter(adapter);
			vp_container.setCurrentItem(position);
		}
		
	}
	
	/**
	 * The list is cast to Serializable, so callers must pass a list type that implements it, such
	 * as ArrayList, or the cast throws.
	 */
	public static void startActivity(Context context, List<ChatInfo> infos, int position) {
		Intent intent = new Intent(context, PhotoBrowseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_POSITION, position);
		bundle.putSerializable(KEY_DATA, (Serializable) infos);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
