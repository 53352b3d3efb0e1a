package com.ixvavex.event;

/**
 * Posted when an account has been registered or its password reset, so that the login form can
 * sign in with the new credentials.
 */
public class RegisterEvent {

    private final String account;
    private final String pwd;

    public RegisterEvent(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }
}
