/*
 * An Android IntentService that gives its worker thread a name through the superclass, fetches the
 * shared GcmManager instance when it is built, and holds a sender ID and a one-topic list as
 * constants.
 */
package com.ixvavex.googleGCM.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixvavex.googleGCM.GcmManager;

/**
 * 注册接受GCM消息
 * 
 */
public class GcmRegistrationService extends IntentService {
	
	private static final String TAG = "GcmRegistrationService";
    private static final String senderID = "YOUR_GCM_SENDER_ID";

    private GcmManager gcmManager;

    private static final String [] TOPICS = {"global"};

    public GcmRegistrationService() {
        super("GcmRegistrationService");
        gcmManager = GcmManager.inst();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
