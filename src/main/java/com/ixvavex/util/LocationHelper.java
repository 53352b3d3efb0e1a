/*
 * Wraps one Baidu LocationClient in a process-wide instance and passes each fix on to registered
 * listeners. createInstance must run before getInstance returns anything but null. The constructor
 * loads a city-name table from resources and configures the client through initLocation.
 * startLocate starts the client and replays the last cached fix. The inner listener forwards each
 * new fix, caches it and, when a report was requested, reports it once through SongDataMgr and
 * stops the client.
 */
package com.ixvavex.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvavex.R;
import com.ixvavex.manager.SongDataMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationHelper {

    private static LocationHelper mInstance;

    private LocationClient mLocationClient;

    private ArrayList<BDLocationListener> mListeners;

    private BDLocation mLocation;

    private Map<String, String> mTWMap;

    private String mSimpleCounty;
    private String mComplexCounty;
    
    private Object objLock = new Object();
    
    private boolean isAutoReport;
    
    private LocationHelper(Context context){
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());

        mListeners = new ArrayList<>();
        mTWMap = new HashMap<>();

        // Each tw_cities_convert entry must hold "key,value"; an entry without a comma makes
        // tmp[1] throw ArrayIndexOutOfBoundsException and aborts construction.
        String[] array = context.getResources().getStringArray(R.array.tw_cities_convert);
        for(String item : array){
            String[] tmp = item.split(",");
            mTWMap.put(tmp[0], tmp[1]);
        }

        mSimpleCounty = context.getString(R.string.county_simple);
        mComplexCounty = context.getString(R.string.county_complex);

        initLocation();
    }

    /**
     * Each call builds a new client and replaces the instance; the earlier client is not stopped
     * here.
     */
    public static void createInstance(Context cont){
        mInstance = new LocationHelper(cont);
    }

    public static LocationHelper getInstance(){
        return mInstance;
    }

    public LocationClient getLocationClient(){
        return mLocationClient;
    }

    /**
     * objLock keeps start and stop from interleaving. Replaying the cached fix right away gives
     * listeners a position before the next fix arrives. Looping over a copy lets a listener remove
     * itself during the callback.
     */
    public void startLocate(){
        synchronized (objLock) {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }

            if (mLocation != null) {
                synchronized (mListeners) {
                    for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                        listener.onReceiveLocation(mLocation);
                    }
                }
            }
        }
    }

    /**
     * The inner listener clears isAutoReport on the first fix it receives, so each call reports at
     * most one position.
     */
    public void autoReportLocation(){
        isAutoReport = true;
        startLocate();
    }

    public void stopLocate(){
        synchronized (objLock) {
            if (mLocationClient != null && mLocationClient.isStarted())
                mLocationClient.stop();
        }
    }

    public void addLocationListener(BDLocationListener locationListener){
        if(locationListener == null)
            return;

        synchronized (mListeners){
            mListeners.add(locationListener);
        }
    }

    /**
     * A table hit wins; otherwise a name ending in mSimpleCounty gets its first occurrence
     * replaced by mComplexCounty, which replaceFirst reads as a regex. A null city passes the
     * lookup but throws NullPointerException at endsWith.
     */
    public String getTwCity(String city){
        String twCity = mTWMap.get(city);
        if(twCity != null){
            return twCity;
        }
        else{
            if(city.endsWith(mSimpleCounty)){
                return city.replaceFirst(mSimpleCounty, mComplexCounty);
            }
        }
        return city;
    }

    public void removeLocationListener(BDLocationListener locationListener){
        synchronized (mListeners){
            mListeners.remove(locationListener);
        }
    }

    public void reportLocation(double lat, double lon) {
        SongDataMgr.getInstance().reportLocation(lat, lon);
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isAutoReport){
                int status = location.getLocType();
                // Fixes with status 62, 63 or 167 are not reported, but the client is still
                // stopped and the flag cleared.
                if( status != 62 && status != 63 && status !=167 ) {
                    reportLocation(location.getLatitude(), location.getLongitude());
                }
                stopLocate();
                isAutoReport = false;
            }

            synchronized (mListeners){
                for(BDLocationListener listener : new ArrayList<>(mListeners)){
                    listener.onReceiveLocation(location);
                }
            }

            mLocation = location;
        }
    }

    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        // Interval in milliseconds between location requests while the client is started.
        int span=3000;
        option.setScanSpan(span);//设置发起定位请求的间隔

        option.setIsNeedAddress(true);//设置是否需要地址信息

        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述

        option.setNeedDeviceDirect(false);//设置是否需要设备方向结果

        option.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果

        option.setIgnoreKillProcess(true);//定位SDK内部是一个service，并放到了独立进程。

        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.SetIgnoreCacheException(false);//设置是否忽略缓存异常

        mLocationClient.setLocOption(option);
    }
}
