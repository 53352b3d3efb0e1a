/*
 * String constants naming app events, grouped by start, login, registration and purchase, and used
 * as event identifiers elsewhere.
 */
package com.ixvavex.cnst;

public interface AFEvent {

    /**
     * Most values are the constant name lowercased with an af_app_ prefix; the purchase pair uses
     * only af_.
     */
    String START_OPEN = "af_app_start_open";
    String START_OPEN_FROM_CHROME = "af_app_start_open_from_chrome";
    String LAUNCH_OPEN = "af_app_launch_open";
    String LOGIN_OPEN = "af_app_login_open";

    /**
     * Same login-open event, but for an open that comes from Chrome.
     */
    String LOGIN_OPEN_FROM_CHROME = "af_app_login_open_from_chrome";
    String LOGIN_SCREEN_CLICK = "af_app_login_screen_click";
    String LOGIN_BUTTON_CLICK = "af_app_login_button_click";

    /**
     * Line, Facebook, Google and Apple each have click, success, cancel and error names.
     */
    String LOGIN_LINE_CLICK = "af_app_login_line_click";
    String LOGIN_LINE_SUCCESS = "af_app_login_line_success";
    String LOGIN_LINE_CANCEL = "af_app_login_line_cancel";
    String LOGIN_LINE_ERROR = "af_app_login_line_error";

    String LOGIN_FACEBOOK_CLICK = "af_app_login_facebook_click";
    String LOGIN_FACEBOOK_SUCCESS = "af_app_login_facebook_success";
    String LOGIN_FACEBOOK_CANCEL = "af_app_login_facebook_cancel";
    String LOGIN_FACEBOOK_ERROR = "af_app_login_facebook_error";

    String LOGIN_GOOGLE_CLICK = "af_app_login_google_click";
    String LOGIN_GOOGLE_SUCCESS = "af_app_login_google_success";
    String LOGIN_GOOGLE_CANCEL = "af_app_login_google_cancel";
    String LOGIN_GOOGLE_ERROR = "af_app_login_google_error";

    String LOGIN_APPLE_CLICK = "af_app_login_apple_click";
    String LOGIN_APPLE_SUCCESS = "af_app_login_apple_success";
    String LOGIN_APPLE_CANCEL = "af_app_login_apple_cancel";
    String LOGIN_APPLE_ERROR = "af_app_login_apple_error";

    /**
     * Email, phone and ID logins have click, success and error names but no cancel name.
     */
    String LOGIN_EMAIL_CLICK = "af_app_login_email_click";
    String LOGIN_EMAIL_SUCCESS = "af_app_login_email_success";
    String LOGIN_EMAIL_ERROR = "af_app_login_email_error";

    String LOGIN_PHONE_CLICK = "af_app_login_phone_click";
    String LOGIN_PHONE_SUCCESS = "af_app_login_phone_success";
    String LOGIN_PHONE_ERROR = "af_app_login_phone_error";

    String LOGIN_ID_CLICK = "af_app_login_id_click";
    String LOGIN_ID_SUCCESS = "af_app_login_id_success";
    String LOGIN_ID_ERROR = "af_app_login_id_error";

    String LOGIN_QUICK_CLICK = "af_app_login_quick_click";
    String LOGIN_GOOGLE_LINE_CLICK = "af_app_login_google_line_click";

    /**
     * Generic login outcomes that are not tied to any one provider.
     */
    String LOGIN_CANCEL = "af_app_login_cancel";
    String LOGIN_ERROR = "af_app_login_error";


    /**
     * Overall login start and success, plus registration success; the registration value keeps the
     * spelling "regist".
     */
    String LOGIN_START = "af_app_login_start";
    String LOGIN_SUCCESS = "af_app_login_success";
    String REGIST_SUCCESS = "af_app_regist_success";



    /**
     * The two purchase values drop the app segment of the prefix.
     */
    String PURCHASE_START = "af_purchase_start";
    String PURCHASE_COMPLETE = "af_purchase_complete";
}
