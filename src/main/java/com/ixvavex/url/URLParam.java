/*
 * Builds a request parameter string by passing each new key and value to HttpUtil.addParam, which
 * extends the accumulated _paramStr. Keys are recorded in mKeyAry so the first value given for a
 * key wins and later ones are dropped. output can append a login token and device and system
 * fields before returning the string, and outputBase64Encode encodes that result.
 */
package com.ixvavex.url;

import android.os.Build;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class URLParam {

    private String _paramStr = "";

    /**
     * Keys in the order they were added. The list is used only for duplicate checks.
     */
    private ArrayList<String> mKeyAry = new ArrayList<>();

    public URLParam() {

    }

    public URLParam(String cmd) {
        addParam("cmd", cmd);
    }

    /**
     * The map's iteration order sets the parameter order. Of two keys that differ only in case,
     * only the first one iterated is kept.
     */
    public URLParam(Map<String, String> params) {
        Iterator<String> iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            addParam(key, params.get(key));
        }
    }

    // 空键视为已存在，键名比较不区分大小写
    private boolean exists(String key) {

        if (TextUtil.isEmpty(key)) {
            return true;
        }

        for (int i = 0, size = mKeyAry.size(); i < size; i++) {
            String eachKey = mKeyAry.get(i);
            if (eachKey != null && eachKey.equalsIgnoreCase(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A repeated key is ignored without notice, so the earlier value stays in _paramStr.
     */
    public void addParam(String key, String value) {
        if (exists(key)) {
            return;
        }
        _paramStr = HttpUtil.addParam(_paramStr, key, value);
        mKeyAry.add(key);
    }

    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, float value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, double value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, byte[] value) {
        // The bytes are decoded with the platform default charset.
        addParam(key, new String(value));
    }

    private void fillTokenTail() {
        String token = Configure.ins().getLastToken();
        if (TextUtil.isNotEmpty(token)) {
            addParam("token", "" + token);
        }
    }

    /**
     * Keys the caller has already set, such as t or lang, keep the caller's values because
     * addParam skips existing keys.
     */
    private void fillSystemTail() {


        addParam("os", "android");
        addParam("system_version", "android_" + Build.VERSION.RELEASE);
        addParam("versionCode", AppApplication.get().getVersionCode().intValue());
        addParam("uuid", AppApplication.get().getDeviceUUID());
        addParam("uuid2", AppApplication.get().getDeviceUUID2());
        addParam("versionName", AppApplication.get().getVersionName());
        String deviceStr = String.format("%s_%s", Build.BRAND, Build.MODEL);
        addParam("device", deviceStr);
        addParam("is_emulator", DeviceUtil.isEmulator() ? "1" : "0");
        String gyrostr = handlerSensorStr();
        addParam("gyro", gyrostr);

        addParam("vendor", "google");
        addParam("t", System.currentTimeMillis());
        addParam("lang", "tw");
        // 是否使用代理
        addParam("is_p", DeviceUtil.isWifiProxy() ? 1 : 0);
        addParam("is_v", DeviceUtil.checkVPN() ? 1 : 0);
    }

    /**
     * Rounds each comma-separated reading to two places with HALF_DOWN. For example, "0.125,1.5"
     * becomes "0.12,1.5", since doubleValue drops the trailing zero. An entry that is not a number
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    private synchronized String handlerSensorStr() {
        String sensorStr = "";
        if (TextUtil.isNotEmpty(AppApplication.get().sensorStr)) {
            String[] sensors = AppApplication.get().sensorStr.split(",");
            StringBuffer buffer = new StringBuffer(3);
            for (int i = 0; i < sensors.length; i++) {
                BigDecimal b = new BigDecimal(sensors[i]);
                double n = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                buffer.append(n);
                if (i < sensors.length - 1) {
                    buffer.append(",");
                }
            }
            sensorStr = buffer.toString();
        }
        return sensorStr;
    }

    /**
     * Fields are added to this object, not to a copy. On a repeated call, existing keys keep their
     * first values, so t is not refreshed.
     */
    public String output(boolean needToken, boolean needSysInfo) {

        if (needToken) {
            fillTokenTail();
        }

        if (needSysInfo) {
            fillSystemTail();
        }

        return _paramStr;
    }

    public String outputBase64Encode(boolean needToken, boolean needSysInfo) {
        String str = output(needToken, needSysInfo);
        return HttpUtil.base64Encode(str);
    }

    @Override
    public String toString() {
        // Contains token and system fields only if output has already added them.
        return _paramStr;
    }
}
