/*
 * Activity that takes request and response callbacks through the open SDK's IWXAPIEventHandler
 * interface; neither callback does anything.
 */
package com.ixvavex.wxapi;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq r) {

    }

    @Override
    public void onResp(BaseResp r) {

    }
}
