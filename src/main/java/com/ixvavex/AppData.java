/*
 * Holds app-wide state in one instance created when the class loads: the installed version read by
 * init, a network flag whose setter reports changes, and a helper that adds token and uid
 * parameters to URLs.
 */
package com.ixvavex;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixvavex.model.ClientDataInfo;
import com.ixvavex.model.VersionInfo;
import com.ixvavex.util.HttpUtil;

/**
 * 应用数据
 *
 */
public class AppData {

    private static AppData m_instance = new AppData();
    public int count = 0;
    //当前应用版本信息
    public VersionInfo versionInfo=new VersionInfo();
    //网络是否连接
    private boolean     m_bNetworkConnect = false;
    //ClientData
    private ClientDataInfo m_clientDataInfo = ClientDataInfo.instance;

    private AppData(){
    }

    /**
     * Any exception from the package lookup is caught, leaving versionInfo with its previous
     * values.
     */
    public void init(Context context) {

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            versionInfo.setVersionCode(info.versionCode);
            versionInfo.setVersionName(info.versionName);
        } catch (Exception ex) {
        }
    }

    public String addUrlTokenTail(String url) {
        // The "" + prefix turns each value into a string; token is added before uid.
        url = HttpUtil.addParam(url, "token", "" +  Configure.ins().getLastToken());
        url = HttpUtil.addParam(url, "uid", "" +  Configure.ins().getLastUid());
        return url;
    }

    public ClientDataInfo getClientData(){
        return m_clientDataInfo;
    }

    public static AppData getInstance(){
        return m_instance;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Returns true only when the stored flag really changes, so callers react once per transition;
     * a null argument throws NullPointerException when unboxed for the comparison.
     */
    public boolean setnetworkConnect(Boolean networkConnect) {
        boolean bChange=false;
        if (networkConnect != m_bNetworkConnect) {
            m_bNetworkConnect = networkConnect;
            bChange=true;
        }
        return bChange;
    }

    public Boolean getNetWorkConnect(){
        return  m_bNetworkConnect;
    }

}
