/*
 * Validates mobile numbers in a local form and an 886-prefixed form, and converts between the two.
 */
package com.ixvavex.util;

public class PhoneMisc {
    public static final String TW_PHONE_PREFIX = "886";
    public static final int TW_SHORT_PHONE_LEN = 10;
    public static final int TW_FULL_PHONE_LEN = 13;

    /**
     * A 13-character input must start with 886 and is then checked without it; anything else is
     * checked as is. Either way, the checked part must be 10 digits starting with 09.
     */
    public static boolean isPhoneNumber4TW(String phone) {
        String sdnPhoneNumber;

        if (phone.length() == TW_FULL_PHONE_LEN) {
            if (!phone.substring(0, TW_PHONE_PREFIX.length()).equals(TW_PHONE_PREFIX))
                return false;
            sdnPhoneNumber = phone.substring(TW_PHONE_PREFIX.length());
        } else
            sdnPhoneNumber = phone;

        if ((sdnPhoneNumber.length() != TW_SHORT_PHONE_LEN) || !sdnPhoneNumber.substring(0, 2).equals("09"))
            return false;

        for (int i = sdnPhoneNumber.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(sdnPhoneNumber.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Only a valid 10-character number gains the 886 prefix; anything else, including invalid
     * input, comes back unchanged. trimTwPhoneNumPrefix does the reverse for a valid 13-character
     * number.
     */
    public static String addTwPhonePreFix(String phone) {
        if (isPhoneNumber4TW(phone)) {
            if (phone.length() == TW_SHORT_PHONE_LEN)
                phone = TW_PHONE_PREFIX + phone;
        }
        return phone;
    }

    public static String trimTwPhoneNumPrefix(String phone) {
        if (isPhoneNumber4TW(phone)) {
            if (phone.length() == TW_FULL_PHONE_LEN)
                phone = phone.substring(TW_PHONE_PREFIX.length());
        }
        return phone;
    }
}
