/*
 * ARouter provider contract with one call that opens the IM database.
 */
package com.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 类：IMOpenDBService</br>
 * 描述：IM打开数据库实现接口</br>
 **/
public interface IMOpenDBService extends IProvider {

    void openIMDB();

}
