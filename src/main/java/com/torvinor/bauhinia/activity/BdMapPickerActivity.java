/*
 * Lets the user pick a place on a Baidu map and returns its coordinates and address to the caller.
 * onCreate builds the views and the map, and onResume checks the location permission and location
 * services before starting the location client. The first fix centres the map and reverse-geocodes
 * it to fill the nearby-place list. After that, a drag, a keyword search or a tap on a list row
 * changes the choice, and each one writes the shared longitude, latitude and address fields. The
 * send button reads those fields into the result intent.
 */
package com.torvinor.bauhinia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.AppOpsManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.torvinor.bauhinia.gallery.tool.ImageUtils;
import com.torvinor.imkit.R;
import com.easemob.easeui.adapter.SearchLocationAdapter;
import com.easemob.easeui.utils.DisplayUtils;
import com.samluys.statusbar.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * desc:百度地图选点
 */
public class BdMapPickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The coordinate pair and address returned on send. They are written by the first location fix
     * and by setDatas, and a pair of exactly 0,0 counts as no choice yet.
     */
    private double longitude;
    private double latitude;
    private String address;

    //百度地图实例
    private BaiduMap mBaiduMap;
    private MapView mMapView;

    //百度地图定位相关参数
    private BitmapDescriptor mCurrentMarker;
    private LocationClient mLocationClient;
    /**
     * Makes only the first location fix centre the map and seed the selection. Later fixes,
     * including those from a restarted client, only move the location dot.
     */
    private boolean isFirstLocate = true;
    /**
     * Null until the first fix. The cancel button and the list-unchecking path both return early
     * while it is null.
     */
    private BDLocation mLocation;
    private View mPinView;
    private TextView mLabelView;

    //中心点坐标
    private Point mCenterPoint;

    //百度地图poi
    private PoiInfo mCurentInfo;
    private PoiSearch mPoiSearch;
    private EditText mSearchView;
    private RecyclerView mRecycerView;
    private LatLng mLoactionLatLng;

    /**
     * x1,y1 hold the ACTION_DOWN point and x2,y2 the most recent ACTION_MOVE point. The touch
     * listener compares them to tell a tap from a drag.
     */
    private float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    /**
     * clickTime1 is only ever assigned an earlier clickTime0, so clickTime1 - clickTime0 is zero
     * or negative at each ACTION_UP.
     */
    private long clickTime0 = 0, clickTime1 = 0;

    private ProgressBar mLoadBar;
    private TextView mEmptyView;
    private View mIvClear;
    private View mTvCancel;
    private ImageView mIvBackView;
    private Button mBtnSend;
    private FrameLayout mFlScrollLayout;

    private String curentCity;
    //搜索列表适配器
    private SearchLocationAdapter adapter;

    private List<PoiInfo> mInfoList;

    /**
     * 地理编码实例核心类
     */
    private GeoCoder mGeoCoder;
    /**
     * Receives reverse-geocode replies, both for the first fix and for the map centre after a
     * drag.
     */
    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Hides the spinner before the error check, so a failed lookup does not leave it
            // showing.
            mLoadBar.setVisibility(View.GONE);
            // On success, the nearby places replace the list, and the geocoded point and address
            // become the current choice.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                setAdapterDatas(poiList);
                setDatas(reverseGeoCodeResult.getLocation(), reverseGeoCodeResult.getAddress());
            }
        }

    };

    /**
     * 地图手势
     */
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Runs on finger lift. The time test always holds (see clickTime1), so the choice
            // depends only on distance. For example, DOWN at (100,100) and last MOVE at (110,130)
            // gives dy=30, which is at least 25, so the map centre is geocoded. A movement under
            // 25 px on both axes counts as a tap and is ignored.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                clickTime0 = System.currentTimeMillis();
                if (clickTime1 - clickTime0 < 100 && Math.abs(x1 - x2) < 25 && Math.abs(y1 - y2) < 25) {
                    clickTime1 = clickTime0;
                    return;
                }

                // mCenterPoint is first set by the layout listener, so touches before the first
                // layout pass do nothing.
                if (null == mCenterPoint) return;
                // Converts the map's centre pixel to a map coordinate, which is the point under
                // the fixed pin.
                LatLng ll = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                System.out.println("----" + mCenterPoint.x);
                System.out.println("----" + ll.latitude);
                // The reply goes to geoListener, which hides the spinner again.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                mLoadBar.setVisibility(View.VISIBLE);
            }

            // These checks run after the UP handling. The DOWN point is stored fresh on each
            // gesture, and x2,y2 keep the last MOVE position.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                x2 = motionEvent.getX();
                y2 = motionEvent.getY();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = motionEvent.getX();
                y1 = motionEvent.getY();
            }
        }
    };

    /**
     * poi搜索监听
     */
    OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Hides the spinner first so that it clears on every exit path below.
            mLoadBar.setVisibility(View.GONE);
            if (poiResult == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            // A reply with no places shows the empty view and leaves the list that poiData already
            // cleared.
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            if (allPoi != null && !allPoi.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                if (adapter != null) {
                    // Gives the adapter the user's own fix along with the new rows.
                    adapter.setCurentLatLng(mLoactionLatLng);
                    adapter.setmData(allPoi);
                }
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            Log.e("tag", "onGetPoiDetailResult");
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            Log.e("tag", "onGetPoiIndoorResult");
        }
    };

    /**
     * Explicit intent for this screen. The pick comes back through setResult in onClick.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BdMapPickerActivity.class);
        return intent;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bStatusBarTransparency = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_picker);
        // initViews must run before initMap, because initMap uses mMapView, which initViews looks
        // up.
        initViews();
        initMap();

    }


    /**
     * 返回 true 表示该权限操作未被允许
     */
    public boolean checkOp(Context context, int op, String str) {
        // Stays -1 below KitKat, and also when reflection fails below M. Since -1 is not
        // MODE_ALLOWED, the method then reports the operation as not allowed.
        int res = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object ops = context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> c = ops.getClass();
            try {
                // Calls AppOpsManager.checkOp(int, int, String) by reflection with the given op
                // code, the calling uid and this package.
                Method m = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                res = (int) m.invoke(ops, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();

                // If the reflective call throws, API 23 and above fall back to
                // AppOpsManagerCompat.noteOp with the app's own uid and the op string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    res = AppOpsManagerCompat.noteOp(context, str, context.getApplicationInfo().uid, context.getPackageName());
            }
        }
        // Any mode other than MODE_ALLOWED (ignored, errored or default) returns true.
        return (res != AppOpsManagerCompat.MODE_ALLOWED);
    }

    /**
     * Shows a dialog that cannot be dismissed with back or an outside touch. Cancel closes this
     * screen, and OK opens the settings page chosen by type.
     */
    private void showAlertSetGps(String tipContent, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View gpsSettingView = LayoutInflater.from(this).inflate(R.layout.alert_gps_setting, null, false);
        // The dialog is shown before the texts and listeners are bound. It is final-captured so
        // that both buttons can dismiss it.
        AlertDialog dialog = builder.setCancelable(false)
                .setView(gpsSettingView)
                .create();
        dialog.show();
        TextView tvTitle = gpsSettingView.findViewById(R.id.tv_content);
        tvTitle.setText(tipContent);
        gpsSettingView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ends the picker with no result set.
                if (dialog.isShowing()) dialog.dismiss();
                finish();
            }
        });
        gpsSettingView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                // TYPE_PERMIT_CHECK opens this app's details page. Returning from it re-runs the
                // permission check in onResume.
                if (type == TYPE_PERMIT_CHECK) {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 9 the app details settings action is used. The legacy
                    // InstalledAppDetails component is used only at API 8 and below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }

                    startActivity(localIntent);
                } else if (type == TYPE_PERMIT_OPEN) {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(settingsIntent, REQUEST_CODE_LOCATION_SETTINGS);
                }
            }
        });

    }

    /**
     * Request code shared by startActivityForResult and onActivityResult. The two type codes
     * select the dialog's OK action.
     */
    private final int REQUEST_CODE_LOCATION_SETTINGS = 10001;

    private final int TYPE_PERMIT_CHECK = 10002;

    private final int TYPE_PERMIT_OPEN = 10003;

    /**
     * Returns true if either the GPS or the network provider is enabled, so network-only location
     * is enough to start.
     */
    private boolean checkGps() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }


    /**
     * Finds the views, binds the clicks, the search box and the list adapter, and installs the
     * layout listener that resizes the scroll container.
     */
    private void initViews() {

        mMapView = findViewById(R.id.bmapView);

        mPinView = findViewById(R.id.pin);
        mLabelView = findViewById(R.id.label);

        mSearchView = findViewById(R.id.edt_search);
        mRecycerView = findViewById(R.id.recycler);
        mLoadBar = findViewById(R.id.progressBar2);
        mEmptyView = findViewById(R.id.tv_empty);
        mIvClear = findViewById(R.id.iv_clear);
        mTvCancel = findViewById(R.id.tv_cancel);
        mFlScrollLayout = findViewById(R.id.fl_scroll_layout);
        mIvBackView = findViewById(R.id.iv_back);
        mIvBackView.setOnClickListener(this);
        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);

        // Fires on every layout pass and acts only when the window's visible height has changed,
        // for example when the soft keyboard opens or closes.
        mFlScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The container's parent must be a LinearLayout for this cast to succeed. The
                // params are changed in place and applied by requestLayout below.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mFlScrollLayout.getLayoutParams();
                Rect r = new Rect();
                mFlScrollLayout.getWindowVisibleDisplayFrame(r);
                // Visible window height in pixels. It shrinks while the soft keyboard covers part
                // of the window.
                int usableHeightNow = r.bottom - r.top;
                if (usableHeightNow != usableHeightPrevious) {
                    int subHeight;
                    // On the first pass the previous height is still 0, so subHeight is 0 and the
                    // container keeps its current height.
                    if (usableHeightPrevious == 0) {
                        subHeight = usableHeightPrevious;
                    } else {
                        subHeight = usableHeightPrevious - usableHeightNow;
                    }
                    int currentMapViewHeight = mFlScrollLayout.getHeight();
                    // Example for a shrink: previous 1920, now 1100, so subHeight is 820. If the
                    // container is 1200 tall, its height becomes 820 plus the search box height
                    // plus 20 dp.
                    if (currentMapViewHeight > subHeight) {
                        if (subHeight != 0) {
                            int mapHeight = subHeight + mSearchView.getHeight() + DisplayUtils.dp2px(BdMapPickerActivity.this, 20);
                            param.height = mapHeight;
                        } else {
                            param.height = currentMapViewHeight;
                        }
                    } else {
                        param.height = currentMapViewHeight;
                    }
                    // Recomputes the centre pixel of the map view, which the touch listener
                    // converts to a coordinate after a drag.
                    mCenterPoint = new Point(mMapView.getWidth()/2, mMapView.getHeight()/2);
                    mFlScrollLayout.requestLayout();
                    // Stores the new height so that later passes with an unchanged height do
                    // nothing.
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also empties the list, and the text watcher hides the clear
                // icon.
                mSearchView.setText("");
                if (adapter != null) adapter.clearData();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing more than clear the field before the first location fix, which sets
                // mLocation and mLoactionLatLng.
                mSearchView.setText("");
                // After the first fix, this searches places by the user's own address, recentres
                // the map on the fix and makes the fix the current choice again.
                if (mLocation == null) return;
                poiData(mLocation.getAddrStr());
                moveToLocation(mLoactionLatLng);
                setDatas(mLoactionLatLng, mLocation.getAddrStr());
            }
        });


        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // and other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    poiData(v.getText().toString());
                    hideInputPanel();
                    return true;
                }
                return false;
            }
        });

        // Row taps go to itemClickListener, which uses the adapter's checked positions as the
        // selection.
        adapter = new SearchLocationAdapter();
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycerView.setAdapter(adapter);

        adapter.setOnItemClickListener(itemClickListener);


    }

    private void poiData(String content) {
        // Empty or null text is ignored, so the list and spinner stay as they are.
        if (TextUtils.isEmpty(content)) return;
        mLoadBar.setVisibility(View.VISIBLE);
        adapter.clearData();
        PoiCitySearchOption opSearch = new PoiCitySearchOption();
        // Asks for the first page of up to 20 places matching the keyword, limited to curentCity,
        // which is set from the first fix. The reply arrives in poiSearchResultListener.
        opSearch.city(curentCity)
                .keyword(content).pageNum(0)
                .pageCapacity(20)
                .cityLimit(true);

        //城市内POI检索

        mPoiSearch.searchInCity(opSearch);
    }

    public void showInputPanel() {
        mSearchView.requestFocus();
        mSearchView.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard by using the search box's window token.
     */
    public void hideInputPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    private void initMap() {

        // Turns on the my-location layer that MyLocationListener feeds with setMyLocationData.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // Starts at zoom level 18, the same level the first fix animates to.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(msu);

        // Registers the drag detection, which reverse-geocodes the map centre.
        mBaiduMap.setOnMapTouchListener(touchListener);

        // 移除地图的第二个子视图
        mMapView.removeViewAt(1);
        // 不显示地图缩放控件（按钮控制栏）
        mMapView.showZoomControls(false);

        // One GeoCoder and one PoiSearch serve the whole screen, each bound to its listener here
        // and destroyed in onDestroy.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);

    }


    private void startLocation() {
        // 初始化定位客户端
        if (null != mLocationClient) mLocationClient.stop();
        // Stops any earlier client first, so that repeated calls from onResume and
        // onActivityResult leave only one client running.
        mLocationClient = new LocationClient(getApplicationContext());
        // 创建定位客户端参数
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for bd09ll coordinates, the system that the map's LatLng values and the geocoder
        // use here. The scan span of 3000 ms makes the client report fixes repeatedly.
        option.setCoorType("bd09ll");
        //定位间隔
        option.setScanSpan(3000);
        //设置是否返回地址信息
        option.setIsNeedAddress(true);
        //设置是否返回地址描述
        option.setIsNeedLocationDescribe(true);
        //设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        //设置是否返回周边POI信息
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        // Options must be set before start. A new listener is registered on each new client.
        mLocationClient.setLocOption(option);

        //注册回调监听接口
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        //开启定位
        mLocationClient.start();


    }


    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtils.transparencyBar(this);
    }

    /**
     * MapView gets onResume before the permission flow, which runs on every resume, including the
     * return from a settings page.
     */
    @Override
    protected void onResume() {
        //在MapView执行onResume方法
        mMapView.onResume();
        super.onResume();
        RxPermissions rxPermissions = new RxPermissions(this);
        // The op code and op string are passed to checkOp as they are. A true result (not allowed)
        // skips the runtime request and shows the app settings dialog instead.
        if (!checkOp(this, 2, "android:fine_location")) {
            rxPermissions.request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe(granted -> {
                // A denial does nothing: no dialog is shown and location does not start.
                if (granted) {
                    // With permission granted, location starts only if the GPS or network provider
                    // is on. Otherwise the user is sent to the location settings.
                    if (checkGps()) {
                        startLocation();
                    } else {
                        showAlertSetGps(getString(R.string.alert_gps_tip_content), TYPE_PERMIT_OPEN);
                    }
                }
            });
        } else {
            showAlertSetGps(getString(R.string.alert_gps_permit_tip), TYPE_PERMIT_CHECK);
        }

    }

    @Override
    protected void onPause() {
        //在MapView执行onPause方法
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates first, then turns off the location layer, before the map view is
        // destroyed.
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        //在MapView执行onDestroy方法
        mMapView.onDestroy();
        // Clearing the reference makes MyLocationListener drop any fix that arrives after
        // destruction.
        mMapView = null;

        if (null != mGeoCoder) {
            mGeoCoder.destroy();
        }
        if (null != mPoiSearch) {
            mPoiSearch.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_send) {
            // Nothing is returned until the first fix or a pick has set a non-zero coordinate.
            if (longitude == 0 && latitude == 0) return;
            Intent data = new Intent();
            // Coordinates are narrowed to float, which keeps about seven significant digits. For
            // example, 39.915123456 becomes about 39.91512.
            data.putExtra("longitude", (float) longitude);
            data.putExtra("latitude", (float) latitude);
            data.putExtra("address", address);
            data.putExtra("bdMapImg", bdMapImgPath);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A null list is ignored, so the previous rows stay. Otherwise the rows are replaced and the
     * adapter gets the user's fix.
     */
    private void setAdapterDatas(List<PoiInfo> mList) {
        if (adapter != null && mList != null) {
            adapter.clearData();
            adapter.setCurentLatLng(mLoactionLatLng);
            adapter.setmData(mList);
        }
    }

    /**
     * The single place where a choice is stored. location must be non-null because it is
     * dereferenced here.
     */
    private void setDatas(LatLng location, String addrStr) {
        this.address = addrStr;
        this.longitude = location.longitude;
        this.latitude = location.latitude;
    }

    private String bdMapImgPath;

    /**
     * Receives fixes every scan span. Each fix updates the location dot, and only the first also
     * sets the city, the choice and the map centre.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (null == location || null == mMapView) {
                return;
            }
            //构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    //设定定位数据的精度信息，单位：米
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    //设定定位数据的纬度
                    .latitude(location.getLatitude())
                    //设定定位数据的经度
                    .longitude(location.getLongitude())
                    .build();
            //设置到百度定位图层中，显示经纬度坐标的小圆点
            mBaiduMap.setMyLocationData(locData);

            //第一次定位时将地图的显示中心放到用户的位置
            if (isFirstLocate) {
                // Cleared before anything else so that later fixes skip this block, even when the
                // steps below trigger more callbacks.
                isFirstLocate = false;
                mLocation = location;
                address = location.getAddrStr();
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                curentCity = location.getCity();
                mLoactionLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                //将地图的显示中心放到位置
                builder.target(mLoactionLatLng).zoom(18.0f);
                //给地图设置显示中心
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Reverse-geocodes the fix so that geoListener fills the nearby list and refines
                // the address.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng));
            }
        }
    }


    /**
     * Last visible window height seen by the layout listener. It starts at 0, which marks the
     * first pass.
     */
    int usableHeightPrevious;


    SearchLocationAdapter.OnItemClickListener itemClickListener = new SearchLocationAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            // Removes any overlays from the map before the selection changes.
            mBaiduMap.clear();
            if (adapter == null) return;
            // Tapping the already checked row unchecks it and falls back to the user's own
            // location and address, once the first fix has set them. Any other row becomes the
            // single checked one.
            if (adapter.getCheckeds().contains(position)) {
                adapter.getCheckeds().clear();
            } else {
                adapter.getCheckeds().clear();
                adapter.setChecked(position);
            }
            adapter.notifyDataSetChanged();
            LatLng location = null;
            String addressStr = "";
            PoiInfo poiInfo = null;
            // No checked row means the choice falls back to the user's fix and its address.
            if (adapter.getCheckeds().isEmpty()) {
                if (mLocation == null) return;
                location = mLoactionLatLng;
                addressStr = mLocation.getAddrStr();
            } else {
                List<PoiInfo> mData = adapter.getmData();
                // position indexes the adapter's data, so a checked row maps to that place's
                // coordinate and address.
                if (mData != null && !mData.isEmpty()) {
                    poiInfo = mData.get(position);
                    location = poiInfo.location;
                } else {
                    // With no data loaded, this uses the user's fix, and the address stays the
                    // empty string.
                    location = mLoactionLatLng;
                }
            }

            moveToLocation(location);
            setDatas(location, poiInfo != null ? poiInfo.getAddress() : addressStr);
        }
    };

    /**
     * 移动到选中地点
     *
     * @param point 目标坐标
     */
    private void moveToLocation(LatLng point) {
        // Pans to the point without changing the zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 地图截屏回调
     */
    BaiduMap.SnapshotReadyCallback snapshotReadyCallback = new BaiduMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap snapshot) {
            try {
                bdMapImgPath = ImageUtils.savePNGImageWithFileName(BdMapPickerActivity.this, "bdMapImg", snapshot);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts location on return from the location settings, whatever the result code. onResume
        // then runs the permission and provider check again.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            startLocation();
        }
    }
}
