/*
 * Shows one fixed coordinate on a Baidu map, marks it with pins, and fills two text views with the
 * address found by reverse geocoding it. The coordinate arrives as float intent extras written by
 * newIntent. onCreate builds the views, sets up the map and geocoder, sends the reverse-geocode
 * request, then centers the map and draws the markers. The text is filled later, when geoListener
 * receives the result. Lifecycle callbacks are forwarded to the MapView, and onDestroy releases
 * the map and the geocoder.
 */
package com.torvinor.bauhinia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvinor.bauhinia.tools.MapUtil;
import com.torvinor.imkit.R;
import com.samluys.statusbar.StatusBarUtils;

import java.util.List;

public class BdMapActivity extends BaseActivity {

    /**
     * Stores the coordinates as float extras; onCreate reads them with getFloatExtra, so the extra
     * types must stay float, and a missing extra falls back to 0.
     */
    public static Intent newIntent(Context context, float longitude, float latitude) {
        Intent intent = new Intent();
        intent.setClass(context, BdMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        return intent;
    }

    private MapView mMapView;
    private TextView mAddressView;
    private TextView mTownshipView;
    private BaiduMap mBaiduMap;
    private ImageView mGoMapBtnView;
    private ImageView mIvReturnView;

    private double longitude;
    private double latitude;
    private LatLng currentLatLng;

    private GeoCoder mGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before calling super.onCreate, so the value is already in place when the base
        // onCreate runs.
        bStatusBarTransparency = false;
        StatusBarUtils.transparencyBar(this, getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_location);
        Intent intent = getIntent();
        longitude = intent.getFloatExtra("longitude", 0);
        latitude = intent.getFloatExtra("latitude", 0);
        // LatLng takes latitude first, the reverse of the newIntent argument order.
        currentLatLng = new LatLng(latitude, longitude);

        // Order matters: initMap needs mMapView from initViews, and geoCoder needs the GeoCoder
        // and listener that initMap creates.
        initViews(savedInstanceState);
        initMap();
        geoCoder();
        moveToLocation(currentLatLng);
        drawMarker(currentLatLng);
    }

    private void initViews(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(this,savedInstanceState);
        mAddressView = (TextView) findViewById(R.id.address);
        mTownshipView = (TextView) findViewById(R.id.township);
        mGoMapBtnView = (ImageView) findViewById(R.id.button);
        mGoMapBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigation(v);
            }
        });
        mIvReturnView = (ImageView) findViewById(R.id.iv_return);
        mIvReturnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters on the original point only; the markers and zoom level are left as
                // they are.
                moveToLocation(new LatLng(latitude,longitude));
            }
        });
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // Zoom level 18 is applied as an animation; moveToLocation later changes only the center.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // Removes the MapView's child at index 1, which relies on the order in which the map SDK
        // adds its child views.
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);

        mGeoCoder = GeoCoder.newInstance();
        // The listener is attached here, before geoCoder sends the first request, so no result is
        // missed.
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
    }

    private void geoCoder() {
        // The request is asynchronous; its outcome arrives in
        // geoListener.onGetReverseGeoCodeResult.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }

    private void drawMarker(LatLng latLng) {
        BitmapDescriptor mark = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_pin);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(mark);
        mBaiduMap.addOverlay(option);

        BitmapDescriptor mark2 = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_pin_hole);

        // A second marker, half-transparent, flat and draggable, is stacked on the same point as
        // the solid pin.
        OverlayOptions option2 = new MarkerOptions().position(latLng).icon(mark2).draggable(true).
                flat(true).alpha(0.5f);
        mBaiduMap.addOverlay(option2);
    }

    private void moveToLocation(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Forward geocoding results are ignored; this activity only sends reverse requests.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng latLng = reverseGeoCodeResult.getLocation();
                List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                // When there is no point of interest, the text views keep whatever the layout set,
                // even if an address was found.
                if (list == null || list.isEmpty()) {
                    return;
                }

                // With business circle X and first point address Y, the township view shows X(Y)
                // and the address view gets the full address.
                updateView(String.format("%s(%s)", reverseGeoCodeResult.getBusinessCircle(), list.get(0).getAddress()), reverseGeoCodeResult.getAddress());
            }
        }
    };
    
    private void updateView(String township, String address) {
        mTownshipView.setText(township);
        mAddressView.setText(address);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // The map view is resumed before the base activity.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off while the map still exists; then the MapView is
        // destroyed and dropped, and the geocoder is released.
        mBaiduMap.setMyLocationEnabled(false);

        mMapView.onDestroy();
        mMapView = null;

        mGeoCoder.destroy();

        super.onDestroy();
    }

    public void onNavigation(View view) {
        // Passes an empty string and the stored longitude and latitude, in that order, to
        // MapUtil.openMap.
        MapUtil.openMap(this, "", longitude, latitude);
    }

    public void goBack(View view) {
        finish();
    }
}
