package com.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 头像设置
 */
public interface AvatarService extends IProvider {

    /**
     *
     * @return 获取头像的URL
     */
    String getAvatarUrl(int width,boolean flag);



}
