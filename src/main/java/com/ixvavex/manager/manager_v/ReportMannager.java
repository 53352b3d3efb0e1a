/*
 * Shows a confirmation dialog for one of six report kinds and, once the user confirms, sends the
 * report and shows a toast. Room and user reports go through ExceptionLogUtil.uploadException with
 * fixed keys, and the other four go through ExceptionLogUtil.reportContent with a text type name.
 * Every send uses the generic report_content string as its text. The toast is the success message
 * whatever the callback receives, and it is also shown when an exception is caught.
 */
package com.ixvavex.manager.manager_v;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.TipHelper;

import org.json.JSONObject;

public class ReportMannager {

    private ReportMannager() {
    }
    private static ReportMannager reportMannager;
    /**
     * Created on the first call and kept afterwards; the instance holds no state.
     */
    public static ReportMannager getInstance() {
        if (reportMannager == null)
            reportMannager = new ReportMannager();
        return reportMannager;
    }


    /**
     * Report kind codes pick both the dialog message and the send path, and report turns them into
     * type names.
     */
    public static final int REPORT_ROOM = 0;
    public static final int REPORT_USER = 1;
    public static final int REPORT_SONG = 2;
    public static final int REPORT_COMMENT = 3;
    public static final int REPORT_FAMILY = 4;
    public static final int REPORT_IMAGE = 5;

    public void showReportAction(final int report_type, final String id) {
        // Unknown types keep this default message. The dialog is still shown, but confirming sends
        // nothing because the switch below has no matching case.
        int resId = R.string.report_content;
        switch (report_type) {
            case REPORT_ROOM:
                resId = R.string.report_text_with_ktv_room;
                break;
            case REPORT_USER:
                resId = R.string.report_text_with_ktv;
                break;
            case REPORT_SONG:
                resId = R.string.report_text;
                break;
            case REPORT_COMMENT:
            case REPORT_FAMILY:
            case REPORT_IMAGE:
                resId = R.string.report_with_content;
                break;
        }
        // A new dialog is built on each call and shown on the activity that AppApplication reports
        // as current.
        AlertDialog3.Builder builder = new AlertDialog3.Builder();
        builder.setTitle(R.string.title_tip)
                .setMessage(resId)
                .setPositiveButton(R.string.conform, v -> {
                    // Room and user reports use their own endpoints; song, comment, family and
                    // image share report.
                    switch (report_type) {
                        case REPORT_ROOM:
                            reportRoom(id);
                            break;
                        case REPORT_USER:
                            reportUser(id);
                            break;
                        case REPORT_SONG:
                            report(id, ReportMannager.REPORT_SONG);
                            break;
                        case REPORT_COMMENT:
                            report(id, ReportMannager.REPORT_COMMENT);
                            break;
                        case REPORT_FAMILY:
                            report(id, ReportMannager.REPORT_FAMILY);
                            break;
                        case REPORT_IMAGE:
                            report(id, ReportMannager.REPORT_IMAGE);
                            break;
                    }
                })
                .show(AppApplication.get().getCurrentActivity());
    }

    public void reportRoom(String id) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("text", LanguageUtil.getText(R.string.report_content));
            // Sent with the room id as given and the generic report text. The callback ignores its
            // arguments and always shows the success toast.
            ExceptionLogUtil.uploadException("ktvRoomFeedback", "complaint.toRoom",
                    id, LanguageUtil.getText(R.string.report_content),
                    (requestCode, respCode, errMsg) -> {
                        TipHelper.showShort(R.string.report_success);
                    });
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showShort(R.string.report_success);
        }
    }

    public void reportUser(String uid) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", uid);
            data.put("text", LanguageUtil.getText(R.string.report_content));
            // Works like reportRoom but uses the user keys and complaint.toUser.
            ExceptionLogUtil.uploadException("ktvFeedback", "complaint.toUser", uid, LanguageUtil.getText(R.string.report_content), (requestCode, respCode, errMsg) -> {
                TipHelper.showShort(R.string.report_success);
            });
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showShort(R.string.report_success);
        }
    }


    /**
     * Unlike showReportAction, this also maps room and user to type names for callers that use the
     * generic endpoint directly. Any other code takes the default branch and is still sent.
     */
    public void report(String id, int type) {
        try {
            String report_type;
            switch (type) {
                case REPORT_ROOM:
                    report_type = "room";
                    break;
                case REPORT_USER:
                    report_type = "user";
                    break;
                case REPORT_SONG:
                    report_type = "song";
                    break;
                case REPORT_COMMENT:
                    report_type = "comment";
                    break;
                case REPORT_FAMILY:
                    report_type = "family";
                    break;
                case REPORT_IMAGE:
                    report_type = "image";
                    break;
                default:
                    report_type = "";
                    break;
            }
            ExceptionLogUtil.reportContent(report_type, id, LanguageUtil.getText(R.string.report_content), (requestCode, respCode, errMsg) -> {
                TipHelper.showShort(R.string.report_success);
            });
        } catch (Exception e) {
            e.printStackTrace();
            TipHelper.showShort(R.string.report_success);
        }
    }

}
