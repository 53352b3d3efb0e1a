package com.torvinor.im;

/**
 * Body of the cmd 15 login packet: platform, access token and device id.
 */
public class AuthenticationToken {
    public static final int PLATFORM_ANDROID = 2;

    public String token;
    public int platformID;
    public String deviceID;
}
