package com.torvinor.bauhinia.wiget;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * im 中加载动态头像
 */
public interface ImImLoadDynamic extends IProvider {
    /**
     * im中加载动态头像
     * @param svgaImageView
     * @param uid
     * @param dynamicAvatarUrl
     */
    void loadDyanamic(SVGAImageView svgaImageView, int uid, String dynamicAvatarUrl);
}
