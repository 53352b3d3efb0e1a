/*
 * Edits one user's profile. It takes the UserInfo for the passed uid from UserInfoManager, or
 * fetches it when absent, and wraps it in a UserInfoEditController. EventBus events for a finished
 * avatar upload and a music label choice update that info and controller. onFinish hands the
 * edited info to MiniUserMgr and unregisters. The back key pops a fragment shown by the controller
 * before closing.
 */
package com.ixvavex.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.UserInfoEditController;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UserInfoEditActivity extends BaseActivity {
    public static void startActivity(Context context, long userId) {
        final Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    private UserInfo mUserInfo;
    private UserInfoEditController _controller;

    @Override
    public void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit);
        // The extra is sent as a long but narrowed to int here; a missing extra gives 0.
        int uid = CastUtil.parseInt(getIntent().getLongExtra("uid", 0L));
        mUserInfo = UserInfoManager.getInstance().getUserInfo(uid);
        if (mUserInfo == null) {
            // On this path the controller exists only after a successful fetch, so _controller
            // stays null until then or forever on failure.
            SongDataMgr3.with(this)
                    .getUserAllInfo(uid)
                    .call(httpRes -> {
                        if (httpRes.isSuccessful()) {
                            mUserInfo = new UserInfo(httpRes.toJSONObject());
                            _controller = new UserInfoEditController(this, mUserInfo);
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                        }
                    });
        } else {
            _controller = new UserInfoEditController(this, mUserInfo);
        }
        // Registers right away, before any pending fetch finishes.
        EventBus.getDefault().register(this);
    }

    /**
     * Type B_UPLOAD_AVATAR_OVER expects e.data to be a ContentValues holding "url" and "path".
     */
    public void onEventMainThread(ClientEvent e) {
        if (e.type == ClientEvent.B_UPLOAD_AVATAR_OVER) {
            TipHelper.showShort(R.string.upload_success, Gravity.CENTER);
            // The payload is cast to ContentValues as the event contract requires.
            final ContentValues params = (ContentValues) e.data;
            String url = params.getAsString("url");
            String path = params.getAsString("path");
            // The avatar is set to the uploaded url.
            mUserInfo.setAvatarUrl(url);
            //把本地大图复制到磁盘缓存中
            File cache = ImageLoader.getInstance().getDiskCache().get(url);
            // The target is the cache file ImageLoader maps to the uploaded url, so the local
            // image is stored under that url's entry.
            String cachePath = cache.getPath();
            File diskFile = new File(cachePath);
            FileUtils.copy(new File(path), diskFile, null);

            // Posted only after the copy, so receivers of B_MY_INFO_UPDATE find the cache already filled.
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE, null));
        } else if (e.type == ClientEvent.B_UPLOAD_MUSIC_LABEL) {
            // Event data arrives as text and is parsed into the checked label id for the
            // controller.
            int checkedId = CastUtil.parseInt(e.data.toString());
            _controller.updateMusicLabel(checkedId);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Publishes the final edited info before unregistering from events.
        MiniUserMgr.get().updateData(mUserInfo);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The null check covers a pending or failed fetch.
            if (_controller != null && _controller.isFragmentShow()) {
                _controller.popFragment();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
