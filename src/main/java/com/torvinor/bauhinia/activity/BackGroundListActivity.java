/*
 * Shows the bundled background images from assets/local_bg in a four-column grid, lets the user
 * pick one, and passes the choice to CutoverBackGroundHelper before closing. A worker thread
 * copies the images into FileCache and posts the cached paths back to the adapter on the UI
 * thread. The launch type from the intent decides which default image moves to the top of the list
 * and which is hidden. The adapter holds the selection. Each tap toggles it and enables or
 * disables the completion button, which starts disabled.
 */
package com.torvinor.bauhinia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.bauhinia.wiget.GridSpacingItemDecoration;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;
import com.ixvavex.wigets.LayoutInflater2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the helper's listener so the activity can finish once the processed image comes back.
 */
public class BackGroundListActivity extends ActionBarActivity implements CutoverBackGroundHelper.CutoverBackGroundListener {
    /**
     * 该种参数为从生成房间开始
     */
    public final static int    TYPE_RECORD_ROOM        = 1;
    /**
     * 该种参数为从IM进入
     */
    public final static int    TYPE_IM                 = 2;
    /**
     * 启动类型的Extra
     */
    public final static String TYPE_FROM               = "TypeFrom";
    /**
     * 房间的默认背景路径
     */
    public static final String SINGROOM_DEFAULT_BG     = "singroom_default_bg.png";
    /**
     * IM中默认的图片背景路径
     */
    public static final String IM_DEFAULT_IMG          = "im_default_img.png";
    /**
     * 列表的一行显示数量
     */
    private static final int   COUNT                   = 4;
    /**
     * The launch type read from TYPE_FROM, or -1 when the extra is missing; with -1, neither
     * default image is moved or hidden.
     */
    private          int                    mType;
    private ImageBackgroundAdapter mAdapter;

    /**
     * Puts the type under TYPE_FROM so onCreate can decide which default image comes first.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, BackGroundListActivity.class);
        intent.putExtra(TYPE_FROM, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.chat_select_background);
        // The button is configured before setContentView, so the bar built there takes up this
        // instance. It starts disabled because nothing is selected yet.
        setActionButton(new ActionButtonBuilder()
                .setText(R.string.chat_select_background_complete_btn)
                .setBackground(0xFF28B4D2, 0xFF9C9D9E, -1)
                .setTextColor(0xFFFFFFFF)
                .setEnabled(false)
                .setOnClickListener(this::onCompleteClick));
        setContentView(R.layout.act_chat_bg_list);

        // Read before loadAssetsImg runs, because the loader uses mType to order and filter the
        // list.
        mType = getIntent().getIntExtra(TYPE_FROM, -1);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, COUNT, LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new GridSpacingItemDecoration(COUNT, Utils.dip2px(this, 10), false));

        mAdapter = new ImageBackgroundAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(recycler);

        // The grid stays empty until the worker posts the list back.
        loadAssetsImg(list -> mAdapter.setData(list));
    }

    private void loadAssetsImg(Action1<List<String>> action) {
        List<String>               data = new ArrayList<>();
        // A new cached pool is created on each call and runs a single task.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(() -> {
            String[] list;
            try {
                // A failed asset listing falls back to an empty array, so the grid simply stays
                // empty.
                list = getResources().getAssets().list("local_bg");
            } catch (IOException ignored) {
                list = new String[0];
            }
            for (int i = 0, size = null != list ? list.length : 0; i < size; i++) {
                String item = list[i];
                // Each asset is copied into FileCache before its path is looked up. A failed copy
                // is ignored.
                ObjUtil.ignoredTry(() -> {
                    FileCache.getInstance().storeFile(item, getResources().getAssets().open("local_bg/" + item));
                });
                // The default image for the current type goes to index 0. Example: for TYPE_IM
                // with assets a.png, im_default_img.png and singroom_default_bg.png, the list
                // becomes [im_default_img path, a.png path], and singroom_default_bg.png is
                // dropped.
                if ((SINGROOM_DEFAULT_BG.equals(item) && mType == TYPE_RECORD_ROOM)
                        || (IM_DEFAULT_IMG.equals(item) && mType == TYPE_IM)) {
                    String path = FileCache.getInstance().getCachedFilePath(item);
                    data.add(0, path);
                } else if ((SINGROOM_DEFAULT_BG.equals(item) && mType == TYPE_IM)
                        || (IM_DEFAULT_IMG.equals(item) && mType == TYPE_RECORD_ROOM)) {
                    continue;
                } else {
                    data.add(FileCache.getInstance().getCachedFilePath(item));
                }
            }
            // Skips the UI update if the activity closed while the worker ran, so the adapter is
            // not touched after it is destroyed.
            if (!isFinishing() && !isDestroyed()) {
                runOnUiThread(() -> action.onAction(data));
            }
        });
    }

    private void onCompleteClick(View v) {
        // Does nothing without a selection. The selected cached file path is passed on as a Uri.
        if (TextUtil.isEmpty(mAdapter.getCurrent())) {
            return;
        }
        // Registers this activity so handlerPhotoResult is called when the helper finishes;
        // onDestroy removes it again.
        CutoverBackGroundHelper.getInstance().setCutoverBackGroundListener(this)
                .createBuilder().handlerPhoto(this, Uri.parse(mAdapter.getCurrent()));
    }

    private void onItemClick(ImageBackgroundAdapter adapter, View itemView, int position) {
        // Acts as a toggle. Tapping the selected item clears the selection to -1 and disables the
        // button; tapping any other item moves the selection there and enables it.
        boolean isSelected = adapter.isCurrent(position);
        adapter.setCurrent(isSelected ? -1 : position);
        setActionButtonEnabled(!isSelected);
    }


    @Override
    public void handlerPhotoResult(Bitmap bitmap) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared helper no longer calls back into this destroyed activity.
        CutoverBackGroundHelper.getInstance().removeCutoverBackGroundListener(BackGroundListActivity.this);
    }




    static class ImageBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Receives the adapter, the tapped view and the bound position.
         */
        private Action3<ImageBackgroundAdapter, View, Integer> mOnItemClickListener;


        private final List<String> mData    = new ArrayList<>();
        /**
         * The selected position, or -1 for none. onBindViewHolder compares it with each position
         * to mark the tick view.
         */
        private       int          mCurrent = -1;


        /**
         * 设置数据
         *
         * @param list
         */
        public void setData(List<String> list) {
            // Replaces the data rather than appending, and a null list leaves the grid empty. The
            // selection index is not reset here.
            mData.clear();
            if (list != null)
                mData.addAll(list);

            notifyDataSetChanged();
        }

        public void setOnItemClickListener(Action3<ImageBackgroundAdapter, View, Integer> onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater2.from(parent.getContext()).inflate(
                    R.layout.item_chat_bg_list, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View       rootView     = holder.itemView;
            String     image        = mData.get(position);
            TextView   textView     = (TextView) rootView.findViewById(R.id.tv_default_txt);
            ImageView  imageView    = (ImageView) rootView.findViewById(R.id.iv_image);
            ImageView  selectedView = (ImageView) rootView.findViewById(R.id.iv_selected);
            // The listener captures the position at bind time. A rebind after setData or
            // setCurrent refreshes it.
            rootView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(this, v, position);
                }
            });
            // Only the first cell shows the default label, matching the default image that
            // loadAssetsImg moves to index 0.
            textView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (TextUtil.isNotEmpty(image)) {
                RequestManager glide = Glide.with(rootView.getContext());
                // Loads the cached file path with Glide, caches the decoded result on disk and
                // skips the fade animation.
                glide.load(image)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate().into(imageView);
            } else {
                // An empty path shows the placeholder drawable instead.
                imageView.setImageResource(R.drawable.default_image);
            }
            selectedView.setSelected(mCurrent == position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public boolean isCurrent(int index) {
            return mCurrent == index;
        }

        /**
         * Refreshes only the old and new cells, and only when each is in range, so -1 on either
         * side is skipped.
         */
        public void setCurrent(int index) {
            int current = mCurrent;
            if (current != index) {
                mCurrent = index;

                if (current >= 0 && current < getItemCount()) {
                    notifyItemChanged(current);
                }

                if (index >= 0 && index < getItemCount()) {
                    notifyItemChanged(index);
                }
            }
        }

        /**
         * Returns null when nothing is selected or the index no longer fits the data.
         */
        public String getCurrent() {
            if (mCurrent >= 0 && mCurrent < mData.size()) {
                return mData.get(mCurrent);
            }
            return null;
        }

        public void attachToRecyclerView(RecyclerView recycler) {
            recycler.setAdapter(this);
        }
    }


}
