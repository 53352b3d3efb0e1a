/*
 * Groups integer error codes by area: archive membership and roles, rooms and room membership, and
 * registration verification codes. Each one is a constant of the interface, compared by value.
 */
package com.ixvavex.util;

public interface ErrorCode {
	public static final int ARCHIVES_APPLYED_ORTHER = 208010; //您已加入过了其它圈子
	public static final int ARCHIVES_APPLYED = 208011; //您已申请过该圈子
	public static final int ARCHIVES_NOT_PERMIT = 208017; // 操作不被允许，权限不够 etc
	public static final int ARCHIVES_MEMBERS_FULL = 208020; // 该圈成员已满
	public static final int ARCHIVES_EDIT_INFO = 212013; // 编辑了圈子
	public static final int ARCHIVES_NOT_MEMBER = 208013; // 不是圈子成员的成员操作
	public static final int ARCHIVES_SET_MEMBERS_FULL = 208019; // 设置管理员成员时，成员已满
	public static final int ARCHIVES_APPLY_AGREE_OR_REFUSED = 208033; // 已同意或拒绝
	public static final int ARCHIVES_UNDO = 208034; // 取消任命
	public static final int ARCHIVES_SETED = 208033; // 重复任命相同的身份

	/**
	 * Room codes use both the 212xxx and 288xxx ranges, and 212013 is an archive code. A code's
	 * prefix therefore does not give its category; compare against the named constants.
	 */
	public static final int ROOM_HAS = 212111; // 已有房间
	public static final int ROOMS_LIMIT = 212004; // 用户房间数超过限定数
	public static final int ROOMS_BLACKED = 288001; // 用户在该房间为黑名单用户
	
	//权限相关
	public static final int ROOMS_REPEAT = 209013; //已经是房间成员，不能重复申请

    //注册相关
    public static final int REGIST_VALIDA_FAILURE = 211090;       //验证码发送次数太多验证失败
    public static final int REGIST_VALIDA_SEND_FAILURE = 211033;   //验证码发送次数太多
}
