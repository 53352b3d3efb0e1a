package com.ixvavex.util;

/**
 * How the user signed in. {@link #type} is the number the login API and the saved account list
 * use for it.
 */
public enum LoginType {
    UNKNOWN(-1),
    /** Phone number and password. */
    PHONE(0),
    FACEBOOK(1),
    GOOGLE(7),
    LINE(3),
    /** User id and password. */
    ID(4),
    /** E-mail address and password. */
    EMAIL(5),
    /** Device account, created on the fly. */
    QUICK_FAST(6),
    /** A Facebook account saved on this device earlier. */
    FACEBOOK_HISTORY(2);

    public final int type;

    LoginType(int type) {
        this.type = type;
    }

    /**
     * @return the login type with this number, or {@link #UNKNOWN}
     */
    public static LoginType obtain(int type) {
        for (LoginType loginType : values()) {
            if (loginType.type == type) {
                return loginType;
            }
        }
        return UNKNOWN;
    }
}
