package com.ixvavex.family.model;

/**
 * 无网络，前置状态，最上层，遮住全部内容
 * 无网络，后置状态，在内容区域中间，只盖住该区域
 *
 * 空状态：有网络，当前页面内容为空，盖住内容区域
 * 失败状态：无网络，通常选择遮挡在最上层
 */
public interface ViewStatusInfo {
    //正常状态 未知状态
    int STATE_NONE = 0X00;
    //成功状态 有网络，有数据
    int STATE_SUCCESS = 0X01;
    //失败状态 无网络
    int STATE_FAITURE = 0X02;
    //加载状态 有网络，但是没数据
    int STATE_LOADING = 0X03;
    //空状态 有网络，没数据
    int STATE_EMPTY = 0X04;
}
