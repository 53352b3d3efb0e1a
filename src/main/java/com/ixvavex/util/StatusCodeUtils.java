package com.ixvavex.util;

import android.content.Context;

import com.ixvavex.R;

import java.lang.reflect.Field;

/**
 * 读取服务器错误信息.
 */
public class StatusCodeUtils {
    public static final String TAG = StatusCodeUtils.class.getName();
    private static final String statusCode = "server_error_";
    /**
     * Must be set through initConfig before any message lookup, since getString reads it. The
     * given context is held statically.
     */
    private static Context context;

    // <editor-fold defaultstate="collapsed" desc=" 	 	初始化 Init config. 	    ">
    /**
     * Invoked by application to init values.
     */
    public static void initConfig(Context pSystemContext) {
        context = pSystemContext;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 	 	显示toast Toast.	    ">
    /**
     * toast显示错误信息.
     */
    public static void toastMessageByCode(int errorCode) {
        String errorMessage = getMessageByCode(errorCode);
        // An empty message shows no toast.
        if (errorMessage != null && errorMessage.length() > 0) {
            TipHelper.showShort(errorMessage);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 	 	 加载异常码. Get Error code and message. 	">
    /**
     * 加载异常码.
     */
    public static String getMessageByCode(int code) {
        logMsg("StatusCode : %s", code);
        int mCode = code;
        String errorMessage = "";
        try {
            // The message resource is found by name through reflection, e.g. code 215002 reads
            // R.string.server_error_215002. A negative code produces a name with "-" in it, which
            // can never be a field, so it always takes the fallback path.
            Field field = R.string.class.getDeclaredField(statusCode + mCode);
            int strId = field.getInt(null);
            errorMessage = getString(strId);
        } catch (Exception e) {
            e.printStackTrace();
            // -2 marks a local exception and gets the generic exception text. Any other unmapped
            // code gets the unknown-error text with the code formatted in.
            if (mCode == -2) {// local exception.
                errorMessage = getString(R.string.exception_tip);
            } else {
                errorMessage = String.format(getString(R.string.server_error_unknow_error), mCode);
            }
        }
        return errorMessage;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 	 	获取string. Get string.	    ">
    /**
     * 获取string. Get string
     */
    private static String getString(int resId) {
        return context.getString(resId);
    }
    // </editor-fold>

    /**
     * Log control.
     */
    private static void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }


    // <editor-fold defaultstate="collapsed" desc=" 	 	格式化log. Format Log.	    ">
    /**
     * 格式化log. Format Log.
     */
    private static void logMsg(String format, Object... args) {
        LogUtils.e(TAG, String.format(format, args));
    }
    // </editor-fold>

    /**
     * judge code. 审核状态码
     */
    public static final int IS_A_JUDGE = 211001;

    /**
     * REPEAT OPEN RED ENVELOPES. 重复领取红包
     */
    public static final int REPEAT_OPEN_RED_ENVELOPES = 215035;
    /**
     * server open red envelopes is zero. 红包总金额领取完毕
     */
    public static final int OPEN_RED_ENVELOPES_IS_ZERO = 215036;

    public static final int OPEN_RED_ENVELOPES_NEED_RELOAD_223344 = 223344;

    public static final int OPEN_RED_ENVELOPES_NEED_RELOAD_223355 = 223355;

    public static final int OPEN_RED_ENVELOPES_OPENED = 223087;

    /**
     * success. 成功
     */
    public static final int SUCCESSFULLY = 0;
    /**
     *  faiture. 失败
     */
    public static final int FAITURE = 0;
    /**
     *  yes. 是
     */
    public static final int YES = 1;
    /**
     *  no. 否
     */
    public static final int NO = 2;

    public static final int LACK_OF_COIN = 215002;// 有效金币不足

    public static final int SHARE_ADD_COIN = 213003;// 分享送金币

    public static final int SEND_RED_TIME_SPACING = 215040;// 送红包时间间隔限制

    /**
     * Returns true exactly when errorCode equals IS_A_JUDGE (211001).
     */
    public static boolean isNotJudge(int errorCode) {
        if (errorCode == IS_A_JUDGE) {
            return true;
        }
        return false;
    }

    /**
     * Only 0 counts as success.
     */
    public static boolean isRequestSuccessFully(int code) {
        if (code == SUCCESSFULLY) {
            return true;
        }
        return false;
    }
}
