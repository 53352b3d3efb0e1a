package com.ixvavex.service;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.UploadDesc;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.util.UploadServiceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Publishing a recorded song as SongCommitActivity and the works lists hand it on: UploadServiceHelper.start runs
 * UploadService, whose multipart upload carries the mp3 as the file part "song" and the form in "param" after it.
 * The API stand-in sees song.uploadSong with the work's fields and file, and its answer takes the work off the
 * uploading list.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadWorkTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UploadWorkTest.class, "upload_work.json");

    @Test
    public void publishedSongReachesTheServerWithItsFieldsAndFile() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        File mp3 = File.createTempFile("work", ".mp3");
        Files.write(mp3.toPath(), new byte[3000]);
        SingRecordData record = new SingRecordData();
        record.musicID = 8123;
        record.musicName = "Harbour Lights";
        record.finalMp3Path = mp3.getPath();
        record.recordDuration = 95;
        UploadDesc desc = new UploadDesc();
        desc.title = "Harbour Lights";
        desc.desc = "first take";

        Context context = RuntimeEnvironment.getApplication();
        UploadServiceHelper.stop(context);
        UploadServiceHelper.start(context, record, desc);
        record.uploadStatus = 1;
        Configure.ins().saveUploadingSongList(record);
        waitUntil(() -> Configure.ins().getUploadingList().isEmpty());

        JsonObject sent = mApi.request("song.uploadSong");
        JsonObject params = sent.getAsJsonObject("params");
        assertEquals("token-1001", params.get("token").getAsString());
        assertEquals("8123", params.get("melodyId").getAsString());
        assertEquals("Harbour Lights", params.get("title").getAsString());
        assertEquals("95", params.get("length").getAsString());
        JsonObject song = sent.getAsJsonObject("files").getAsJsonObject("song");
        assertEquals(mp3.getName(), song.get("filename").getAsString());
        assertEquals(3000, song.get("size").getAsInt());
    }

    @Test
    public void refusedUploadIsMarkedFailed() throws Exception {
        mApi.data().remove("song.uploadSong");
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        SingRecordData record = new SingRecordData();
        record.musicID = 8123;
        record.finalMp3Path = File.createTempFile("work", ".mp3").getPath();
        UploadDesc desc = new UploadDesc();
        desc.title = "Harbour Lights";
        desc.desc = "first take";

        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        UploadServiceHelper.stop(context);
        UploadServiceHelper.start(context, record, desc);
        record.uploadStatus = 1;
        Configure.ins().saveUploadingSongList(record);
        waitUntil(() -> Configure.ins().getUploadingList().get(0).uploadStatus == 2);
    }
}
