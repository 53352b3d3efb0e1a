/*
 * Shows lyric sentences as rows whose text color follows each sentence's type: 0 is white, 1 is
 * red and any other value is blue. When editing is allowed, tapping a row toggles its type by the
 * screen half the finger went down on: the left half toggles 1, the right half toggles 2, and
 * tapping the same half again resets it to 0. A touch listener stores the down x in the row's tag,
 * and the click listener then reads it. setFlags sets one type over an inclusive range of rows.
 * Types are written straight into the sentence objects of the list passed in, because the adapter
 * keeps that list by reference.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;

import java.util.List;

public class SimpleTextViewAdapter extends RecyclerView.Adapter<SimpleTextViewAdapter.ViewHolder> {

	private static final String TAG = "SimpleTextViewAdapter";

	private List<LyricSentence> mData;
	private LayoutInflater mInflater;
	/**
	 * Half the display width in pixels, measured once. It is compared with raw screen x, so the
	 * split is at the middle of the screen, not of the row.
	 */
	private float mHalfWidth;
	private Context mContext;
	private boolean mCanModify;

	public LyricSentence getItem(int index) {
		if (mData == null || index < 0 || index >= mData.size()) {
			return null;
		}
		return mData.get(index);
	}

	public SimpleTextViewAdapter(Activity context,  List<LyricSentence> list, boolean canModify) {
		mData = list;
		mInflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHalfWidth = dm.widthPixels / 2.0f;
		mContext = context;
		mCanModify = canModify;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.lyric_market_item, parent, false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public ViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) ViewFindUtils.find(itemView, R.id.text);
		}

	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int index) {
		// No bounds check, because RecyclerView only binds positions below getItemCount.
		final LyricSentence info = mData.get(index);
		String text = info.fulltxt;

		holder.textView.setText(text);

		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		// Only the first row gets a 12dp top margin; the other rows are set back to 0 because a
		// recycled holder may have been row 0.
		if (index == 0) {
			lp.topMargin = Util.dip2px(mContext, 12);
		} else {
			lp.topMargin = 0;
		}

		textColorChange(holder, info, index);

		// When editing is not allowed, no listeners are attached and the rows only display.
		if (!mCanModify) {
			return;
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the tag holds the raw x of the last touch down
				Object obj = v.getTag();
				// The tag is null if no touch-down was recorded, and then the click does nothing.
				// For example, on a 1080-pixel-wide screen mHalfWidth is 540: a tap at x 300 on a
				// type 0 row sets it to 1, a second tap there sets it back to 0, and a tap at x
				// 800 sets it to 2.
				if (obj != null && obj instanceof Float) {
					float pos = (Float) obj;
					if (pos <= mHalfWidth) {
						if (info.type != 1) {
							info.type = 1;
						} else {
							info.type = 0;
						}
					} else {
						if (info.type != 2) {
							info.type = 2;

						} else {
							info.type = 0;
						}
					}
					// Redraws every row, even though only this sentence changed.
					notifyDataSetChanged();
				}
			}

		});

		holder.itemView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Returning false lets the event go on, so the click listener still fires
					// after the tag is set on touch-down.
					holder.itemView.setTag(event.getRawX());
				}
				return false;
			}
		});
	}

	/**
	 * Gives the type of the sentence before index; for index 0 it returns 2.
	 */
	private int getPreviousType(int index) {
		if (index == 0) {
			return 2;
		}
		return mData.get(index-1).type;
	}

	public void setFlags(int startPos, int endPos, int flag) {
		int len = mData.size();
		// An invalid range is ignored without notice, and endPos is inclusive, so (2, 4, 1) turns
		// rows 2, 3 and 4 red.
		if (startPos < 0 || endPos >= len || endPos < startPos) {
			return;
		}

		for (int i = startPos; i <= endPos; ++i) {
			mData.get(i).type = flag;
		}
		notifyDataSetChanged();
	}

	private void textColorChange(final ViewHolder holder, LyricSentence info,
			int index) {

		// Clears any compound drawables on every bind before the color is chosen.
		holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);

		switch (info.type) {
		case 0:
			holder.textView.setTextColor(mContext.getResources().getColor(
					R.color.defined_pure_white));

			break;
		case 1:

			holder.textView.setTextColor(mContext.getResources().getColor(
					R.color.defined_red));
			break;
		// Every type other than 0 and 1, including 2 and negative values, ends here and gets blue.
		default:
			holder.textView.setTextColor(mContext.getResources().getColor(
					R.color.defined_blue2));
			break;
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

}
