package com.ixvavex.im.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.im.model.InviteInfo;
import com.ixvavex.manager.SongDataMgr;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List rows of the friend search: avatar, nickname (or ID for an ID match) with the search words
 * highlighted, and a follow button for users not followed yet.
 */
public class SearchUserAdapter extends BaseAdapter {

	private final List<InviteInfo> mData = new ArrayList<InviteInfo>();

	private String mKeyWords;

	public SearchUserAdapter(List<InviteInfo> data) {
		if (data != null) {
			mData.addAll(data);
		}
	}

	/**
	 * The words to highlight; applies from the next refresh of the list.
	 */
	public void setKeyWords(String keyWords) {
		mKeyWords = keyWords;
	}

	/**
	 * Replaces the rows with data and refreshes the list.
	 */
	public void setData(List<InviteInfo> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a further page of rows and refreshes the list.
	 */
	public void addAll(List<InviteInfo> data) {
		if (data != null) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Marks the rows of uid as followed. Returns true when a row changed; the caller refreshes the
	 * list.
	 */
	public boolean addFocus(int uid) {
		boolean changed = false;
		for (InviteInfo info : mData) {
			if (info.uid == uid && !info.isAccept) {
				info.isAccept = true;
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public InviteInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recom_ht_friends_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteInfo info = getItem(position);
		Resources res = context.getResources();
		String name = info.isUid ? String.valueOf(info.uid) : info.nick;
		holder.name.setText(highlight(name, res.getColor(R.color.defined_blue)));
		ImageLoader.getInstance().displayImage(info.head, holder.icon, AppApplication.get().getAvatarOptions());
		if (info.isAccept) {
			holder.focus.setBackground(null);
			holder.focus.setText(R.string.focused);
			holder.focus.setTextColor(res.getColor(R.color.defined_light_black));
			holder.focus.setOnClickListener(null);
		} else {
			holder.focus.setBackgroundResource(R.drawable.button_blue_bg);
			holder.focus.setText(R.string.attention);
			holder.focus.setTextColor(res.getColor(R.color.defined_blue));
			holder.focus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result comes back as ClientEvent 1039, which calls addFocus.
					SongDataMgr.getInstance().addFocus(info.uid);
				}
			});
		}
		return convertView;
	}

	/**
	 * Colours every case-insensitive occurrence of the search words in text.
	 */
	private CharSequence highlight(String text, int color) {
		if (text == null) {
			return "";
		}
		if (mKeyWords == null || mKeyWords.length() == 0) {
			return text;
		}
		SpannableString span = new SpannableString(text);
		String lower = text.toLowerCase();
		String key = mKeyWords.toLowerCase();
		int start = lower.indexOf(key);
		while (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = lower.indexOf(key, start + key.length());
		}
		return span;
	}

	private static class ViewHolder {
		final ImageView icon;
		final TextView name;
		final TextView focus;

		ViewHolder(View itemView) {
			icon = (ImageView) itemView.findViewById(R.id.icon);
			name = (TextView) itemView.findViewById(R.id.name);
			focus = (TextView) itemView.findViewById(R.id.focus);
		}
	}
}
