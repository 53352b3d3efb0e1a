package com.ixvavex.util;

import android.content.Context;
import android.content.Intent;

import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.UploadDesc;
import com.ixvavex.service.UploadService;

/**
 * Sends commands to {@link UploadService}, which publishes recorded works.
 */
public final class UploadServiceHelper {

    private UploadServiceHelper() {
    }

    /**
     * Starts publishing the record. Without a description the service uses the one it saved
     * for this record before.
     */
    public static void start(Context context, SingRecordData data, UploadDesc desc) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(UploadService.ACTION_START);
        intent.putExtra("singRecordData", data);
        if (desc != null) {
            intent.putExtra("uploadDesc", desc);
        }
        context.startService(intent);
    }

    /**
     * Cancels the running upload, if any.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(UploadService.ACTION_STOP);
        context.startService(intent);
    }
}
