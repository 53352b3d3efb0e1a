/*
 * A single shared holder, created at class load and reached through instance. It carries fbToken,
 * the device id, the account flag, the saved emoji list and the region to fetch data from.
 */
package com.ixvavex.model;

import com.ixvavex.im.model.FaceList;

public class ClientDataInfo {
    public final static ClientDataInfo instance = new ClientDataInfo();
    public String fbToken;

    public Boolean bGetAccount = false;
    public String deviceId = "";
    //saved emoji list
    private FaceList m_faceList = new FaceList();
    // region to fetch data from
    public int region = 1;

    public FaceList getFaceList() {
        return m_faceList;
    }

    private ClientDataInfo(){

    }
}
