/*
 * ARouter provider contract for app-wide UI actions: VIP prompts, template-code navigation,
 * opening a web page, getting the top activity, and per-key IM report switches that
 * getConfigIMReport reads back.
 */
package com.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 类：GeneralTemplateService</br>
 * 描述：需要重写VIP弹出规则</br>
 **/
public interface GeneralTemplateService extends IProvider {

    /**
     * 监测当前是否已经是VIP，未开通VIP的需要统一弹出VIP提示。
     *
     */
    void showTipVipDialog(Context context, String indexKey);

    /**
     * The implementation picks the destination from the given code.
     */
    void generalTemplateJump(Context context,String code);

    /**
     * 弹出浏览器
     * @param url
     */
    void startWebActivity(String title, String url);


    /**
     * 获取当前最外层的Activity
     * @return
     */
    Activity currentActivity();

    /**
     * 设置是否打开IM的报告
     * @param key
     */
    void configIMReport(String key, boolean isOpen);

    /**
     * 获取是否打开了上报日志
     */
    boolean getConfigIMReport(String key);

    /**
     * 更新已读
     */
    void updateRead(long uid);

}
