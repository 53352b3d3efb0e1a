/*
 * Feeds a RecyclerView grid of song works from a list of SongSummary, with an optional header view
 * placed at adapter position 0 ahead of the songs. Songs enter through init, append or the
 * IDataAdapter method notifyDataChanged, which write the shared mData list and refresh the whole
 * view. getItemViewType, onCreateViewHolder, onBindViewHolder and getItemCount all consult
 * mHeaderView, so the header shifts every song index by one. Binding loads images with Glide,
 * chooses a type badge, rebuilds per-song icon views and attaches click handlers that log a user
 * action and open WorkActivity.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends BaseRecyclerViewAdapter<SongListAdapter.ViewHolder> implements IDataAdapter<List<SongSummary>>{

	public static final String TAG = "SongListAdapter";

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;

	/**
	 * Holds only songs, never the header, so with a header set a song's adapter position is its
	 * index here plus one.
	 */
	protected  List<SongSummary> mData = new ArrayList<SongSummary>();
	protected Context mContext;
	/**
	 * A third of the screen width in pixels, used as the Glide size for the singer image; a 1080
	 * px wide screen gives 360.
	 */
	private int width;
	protected LayoutInflater _layoutInflater;
	/**
	 * Top margin given to every song cell.
	 */
	private int margin;
	/**
	 * Chooses the action label logged on click; only the values 3, 4, 5 and 10 log anything.
	 */
	private int fromType;
	private boolean hasMoreData;
	private boolean mIsPlayAll;
	/**
	 * One shared drawable serves as placeholder and error image for every row's singer image.
	 */
	private final ColorDrawable mPlaceDrawable;
	private View mHeaderView;
	private String tabType;

	/**
	 * Only stores the view with no refresh, yet item count and view types depend on it, so set it
	 * before the list is shown or refresh afterwards.
	 */
	public void setHeader(View header) {
		mHeaderView = header;
	}
	@Override
	public int getItemViewType(int position) {
		if (mHeaderView == null) {
			return TYPE_NORMAL;
		}
		if (position == 0) {
			return TYPE_HEADER;
		}
		return TYPE_NORMAL;
	}

	public SongListAdapter(Context ctx, int fromType, String tabType){
		mContext = ctx;
		this.fromType = fromType;
		width = ctx.getResources().getDisplayMetrics().widthPixels /3;
		_layoutInflater = LayoutInflater.from(mContext);
		margin = DpUtil.value(10);
		mPlaceDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
		this.tabType = tabType;
	}

	public SongListAdapter(Context ctx, int fromType){
		this(ctx, fromType, null);
	}


	/**
	 * Replaces the contents; with a null list mData is cleared but append returns early, so no
	 * refresh is issued.
	 */
	public void init(List<SongSummary> data){
		mData.clear();
		append(data);
	}

	public void updateListState(boolean more){
		hasMoreData = more;
	}

	public void setIsPlayAll(boolean playAll){
		mIsPlayAll = playAll;
	}
	/**
	 * Adds to the end and redraws every row rather than notifying only the inserted range.
	 */
	public void append(List<SongSummary> data){
		if(data == null){
			return;
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The same header view object is wrapped each time, so it cannot be shown by two holders
		// at once.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			return new ViewHolder(mHeaderView);
		}

		View view = _layoutInflater.inflate(R.layout.song_recomm_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == TYPE_HEADER) {
			return;
		}

		// Turns the adapter position into a data index: with a header, adapter position 1 reads
		// mData.get(0).
		if (mHeaderView != null) {
			position--;
		}

		final SongSummary song = mData.get(position);

		if(mContext == null){
			return;
		}

		// Users with hidden noble status get no border frame; others get the border image for
		// their noble level.
		if (song.isHiddenNoble()) {
			holder.ivBackground.setVisibility(View.GONE);
		} else {
			holder.ivBackground.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(AppApplication.get().getNobleImages(song.getUserNobleLevel()).getSongBorder()).into(holder.ivBackground);
		}

		// The head image is sized to width by width, given rounded corners and loaded without a
		// transition animation.
		Glide.with(mContext)
				.load(song.head)
				.override(width, width)
				.placeholder(mPlaceDrawable)
				.error(mPlaceDrawable)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new GlideRoundTransform(mContext, 3))
				.dontAnimate()
				.into(holder.singerImg);
		holder.songName.setText(song.songName);
		//Nick
		holder.singerNick.setNick(new NickTextView.Nick(song.getUserVipLevel(), song.getUserNobleLevel(), song.singerNick, song.isHiddenNoble()).hideVipTag());
		holder.playTotal.setText(TextUtil.numToString(song.playTotal));

		//贵族
		if (!song.isHiddenNoble() && song.getUserNobleLevel() > 0) {
			holder.ivNoble.setVisibility(View.VISIBLE);
			Glide.with(holder.ivNoble.getContext()).load(AppApplication.get().getNobleImages(song.getUserNobleLevel()).getLevelBadge())
					.error(ResUtil.getNobleMedalRes(song.getUserNobleLevel()))
					.placeholder(ResUtil.getNobleMedalRes(song.getUserNobleLevel()))
					.into(holder.ivNoble);
		} else {
			holder.ivNoble.setVisibility(View.GONE);
		}

		// Badge order: logoType 1 first, then songType 8, then chorus (MV text if also video),
		// then video, then melodyId 0; a song matching none gets empty text on a transparent
		// background. Every branch sets both colour and text, so a recycled row never keeps the
		// previous song's badge.
		if(song.logoType == 1) {//精品
			holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
		} else if (song.songType == 8) {//片段
			holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#9F2DE9")).setText(R.string.fragment);
		} else if(song.isChorus) {//合唱
			if(song.isVedio) {//双人mv
				holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
			} else {
				holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
			}
		} else if(song.isVedio) {//视频
			holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#EE7941")).setText(R.string.mv);
		} else {
			if(song.melodyId == 0) {//清唱
				holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
			} else {
				holder.mStvType.setSlantedBackgroundColor(Color.TRANSPARENT).setText("");
			}
		}

		// The listener captures this row's song and is replaced on every bind.
		holder.ivActionMore.setOnClickListener(v -> {
			if (song != null) {
				ReportMannager.getInstance().showReportAction(2, String.valueOf(song.songID));
			}
		});

		// Scores of zero or below hide the score view.
		if (song.getScore() > 0) {
			holder.tvWorkScore.setVisibility(View.VISIBLE);
			holder.tvWorkScore.setText(TextUtil.getWorkScore(song.getScore()));
		} else {
			holder.tvWorkScore.setVisibility(View.GONE);
		}

		// The icon row is rebuilt on every bind; removeAllViews drops icons left by the song this
		// holder showed before. The loop runs from last to first, so a list [a, b, c] is added as
		// c, b, a.
		final int count = song.getIconLists() != null ? song.getIconLists().size() : 0;
		holder.layoutIcons.removeAllViews();

		for (int i = count - 1; i >= 0; i--) {
			AppCompatImageView imageView = new AppCompatImageView(holder.layoutIcons.getContext());
			// Each icon is 20 dp wide with a 3 dp top margin; its height follows the image because
			// adjustViewBounds is on.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(20), LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			params.setMargins(0, ResUtil.dimenDpInt(3), 0, 0);
			holder.layoutIcons.addView(imageView, params);
			String purl= song.getIconLists().get(i);

			// The URL has one substring replaced by another before it is loaded.
			Glide.with(holder.layoutIcons.getContext()).load(purl.replace("ixvavex-tw-test","ixvavex-tw")).into(imageView);
		}

		holder.img_red_wallet.setVisibility(song.hasPacket ? View.VISIBLE : View.GONE);
		// The tag holds the data index, not the adapter position.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(v -> {
			// A click does nothing once gc has cleared the context or when NetWorkUtil.isCanPlay
			// refuses.
			if (mContext!= null && NetWorkUtil.isCanPlay(mContext)) {
				if (fromType == 3) {
					AppApplication.get().addUserAction("click_work_list", "works_list_week_hot");
				} else if (fromType == 4) {
					AppApplication.get().addUserAction("click_work_list", "works_list_new_person_music");
				} else if (fromType == 5) {
					AppApplication.get().addUserAction("click_work_list", "works_list_all_music");
				} else if (fromType == 10) {
					// fromType 10 is split further by tabType; a null or unmatched tabType logs
					// nothing but still opens the work.
					if ("top".equals(tabType)) {
						AppApplication.get().addUserAction("click_work_list", "works_list_top");
					} else if ("newcomer_recommend".equals(tabType)) {
						AppApplication.get().addUserAction("click_work_list", "works_list_newcomer_recommend");
					} else if ("diamond".equals(tabType)) {
						AppApplication.get().addUserAction("click_work_list", "works_list_diamond");
					} else if ("coin".equals(tabType)) {
						AppApplication.get().addUserAction("click_work_list", "works_list_coin");
					}
				}
				WorkActivity.start(mContext, song);
			}
		});

		// The cast needs a GridLayoutManager; the data index mod 3 picks the cell in a row of
		// three, so index 4 gets 3 dp on each side and index 5 gets 6 dp on the left only.
		GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

		switch (position % 3) {
			case 0:
				lp.setMargins(DpUtil.value(0),margin,DpUtil.value(6),0);
				break;
			case 1:
				lp.setMargins(DpUtil.value(3),margin,DpUtil.value(3),0);
				break;
			case 2:
				lp.setMargins(DpUtil.value(6),margin,DpUtil.value(0),0);
				break;
		}
	}


	@Override
	public int getItemCount() {
		// The header, when set, counts as one extra item.
		int count = mData == null ? 0 : mData.size();
		if (mHeaderView != null) {
			count++;
		}
		return count;
	}

	/**
	 * Drops the context and every song; later clicks on views still on screen see the null context
	 * and do nothing.
	 */
	public void gc(){
		mContext = null;
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataChanged(List<SongSummary> data, boolean isReload) {
		if(isReload){
			mData.clear();
			notifyDataSetChanged();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public List<SongSummary> getData() {
		return mData;
	}

	@Override
	public boolean isEmpty() {
		// The header is counted, so with a header set this is never true.
		return getItemCount() == 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView ivBackground;
		public ImageView singerImg;
		public TextView songName;
		public NickTextView singerNick;
		public TextView playTotal;
		public ImageView img_red_wallet;
		public SlantedTextView mStvType;
		private ImageView ivActionMore;
		private ImageView ivNoble;
		private TextView tvWorkScore;
		private LinearLayout layoutIcons;

		/**
		 * A header holder skips every lookup and keeps all fields null; onBindViewHolder returns
		 * before touching them for the header position.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			if (itemView == mHeaderView) {
				return;
			}

			ivBackground = (ImageView) itemView.findViewById(R.id.iv_bg);
			singerImg = (ImageView) itemView.findViewById(R.id.singer_img);
			songName = (TextView)itemView.findViewById(R.id.tv_songName);
			singerNick = (NickTextView)itemView.findViewById(R.id.tv_singer);
			playTotal = (TextView)itemView.findViewById(R.id.tv_playTotal);
			img_red_wallet = (ImageView)itemView.findViewById(R.id.img_red_wallet);
			mStvType = (SlantedTextView) itemView.findViewById(R.id.stv_type);
			ivActionMore = (ImageView) itemView.findViewById(R.id.iv_action_more);
			ivNoble = (ImageView) itemView.findViewById(R.id.iv_noble);
			tvWorkScore = (TextView) itemView.findViewById(R.id.tv_work_score);
			layoutIcons = (LinearLayout) itemView.findViewById(R.id.layout_icons);

		}

	}
}
