/*
 * Implements AvatarService by handing avatar URL lookups to ImageUtil.getAvatarUrlById; init does
 * nothing.
 */
package com.ixvavex.service;

import android.content.Context;

import com.ixvavex.util.ImageUtil;
import com.service.AvatarService;

public class AvatarURLServiceImpl implements AvatarService {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getAvatarUrl(int hashId, boolean isMid) {
        return ImageUtil.getAvatarUrlById(hashId, isMid);
    }

}
