/*
 * ARouter provider contract that loads a family's group info by id and hands it to an RxJava
 * Action1 callback.
 */
package com.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torvinor.bauhinia.tools.FamilyGroupInfo;

import rx.functions.Action1;

/**
 * 家族信息接口
 */
public interface IFamilyIInfoService extends IProvider {
    void loadGroupInfo(long family_id, Action1<FamilyGroupInfo> action1);
}
