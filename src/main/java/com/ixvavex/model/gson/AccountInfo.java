/*
 * Plain holder for an account's uid, account name and nickname.
 */
package com.ixvavex.model.gson;

public class AccountInfo {

    public int uid;
    /**
     * 账号
     */
    public String account;
    /**
     * 昵称
     */
    public String nick;
}
