/*
 * Shows a dismissible, horizontally paging carousel of advertising images built from a list of
 * AdvertisingBean passed in as JSON. AdvertisingAdapter binds each image, and a PagerSnapHelper
 * with SnapPageScrollListener keeps mCurrentPosition on the centered page, which the close button
 * reads. Tapping a page removes it, marks it read in AdvertisingTable, logs a UserAction and
 * either routes an internal app link or opens a web page. The dialog closes itself once the last
 * page has been removed.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.database.table.AdvertisingTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvavex.R;
import com.ixvavex.adapter.LoadingAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.model.mode_v.AdvertisingBean;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingDialog extends BaseDialogFragment {

    private static final String TYPE_INTERNAL_URL = "ixvavex://ixvavex.app/";

    /**
     * The list travels as a JSON string in the fragment arguments, so it is still there when the
     * framework rebuilds the fragment from its saved arguments.
     */
    public static AdvertisingDialog newInstance(List<AdvertisingBean> advertisingBeans) {

        Bundle args = new Bundle();

        args.putString("data_json", new Gson().toJson(advertisingBeans));
        AdvertisingDialog fragment = new AdvertisingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return new BaseDialog(context, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_advertising, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the string is empty, and Gson parses an empty or null string to null;
        // the adapter constructor treats null as an empty list.
        String dataJson = getArguments() != null ? getArguments().getString("data_json") : "";

        List<AdvertisingBean> data = new Gson().fromJson(dataJson, new TypeToken<List<AdvertisingBean>>() {
        }.getType());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        recyclerView.setAdapter(mAdapter = new AdvertisingAdapter(data)
                .setItemClickListener(this::onItemClick));

        // Each page is sized by GalleryItemDecoration to a fixed slot of dp_300 by dp_400, with
        // dp_10 split as a margin on both sides.
        recyclerView.addItemDecoration(new GalleryItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_300),
                getResources().getDimensionPixelOffset(R.dimen.dp_400),
                getResources().getDimensionPixelOffset(R.dimen.dp_10)));

        //添加滑动辅助工具
        new PagerSnapHelper().attachToRecyclerView(recyclerView);


        // The snap listener reports the page that is snapped to the center, so mCurrentPosition
        // follows swipes and starts at 0, the first page, before any scroll.
        recyclerView.addOnScrollListener(new SnapPageScrollListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {

            // The lookup can give null when the index is outside the list, so the null check below
            // guards the close action.
            AdvertisingBean advertisingBean = CollectionUtil.get(mAdapter.mData, mCurrentPosition);

            if (advertisingBean != null && advertisingBean.getTargetUrl() != null) {
                // Only targets whose lowercased URL contains "kroom" log a close event, and the
                // dialog is dismissed either way.
                if (advertisingBean.getTargetUrl().toLowerCase().contains("kroom")) {
                    new UserAction("home_room_pop_close").post();
                }
            }

            dismiss();
        });
    }

    private AdvertisingAdapter mAdapter;

    private int mCurrentPosition;

    /**
     * The item is removed before anything else, so a page cannot be acted on twice. Each branch
     * below ends by dismissing the dialog if that removal emptied the list.
     */
    private void onItemClick(View v, int position) {

        AdvertisingBean advertisingBean = mAdapter.removeItem(position);

        if (advertisingBean == null) {
            return;
        }

        // The read flag is saved through AdvertisingTable before the URL is checked, so even an ad
        // with no target counts as seen.
        advertisingBean.setRead(true);
        AdvertisingTable.updata(advertisingBean);

        String url = advertisingBean.getTargetUrl();

        if (TextUtil.isEmpty(url)) {
            if (mAdapter.getItemCount() == 0) {
                dismiss();
            }
            return;
        }

        new UserAction("home_room_pop_click").setExtra("open_url", url).post();

        WebViewWindowAttr webViewWindowAttr = null;
        String data = readValueFromUrlStrByParamName(advertisingBean.getTargetUrl(), "data");

        if (url.startsWith(TYPE_INTERNAL_URL)) {

            if (!TextUtil.isEmpty(data)) {
                webViewWindowAttr = JSON.parse(HttpUtil.base64Decode(data), WebViewWindowAttr.class);
            } else if (url.toLowerCase().indexOf("ixvavex://ixvavex.app") == 0) {
                WebUtil.processUriFromWeb(Uri.parse(url), requireActivity());
                if (mAdapter.getItemCount() == 0) {
                    dismiss();
                }
                return;
            }
        }


        // Settings parsed from the data parameter give the page title and URL, and any other
        // target opens with an empty title.
        if (webViewWindowAttr != null) {
            ActivityUtil.startWebActivity(webViewWindowAttr.getTitle(), webViewWindowAttr.getUrl(), webViewWindowAttr);
        } else {
            ActivityUtil.startWebActivity("", url);
        }

        if (mAdapter.getItemCount() == 0) {
            dismiss();
        }
    }

    /**
     * Reads the text after "paramName=" in the first matching query pair, with no URL decoding.
     * Without a "?" the whole string is split on "&". It returns null for a null or empty input or
     * when no pair matches.
     */
    private String readValueFromUrlStrByParamName(String urlStr, String paramName) {
        if (urlStr != null && urlStr.length() > 0) {
            int queryIndex = urlStr.indexOf("?");
            if (queryIndex >= 0) {
                urlStr = urlStr.substring(queryIndex + 1);
            }

            String[] parames = urlStr.split("&");
            String paramFilter = paramName + "=";

            for (String item : parames) {
                if (item.indexOf(paramFilter) == 0) {
                    return item.substring(paramFilter.length());
                }
            }
        }
        return null;
    }

    /**
     * Holds its own copy of the list, so removals change only what the carousel shows and leave
     * the caller's list as it was.
     */
    static class AdvertisingAdapter extends RecyclerView.Adapter<LoadingAdapter.ItemHolder> {

        private final List<AdvertisingBean> mData = new ArrayList<>();
        private final ColorDrawable mPlaceDrawable;
        private LoadingAdapter.OnItemClickListener mItemClickListener;

        public AdvertisingAdapter(List<AdvertisingBean> advertisingBeans) {
            if (advertisingBeans != null) {
                mData.addAll(advertisingBeans);
            }
            // One light grey drawable is shared by every item as both the loading placeholder and
            // the image shown when loading fails.
            mPlaceDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
        }

        public AdvertisingAdapter setItemClickListener(LoadingAdapter.OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
            // Rebinds the rows already shown so that they pick up the new listener.
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public LoadingAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LoadingAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertising, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LoadingAdapter.ItemHolder holder, int position) {
            AdvertisingBean advertisingBean = mData.get(position);

            ImageView imageView = (ImageView) holder.findViewById(R.id.image_view);

            Glide.with(imageView.getContext()).load(advertisingBean.getImgUrl())
                    .placeholder(mPlaceDrawable)
                    .error(mPlaceDrawable)
                    .centerCrop()
                    .into(imageView);

            // The listener gets the view and a position, which onItemClick passes to removeItem.
            holder.setOnClickListener(mItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public AdvertisingBean getItem(int position) {
            return mData.get(position);
        }

        /**
         * Appends at the end, and only announces the insert if the list accepted the item.
         */
        public boolean addItem(AdvertisingBean advertisingBean) {
            int position = mData.size();
            boolean add = mData.add(advertisingBean);

            if (add) {
                notifyItemRangeInserted(position, 1);
            }
            return add;
        }

        /**
         * An index out of range makes ArrayList.remove throw, and that case returns null, which
         * onItemClick treats as nothing to do. A full data refresh follows each removal because
         * every later position shifts down by one.
         */
        public AdvertisingBean removeItem(int position) {
            try {
                AdvertisingBean advertisingBean = mData.remove(position);
                notifyDataSetChanged();
                return advertisingBean;
            } catch (Exception e) {
                return null;
            }
        }
    }


    private static class GalleryItemDecoration extends RecyclerView.ItemDecoration {

        private final int mItemWidth;
        private final int mItemHeight;
        private final int mPageMargin;

        public GalleryItemDecoration(int itemWidth, int itemHeight, int pageMargin) {
            mItemWidth = itemWidth;
            mItemHeight = itemHeight;
            // Half of the page gap goes on each side. For example, a width of 300 px and a gap of
            // 10 px give margins of 5 px and a view width of 290 px, so each slot stays 300 px
            // wide.
            mPageMargin = (int) (pageMargin * 0.5d);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The child is sized through its layout params on every offsets pass. The outRect
            // itself keeps the default zero offsets.
            layoutParams.width = mItemWidth - (mPageMargin * 2);
            layoutParams.height = mItemHeight;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            params.setMargins(mPageMargin, 0, mPageMargin, 0);
            view.setLayoutParams(params);

            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Turns raw scroll callbacks into page events, onPageSelected when the snapped position
     * changes and onPageScrolled with a fractional offset. Subclasses override only the hooks they
     * need.
     */
    private abstract static class SnapPageScrollListener extends RecyclerView.OnScrollListener {

        private int currentPosition = -1;
        private SnapHelper snapHelper;

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // The snap helper is found lazily through the fling listener, because attaching a
            // SnapHelper makes it the RecyclerView's fling listener.
            if (snapHelper == null) {
                RecyclerView.OnFlingListener flingListener = recyclerView.getOnFlingListener();
                if (flingListener instanceof SnapHelper) {
                    snapHelper = (SnapHelper) flingListener;
                }
            }

            View snapView = null;
            int selectedPosition = RecyclerView.NO_POSITION;

            if (layoutManager != null) {
                snapView = snapHelper.findSnapView(layoutManager);
                if (snapView != null)
                    selectedPosition = layoutManager.getPosition(snapView);
            }

            if (selectedPosition == RecyclerView.NO_POSITION)
                return;

            if (currentPosition != selectedPosition) {
                currentPosition = selectedPosition;
                onPageSelected(currentPosition);
            }

            // The distance is how far the snapped view still has to travel to settle. For example,
            // -70 px on a 280 px wide view gives an offset of -0.25.
            int[] distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);

            int distance = 0;
            float offset = 0;

            if (distances != null) {
                if (layoutManager.canScrollHorizontally()) {
                    distance = distances[0];
                    offset = (float) distances[0] / snapView.getWidth();
                } else {
                    distance = distances[1];
                    offset = (float) distances[1] / snapView.getHeight();
                }
            }

            float positionOffset;
            int positionOffsetPixels;

            // A negative or zero offset is reported as is, so -0.25 becomes 0.25 and 70 px for the
            // selected page.
            if (offset <= 0) {
                positionOffset = Math.abs(offset);
                positionOffsetPixels = Math.abs(distance);
            } else {
                offset = 0;
                distance = 0;

                // A positive offset means the snap view has not yet reached the center, so
                // progress is measured from the previous position using that view's own snap
                // distance.
                selectedPosition = selectedPosition - 1;

                View nextView = layoutManager.findViewByPosition(selectedPosition);

                int[] nextDistances = new int[]{0, 0};

                if (nextView != null) {
                    nextDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, nextView);
                }

                if (nextDistances != null) {
                    if (layoutManager.canScrollHorizontally()) {
                        distance = nextDistances[0];
                        offset = (float) nextDistances[0] / snapView.getWidth();
                    } else {
                        distance = nextDistances[1];
                        offset = (float) nextDistances[1] / snapView.getHeight();
                    }
                }

                positionOffset = Math.abs(offset);
                positionOffsetPixels = Math.abs(distance);
            }

            onPageScrolled(selectedPosition, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No idle event is sent until at least one page has been selected by onScrolled.
            if (this.currentPosition == -1)
                return;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, the settled page is reported with zero offset.
                onPageScrolled(currentPosition, 0, 0);
            }
        }

        public void onPageScrolled(int currentSelectedPosition, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int currentSelectedPosition) {
        }

    }
}
