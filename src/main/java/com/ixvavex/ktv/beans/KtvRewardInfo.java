package com.ixvavex.ktv.beans;

/**
 * Plain holder with public fields and no validation.
 */
public class KtvRewardInfo {

    public int resId;   //奖励的资源ID
    public String name; //显示的名字
    public int count;   //奖励的数量

}
