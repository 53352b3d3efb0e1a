/*
 * Handles push-notification setup: it fetches an FCM token in the background and reports it to the
 * app server through SongDataMgr2's "user.updateDevice" action, checks Google Play Services and
 * records on AppApplication's googleBean whether the user can install or update them, and hands a
 * stored token to IMProtoControler. The singleton is built in inst(), and its constructor starts
 * the token fetch and then calls sendRegistrationIdToBackend. The fetched token is sent straight
 * to the server and is never written to the token field, which only setToken changes.
 */
package com.ixvavex.googleGCM;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvavex.AppApplication;
import com.ixvavex.googleGCM.service.GcmRegistrationService;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.task.HttpJsonTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmManager implements HttpJsonTask.HttpResponseHandler {

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 4097;
    public static final String TAG = "GcmManager";
    /**
     * Created on the first inst() call and reused after that.
     */
    private static GcmManager instance;
    /**
     * Sent as "key=" + API_KEY in the Authorization header by testPostToGCMServer.
     */
    public static final String API_KEY = "YOUR_SERVER_API_KEY";
    /**
     * Starts empty and is read by getToken and sendRegistrationIdToBackend; only setToken assigns
     * it.
     */
    private String token = "";

    /**
     * The constructor calls init first, but getToken completes later on a callback, so
     * sendRegistrationIdToBackend here reads the field before anything could have called setToken
     * on this new instance.
     */
    private GcmManager() {
        init();
        sendRegistrationIdToBackend();
    }

    public static GcmManager inst(){
        if(instance == null){
            instance = new GcmManager();
        }
        return instance;
    }

    private void init(){
        // The token request is asynchronous, so init returns at once and the listener runs once
        // Firebase completes the task.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed task or a null result ends the callback without reporting
                        // anything.
                        if (!task.isSuccessful() || task.getResult() == null) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log and send to the server
                        Log.d(TAG, "init: FirebaseMessaging.getToken():: " + token);
                        // The token goes straight to the server and is not kept in the token
                        // field.
                        sendTokenToService(token);
                    }
                });

    }

    /**
     * send the registration id to our application server
     */
    public static void  sendTokenToService(String registrationId){
        SongDataMgr2 mgr = SongDataMgr2.getInstance();
        // The filter ties the listener below to the "user.updateDevice" action, so it reacts only
        // to responses for that request.
        DataFilter filter = new DataFilter().addAction("user.updateDevice");
        // A new listener is registered on every call, before updateDevice, so it is in place when
        // the response arrives.
        mgr.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String action, Object data) {
                // Null data is ignored, and a response that is not a success is dropped without a
                // log line.
                if (null != data){
                    final HttpJsonResponse resp = new HttpJsonResponse(data.toString());
                    if (resp.isSuccess()){
                        LogUtils.d(TAG, "device token update success!");
                    }
                }
            }

            @Override
            public void onError(String action, ResponseError error) {
                if (null != error){
                    LogUtils.d(TAG, "device token update fail! " + error.getMessage());
                }
            }
        }, filter);
        mgr.updateDevice("android", registrationId);
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, remember whether the user can install or update it.
     */
    public boolean checkGooglePlayServicesEnabled(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS is reported to analytics and makes the method return
        // false.
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            // For example, SERVICE_VERSION_UPDATE_REQUIRED becomes "service version update
            // required", so the analytics hit is "Google play service version update required".
            String reason = getResultString(result).toLowerCase().replace('_', ' ');
            GoogleAnalyticsManager.getInstance().gaSendViewHit("Google play " + reason);
            // For an error the user can resolve, the shared googleBean is created if needed and
            // one of its two flags is set.
            if (googleAPI.isUserResolvableError(result)) {
                if(AppApplication.get().googleBean == null){
                    AppApplication.get().googleBean = new GoogleBean();
                }
                // A required update sets the update flag, and every other resolvable code sets the
                // install flag; a flag set earlier is not cleared here.
                if(result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
                    AppApplication.get().googleBean.isUpdatelGoogleService = true;
                }else {
                    AppApplication.get().googleBean.isInstallGoogleService = true;
                }
            }else if (AppApplication.get().googleBean != null) {
                AppApplication.get().googleBean.isUpdatelGoogleService = false;
                AppApplication.get().googleBean.isInstallGoogleService = false;
            }

            return false;
        }

        GoogleAnalyticsManager.getInstance().gaSendViewHit("Google play install");
        return true;
    }


    /**
     * Maps ConnectionResult codes to their constant names for logging and analytics; an unmapped
     * code such as 99 gives "UNKNOWN_ERROR_CODE(99)", which the caller lowercases to "unknown
     * error code(99)".
     */
    static String getResultString(int result) {
        switch (result) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";

            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING";

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";

            case ConnectionResult.SERVICE_DISABLED:
                return "SERVICE_DISABLED";

            case ConnectionResult.SIGN_IN_REQUIRED:
                return "SIGN_IN_REQUIRED";

            case ConnectionResult.INVALID_ACCOUNT:
                return "INVALID_ACCOUNT";

            case ConnectionResult.RESOLUTION_REQUIRED:
                return "RESOLUTION_REQUIRED";

            case ConnectionResult.NETWORK_ERROR:
                return "NETWORK_ERROR";

            case ConnectionResult.INTERNAL_ERROR:
                return "INTERNAL_ERROR";

            case ConnectionResult.SERVICE_INVALID:
                return "SERVICE_INVALID";

            case ConnectionResult.DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";

            case ConnectionResult.LICENSE_CHECK_FAILED:
                return "LICENSE_CHECK_FAILED";

            case ConnectionResult.CANCELED:
                return "CANCELED";

            case ConnectionResult.TIMEOUT:
                return "TIMEOUT";

            case ConnectionResult.INTERRUPTED:
                return "INTERRUPTED";

            case ConnectionResult.API_UNAVAILABLE:
                return "API_UNAVAILABLE";

            case ConnectionResult.SIGN_IN_FAILED:
                return "SIGN_IN_FAILED";

            case ConnectionResult.SERVICE_UPDATING:
                return "SERVICE_UPDATING";

            case ConnectionResult.SERVICE_MISSING_PERMISSION:
                return "SERVICE_MISSING_PERMISSION";

            default:
                return "UNKNOWN_ERROR_CODE(" + result + ")";
        }
    }

    public void fetchGooglePlayRegId() {
        // The service is started from the current activity, so if no activity is current, the call
        // does nothing.
        Activity activity = AppApplication.get().getCurrentActivity();
        if (activity != null) {
            Intent regIntent = new Intent(activity, GcmRegistrationService.class);
            activity.startService(regIntent);
        }
    }

    /**
     * Posts the body {"data":{"message":"gcm test msg"},"to":token} to the GCM send endpoint, and
     * does its blocking network I/O on the calling thread.
     */
    public void testPostToGCMServer() {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            JSONObject json = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("message", "gcm test msg");
            json.put("data", dataJson);
            // A local copy; the stored token field, which getToken() and
            // sendRegistrationIdToBackend() read, is left as it is.
            String token = "YOUR_DEVICE_REGISTRATION_TOKEN";
            json.put("to", token);
            URL url = new URL("https://android.googleapis.com/gcm/send");
            // The connection is wrapped by Firebase Performance Monitoring so the request is
            // measured.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestProperty("Authorization", "key=" + API_KEY);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream so the JSON can be written as the
            // request body.
            conn.setDoOutput(true);

            // Send GCM message content.
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(json.toString().getBytes());
            outputStream.close();

            // Read GCM response.
            String resp = "";
            int respCode = conn.getResponseCode();
            // The body is read only for HTTP 200; any other code leaves resp empty, so an empty
            // line is logged.
            if (respCode == 200) {
                inputStream = conn.getInputStream();
                String line = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                while ((line = reader.readLine()) != null) {
                    resp += line + "\n";
                }
                reader.close();
            }
            LogUtils.println(resp);
            LogUtils.println("Check your device/emulator for notification or logcat for confirmation of the receipt of the GCM message.");
        } catch (IOException e) {
            LogUtils.println("Unable to send GCM message.");
            LogUtils.println("Please ensure that API_KEY has been replaced by the server API key, and that the device's registration token is correct (if specified).");
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Passes the stored token field, not the token fetched in init, to the IM controller, and only
     * when TextUtil reports it as non-empty.
     */
    public void sendRegistrationIdToBackend() {
        if (!TextUtil.isEmpty(getToken())) {
            IMProtoControler instance = IMProtoControler.getInstance();
            instance.setDeviceToken(getToken());
        }
    }

    @Override
    public void onHttpTaskResponse(int taskId, int respCode, JSONObject jsonObject) {
        // Only task id 4001 is handled; responses for any other task id are ignored.
        if (4001 == taskId){
            final HttpJsonResponse resp = new HttpJsonResponse(jsonObject);
            resp.isSuccess();
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * The only place the token field changes; sendRegistrationIdToBackend must be called after
     * this to pass a new value on to the IM controller.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
