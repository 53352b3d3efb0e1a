/*
 * Lists svga animation files from one of three sources picked in a spinner (a walk of shared
 * storage plus a media store query, the app's assets, or URLs from app config) and plays a tapped
 * entry. Playback either fills the screen in HappySVGAView, using the background, sound and scale
 * type chosen in the other spinners, or runs inside an avatar dialog at a chosen head-wear size.
 * GetFileHandler runs each scan on worker threads and posts the finished list to the main looper.
 * It remembers the list of the newest scan, so results from older scans are dropped. Adapter rows
 * call back into onItemClick, and back first closes a playing view before it leaves the screen.
 */
package com.quatetia;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappySVGAView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 用来测试svga文件的
 */
public class SvgaTestActivity extends BaseActivity {

    private Spinner mSpinnerBg;
    private Spinner mSpinnerSound;
    private Spinner mSpinnerScaleType;
    private Spinner mSpinnerHeadWear;
    private Spinner mSpinnerScan;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HappySVGAView mSvgaView;
    /**
     * Parallel to mSvgaBackgroundColor: a spinner position picks the title here and the color
     * there, so both arrays must keep the same length and order.
     */
    private final String[] mSvgaBackgroundTitle = {"透明", "黑色半透明", "黑色"};
    /**
     * onItemClick turns sound on only when the selected title equals this first entry's text, so
     * editing that string changes the sound logic.
     */
    private final String[] mSvgaSound = {"開啟", "關閉"};
    /**
     * Alpha 0x80 gives roughly half opacity for the second choice; 0xFF gives the opaque third.
     */
    private final int[] mSvgaBackgroundColor = {Color.TRANSPARENT, 0x80333333, 0xFF333333};
    private final String[] mSvgaScaleTypeTitle = {"def", "centerCrop", "center"};
    /**
     * Indexed by the same position as mSvgaScaleTypeTitle; "def" maps to FIT_CENTER.
     */
    private final ImageView.ScaleType[] mSvgaScaleType = {ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER};
    private final String[] mSvgaHeadWearTitle = {"否", "线上尺寸(120*120)", "160", "240", "300"};
    /**
     * Sizes are in dp and converted by DpUtil. Index 0 (0) means no avatar dialog, so the
     * full-screen player is used instead.
     */
    private final int[] mSvgaHeadWearSize = {0, 120, 160, 240, 300};
    /**
     * Order must match onRefresh: position 0 is the storage scan, 1 is assets, and anything else
     * is the config list.
     */
    private final String[] mScanTitle = {"本地", "Assets", "配置"};
    private ImageButton mIbtnClose;
    /**
     * Created in onCreate before onPostCreate installs the scan spinner listener that first uses
     * it.
     */
    private GetFileHandler mGetFileHandler;
    private SvgaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_svga);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mSvgaView = findViewById(R.id.svga_view);
        mIbtnClose = findViewById(R.id.ibtn_close);
        mSpinnerBg = findViewById(R.id.spinner_bg);
        mSpinnerSound = findViewById(R.id.spinner_sound);
        mSpinnerScaleType = findViewById(R.id.spinner_scale_type);
        mSpinnerHeadWear = findViewById(R.id.spinner_head_wear);
        mSpinnerScan = findViewById(R.id.spinner_scan);

        setTitle("svga动画测试");

        // Bound to the main looper, so scan results reach onGetFileCallBack on the UI thread.
        mGetFileHandler = new GetFileHandler(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#EDEDED")));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter = new SvgaAdapter(this));
        // Pull-to-refresh reruns whichever source the scan spinner currently shows.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Builds a round, half-transparent close button background with a 1 dp light stroke, sized
        // from the dp_30 dimension.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#80000000"));
        drawable.setStroke(DpUtil.value(1), Color.parseColor("#80FFFFFF"));
        drawable.setSize(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_30), getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_30));
        mIbtnClose.setBackground(drawable);
        // Routed through onBackPressed so the button hides the player instead of finishing the
        // activity.
        mIbtnClose.setOnClickListener(v -> onBackPressed());

        mSpinnerBg.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSvgaBackgroundTitle));
        mSpinnerBg.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_35));
        mSpinnerBg.setDropDownHorizontalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_20));

        mSpinnerSound.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSvgaSound));
        mSpinnerSound.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_35));
        mSpinnerSound.setDropDownHorizontalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_20));

        mSpinnerScaleType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSvgaScaleTypeTitle));
        mSpinnerScaleType.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_35));
        mSpinnerScaleType.setDropDownHorizontalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_20));

        mSpinnerHeadWear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSvgaHeadWearTitle));
        mSpinnerHeadWear.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_35));
        mSpinnerHeadWear.setDropDownHorizontalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_20));

        mSpinnerScan.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mScanTitle));
        mSpinnerScan.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_35));
        mSpinnerScan.setDropDownHorizontalOffset(getResources().getDimensionPixelOffset(com.torvinor.im.R.dimen.dp_20));

        mSvgaView.setSVGACallback(new HappySVGAView.SimpleCallback() {
            @Override
            public void onStart() {
                // The close button appears only once playback starts; onBackPressed hides it
                // again.
                mIbtnClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                showToast("播放错误, 请核对");
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set here rather than in onCreate; a Spinner reports its initial selection after layout,
        // which starts the first scan.
        mSpinnerScan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection change does not show the refresh indicator by itself, unlike a
                // swipe, so it is turned on before scanning.
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each branch makes the handler start a new result list, which makes results still pending
     * from an earlier scan obsolete.
     */
    private void onRefresh() {
        if (mSpinnerScan.getSelectedItemPosition() == 0) {
            mGetFileHandler.getDownLoadFile(this);
        } else if (mSpinnerScan.getSelectedItemPosition() == 1) {
            mGetFileHandler.getAssetsSvga(this);
        } else {
            mGetFileHandler.getConfigList();
        }
    }

    private void onGetFileCallBack(List<SvgaData> value) {
        // Stops the indicator started by a swipe or by a spinner change.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.set(value);
    }

    /**
     * The delete button asks for confirmation before removing. Any other click plays the entry,
     * and the head-wear spinner picks the dialog path or the full-screen path.
     */
    private void onItemClick(View view, int position, SvgaData svgaData) {
        if (view.getId() == R.id.btn_delete) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                    .setTitle("提示").setMessage("确定要删除 ?")
                    .setPositiveButton("确定", (dialog, which) -> mAdapter.remove(position))
                    .setNegativeButton("取消", null).show();
        } else {
            // The avatar dialog path returns early, so the background, sound and scale type
            // spinners only affect full-screen playback.
            if (mSpinnerHeadWear.getSelectedItemPosition() > 0) {
                // For example, position 2 gives 160 dp, which DpUtil turns into pixels used for
                // both width and height.
                int wh = DpUtil.value(mSvgaHeadWearSize[mSpinnerHeadWear.getSelectedItemPosition()]);
                AppCompatDialog dialog = new AppCompatDialog(this);
                // Window features must be requested before content is set, so this comes before
                // setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // A default ColorDrawable has color 0, which makes the dialog window background
                // transparent.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                DynamicAvatarView2 dynamicAvatarView = new DynamicAvatarView2(this);
                dynamicAvatarView.setAvatarWH(wh, wh);
                dialog.setContentView(dynamicAvatarView);
                dialog.show();
                // Loads the avatar for the last uid with an empty head value; the svga is then
                // applied over it.
                dynamicAvatarView.init().setUid(Configure.ins().getLastUid()).setHeadRaw("").loadAvatar();
                try {
                    SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            // Casts the avatar view's first child to FrameLayout and gives the
                            // decoded item to every SVGAImageView inside it, starting each one.
                            FrameLayout parent = (FrameLayout) dynamicAvatarView.getChildAt(0);
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                View svgaImageView = parent.getChildAt(i);
                                if (svgaImageView instanceof SVGAImageView) {
                                    ((SVGAImageView) svgaImageView).setVideoItem(videoItem);
                                    ((SVGAImageView) svgaImageView).startAnimation();
                                }
                            }
                        }

                        // Decode failures reported here show nothing; only exceptions thrown while
                        // starting the decode reach the catch below.
                        @Override
                        public void onError() {
                        }
                    };
                    // Remote entries are decoded from their URL, asset entries by asset path; local
                    // files go through a stream, and a missing file throws into the catch below.
                    if (svgaData.path.startsWith("http")) {
                        SVGAParser.Companion.shareParser().decodeFromURL(new URL(svgaData.path), callback);
                    } else if (svgaData.isAssets) {
                        SVGAParser.Companion.shareParser().decodeFromAssets(svgaData.path, callback);
                    } else {
                        File file = new File(svgaData.path);
                        SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(file), svgaData.title, callback, true);
                    }
                } catch (Exception e) {
                    // Catches a malformed URL or a local file that cannot be opened, and tells the
                    // user the path is wrong.
                    Log.e("SvgaTestActivity", "e:" + e);
                    TipHelper.showShort("路径有问题");
                }
                return;
            }
            // Settings are read at click time, so spinner changes take effect on the next play,
            // not on a running one.
            mSvgaView.setBackgroundColor(mSvgaBackgroundColor[mSpinnerBg.getSelectedItemPosition()]);
            boolean sound = mSvgaSound[mSpinnerSound.getSelectedItemPosition()].equals("開啟");
            mSvgaView.setScaleType(mSvgaScaleType[mSpinnerScaleType.getSelectedItemPosition()]);
            // Visible, focusable and clickable while playing; onBackPressed undoes all three.
            mSvgaView.setVisibility(View.VISIBLE);
            mSvgaView.setFocusable(true);
            mSvgaView.setClickable(true);
            mSvgaView.autoSound(sound);
            // Same source order as the dialog path: an "http" prefix wins, then the asset flag,
            // and otherwise a local file.
            if (svgaData.path.startsWith("http")) {
                mSvgaView.startPlay(svgaData.path);
            } else {
                if (svgaData.isAssets) {
                    mSvgaView.startPlay(getAssets(), svgaData.path);
                } else {
                    File file = new File(svgaData.path);
                    mSvgaView.startPlay(file);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 matches the case handled in onOptionsItemSelected.
        menu.add(0, 0, 0, "说明").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 shows the usage notes. Every other id goes to the superclass, whose result is
        // returned.
        return switch (item.getItemId()) {
            case 0 -> {
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                        .setTitle("使用方式")
                        .setMessage("""
                                1.将svga文件下载到系统Download/Downloads文件夹下;
                                2.使用QQ接收;
                                3.使用微信接收,并且进到详情然后点击右上角保存本地;
                                4.放在assets下,然后重run""")
                        .setPositiveButton("确定", null)
                        .show();
                yield true;
            }
            default -> super.onOptionsItemSelected(item);
        };
    }

    @Override
    public void onBackPressed() {
        // While the player is visible, back only stops and hides it. A second back leaves the
        // activity.
        if (mSvgaView != null && mSvgaView.getVisibility() == View.VISIBLE) {
            mSvgaView.stopAnimation();
            mSvgaView.setFocusable(false);
            mSvgaView.setClickable(false);
            mSvgaView.setVisibility(View.GONE);
            mIbtnClose.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Drops result messages already queued. A worker that posts later is still filtered by the
        // isFinishing check in handleMessage.
        if (mGetFileHandler != null) {
            mGetFileHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the current entries and binds each row according to the entry's kind. Row clicks and
     * delete clicks are forwarded to the activity's onItemClick.
     */
    private static class SvgaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<SvgaData> mData;
        private final DecimalFormat mDecimalFormat;
        private final SimpleDateFormat mDateFormat;
        private final SvgaTestActivity mSvgaTestActivity;

        public SvgaAdapter(SvgaTestActivity activity) {
            mData = new ArrayList<>();
            mSvgaTestActivity = activity;
            // "#.00" always prints two decimals and drops a leading zero, so 0.5 becomes ".50".
            mDecimalFormat = new DecimalFormat("#.00");
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; child views
            // are looked up on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_svga, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView mTvDate = holder.itemView.findViewById(R.id.tv_date);
            TextView mTvTitle = holder.itemView.findViewById(R.id.tv_title);
            TextView mTvPath = holder.itemView.findViewById(R.id.tv_path);
            TextView mTvSize = holder.itemView.findViewById(R.id.tv_size);
            Button btnDelete = holder.itemView.findViewById(R.id.btn_delete);
            SvgaData svgaData = mData.get(position);
            // Three row kinds: URL entries show title and path, asset entries show their path as
            // the title, and local files also show date, size and a delete button.
            if (svgaData.path.startsWith("http")) {
                mTvTitle.setText(svgaData.title);
                mTvPath.setText(svgaData.path);
                // Fields and the delete listener are cleared because a recycled holder may last
                // have shown a local file.
                mTvSize.setText(null);
                mTvDate.setText(null);
                btnDelete.setVisibility(View.GONE);
                // The position is captured when the row is bound and passed to onItemClick on
                // click.
                holder.itemView.setOnClickListener(v -> mSvgaTestActivity.onItemClick(v, position, svgaData));
                btnDelete.setOnClickListener(null);
            } else if (svgaData.isAssets) {
                mTvTitle.setText(svgaData.path);
                mTvPath.setText(null);
                mTvSize.setText(null);
                mTvDate.setText(null);
                btnDelete.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> mSvgaTestActivity.onItemClick(v, position, svgaData));
                btnDelete.setOnClickListener(null);
            } else {
                // time is in milliseconds; media store seconds are scaled by 1000 before they get
                // here.
                mTvDate.setText(mDateFormat.format(svgaData.time));
                mTvTitle.setText(svgaData.title);
                mTvPath.setText(svgaData.path);
                // Bytes to KB, then MB above 1024 KB: 3,145,728 bytes is 3072 KB, which prints
                // "3.00m", while 512,000 bytes is 500 KB, which prints "500.00k".
                float size = (float) svgaData.size / 1024f;
                mTvSize.setText(size > 1024 ? mDecimalFormat.format(size / 1024) + "m" : mDecimalFormat.format(size) + "k");
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setOnClickListener(v -> mSvgaTestActivity.onItemClick(v, position, svgaData));
                holder.itemView.setOnClickListener(v -> mSvgaTestActivity.onItemClick(v, position, svgaData));
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Replaces the contents with the given list's elements and redraws every row.
         */
        public void set(List<SvgaData> list) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * The entry leaves the list even when deleting the file fails; the list is refreshed either
         * way, and the media store rescanned only after a successful delete.
         */
        public SvgaData remove(int position) {
            // List.remove(int) throws for a position outside the list.
            SvgaData remove = mData.remove(position);
            if (remove != null) {
                if (new File(remove.path).delete()) {
                    // Rescanning the deleted path updates the media store, so later media queries
                    // stop returning it; the toast shows from the scan callback.
                    MediaScannerConnection.scanFile(mSvgaTestActivity, new String[]{remove.path}, null, (path, uri) -> {
                        TipHelper.showShort("已删除");
                    });
                }
            }
            notifyDataSetChanged();
            return remove;
        }

    }

    /**
     * Collects svga entries on worker threads into a new list for each scan and posts it to the
     * activity as message what 1; only the list of the latest scan is shown.
     */
    private static class GetFileHandler extends Handler {

        /**
         * Weak, so queued messages and running workers do not keep a finished activity alive.
         */
        private final WeakReference<SvgaTestActivity> mWeakReference;
        /**
         * Identity of the newest scan's list; handleMessage compares by reference, not by content.
         */
        private List<SvgaData> mSvgaData;

        public GetFileHandler(SvgaTestActivity activity) {
            super(activity.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        void getDownLoadFile(Context context) {
            // Without storage-manager access, an empty list is posted at once so the indicator
            // stops and the list is cleared.
            if (!PermissionUtils.checkExternalStorageManager(context)) {
                TipHelper.showLong("获取sd卡读写权限才能使用次功能");
                mSvgaData = new ArrayList<>();
                Message message = new Message();
                message.what = 1;
                message.obj = mSvgaData;
                sendMessage(message);
                return;
            }
            // One list is filled by the three directory walks and then by the media store query,
            // which runs after the walks and posts the combined list once.
            List<SvgaData> data = mSvgaData = new ArrayList<>();
            new Thread(() -> {
                getFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Download"), data);
                getFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Downloads"), data);
                //获取QQ的数据
                getFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Android/data/com.tencent.mobileqq/Tencent"), data);
                //获取媒体库数据
                getSvgaFile(context, data);
            }).start();
        }

        /**
         * Recursive walk: directories are descended (a null listing is skipped), and regular files
         * whose path ends in ".svga" (case-sensitive) are added with name, absolute path, modified
         * time in ms, and length in bytes.
         */
        void getFile(File file, List<SvgaData> data) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            getFile(f, data);
                        }
                    }
                }
                // A separate check rather than an else, since a path is a directory or a file but
                // not both.
                if (file.isFile()) {
                    if (file.getPath().endsWith(".svga")) {
                        data.add(new SvgaData(file.getName(), file.getAbsolutePath(), file.lastModified(), file.length()));
                    }

                }
            }
        }

        void getSvgaFile(Context context, List<SvgaData> svgaData) {
            new Thread(() -> {
                ContentResolver contentResolver = context.getContentResolver();
                Uri external = MediaStore.Files.getContentUri("external");
                String[] projection = new String[]{MediaStore.Files.FileColumns.DATA,//绝对路径
                        MediaStore.Files.FileColumns.TITLE,//标题
                        MediaStore.Files.FileColumns.DATE_MODIFIED,//修改日期
                        MediaStore.Files.FileColumns.SIZE//文件大小
                };
                // Only files larger than 200*1024 = 204,800 bytes whose path ends in ".svga" are
                // returned, newest first; smaller files are found only by the walks.
                Cursor cursor = contentResolver.query(external, projection, MediaStore.Files.FileColumns.SIZE + ">200*1024" + " and " + MediaStore.Files.FileColumns.DATA + " LIKE '%.svga'", null, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc ");
                CursorCompat compat = new CursorCompat(cursor);
                while (compat.moveToNext()) {
                    String title = compat.getString(MediaStore.Files.FileColumns.TITLE);
                    String path = compat.getString(MediaStore.Files.FileColumns.DATA);
                    long date = compat.getLong(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    long size = compat.getLong(MediaStore.Files.FileColumns.SIZE);
                    // DATE_MODIFIED is in seconds; times 1000 gives the milliseconds used by the
                    // walk entries and the date format.
                    SvgaData data = new SvgaData(title, path, date * 1000L, size);
                    // contains uses SvgaData.equals, which compares paths, so files already found
                    // by a walk are not added twice.
                    if (!svgaData.contains(data)) {
                        svgaData.add(data);
                    }
                }
                // Sorts the combined list newest first, since walk results arrive in directory
                // order.
                Collections.sort(svgaData, (o1, o2) -> Long.compare(o2.time, o1.time));
                Message message = new Message();
                message.what = 1;
                message.obj = svgaData;
                sendMessage(message);
                // The cursor is closed after the list has been posted.
                compat.close();
            }).start();
        }

        /**
         * Lists the asset root. A name ending in ".svga" is added; any other name is listed again
         * as a folder, and a plain file yields no children.
         */
        void getAssetsSvga(Context context) {
            List<SvgaData> data = mSvgaData = new ArrayList<>();
            new Thread(() -> {
                try {
                    String[] list = context.getResources().getAssets().list("");
                    // A list is posted only when the root listing is non-null; an IOException is
                    // only printed and posts nothing.
                    if (list != null) {
                        for (String s : list) {
                            if (s.endsWith(".svga")) {
                                data.add(new SvgaData(s));
                            } else {
                                getAssetsChildSvga(context, s, data);
                            }
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        private void getAssetsChildSvga(Context context, String path, List<SvgaData> data) throws IOException {
            String[] list = context.getResources().getAssets().list(path);
            if (list != null) {
                for (String s : list) {
                    if (s.endsWith(".svga")) {
                        // Paths are built relative to the asset root, for example
                        // "anim/gift.svga", which is the form decodeFromAssets and startPlay take.
                        data.add(new SvgaData(path + "/" + s));
                    } else {
                        getAssetsChildSvga(context, path + "/" + s, data);
                    }
                }
            }
        }

        private void getConfigList() {
            List<SvgaData> data = mSvgaData = new ArrayList<>();
            new Thread(() -> {
                for (String s : AppConfig.instance.get().getSvgaList()) {
                    // The title is the text after the last "/", so ".../x/car.svga" gives
                    // "car.svga"; with no slash, lastIndexOf returns -1 and the whole string is
                    // used. Time and size are 0.
                    data.add(new SvgaData(s.substring(s.lastIndexOf("/") + 1), s, 0, 0));
                }
                Message message = new Message();
                message.what = 1;
                message.obj = data;
                sendMessage(message);
            }).start();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Results are dropped once the activity has been collected or is finishing, and those
            // of a scan that a later one has replaced.
            SvgaTestActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing() || msg.obj != mSvgaData) {
                return;
            }
            switch (msg.what) {
                // Only what 1 carries a list; other codes are ignored.
                case 1 -> activity.onGetFileCallBack(CastUtil.<List<SvgaData>>cast(msg.obj));
                default -> {
                }
            }
        }
    }

    /**
     * One playable entry. Local and URL entries use the four-argument constructor, and asset
     * entries use the one-argument form.
     */
    static class SvgaData {
        private final String title;
        private final String path;
        private final long time;
        private final long size;
        private final boolean isAssets;

        public SvgaData(String title, String path, long time, long size) {
            this.title = title;
            this.path = path;
            this.time = time;
            this.size = size;
            this.isAssets = false;
        }

        /**
         * For assets the name doubles as the path, and isAssets switches playback and binding to
         * the asset branch.
         */
        public SvgaData(String title) {
            this.title = title;
            this.time = 0;
            this.size = 0;
            this.path = title;
            this.isAssets = true;
        }

        /**
         * Equality depends only on path, and an entry also equals a String equal to its path;
         * title, time and size are ignored.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj instanceof String) {
                return equals(path, obj);
            }
            if (obj == null || getClass() != obj.getClass()) return false;
            SvgaData svgaData = (SvgaData) obj;
            return equals(path, svgaData.path);
        }

        /**
         * Objects.equals treats two nulls as equal and avoids a null dereference.
         */
        private boolean equals(Object o1, Object o2) {
            return Objects.equals(o1, o2);
        }
    }
}
