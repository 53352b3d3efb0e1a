/*
 * Declares an ARouter provider that adds activities to, or removes them from, a manager.
 */
package com.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *
 * 添加ACTIVITY到管理器里
 */
public interface AddActivityToManagerService extends IProvider {

    void addActivityToManager(Activity activity);

    void removeActivityFromManager(Activity activity);

}
