/*
 * Two instances share the upload code and differ only in mPeer, which picks the peer or the group
 * message store and send call. Each instance runs its HTTP work on one worker thread, so its
 * uploads run one at a time in call order. Each result is then posted to the main thread. There
 * the message is either marked failed, or its content is rebuilt with the remote url, saved, sent,
 * and observers are notified.
 */
package com.torvinor.bauhinia.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Video;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.ixvavex.GoBelieve.GoBelieveIM;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends chat messages that carry a file: the file is uploaded first, the message content is
 * rewritten with the remote url (stored and sent under the same uuid), then the message goes to
 * the group, or to the peer for the one-to-one outbox (getPeerInstance). A failed upload marks
 * the message failed. Observers hear the results on the main thread.
 */
public class GroupOutbox {
    private static final String TAG = "imservice";

    /**
     * Callbacks come after the message's content and flags are already updated. Shared recordings
     * from uploadWork report through the audio callbacks.
     */
    public interface OutboxObserver {
        void onAudioUploadSuccess(IMessage msg, String url);

        void onAudioUploadFail(IMessage msg);

        void onImageUploadSuccess(IMessage msg, String url);

        void onImageUploadFail(IMessage msg);

        void onVideoUploadSuccess(IMessage msg, String url, String thumbURL);

        void onVideoUploadFail(IMessage msg);
    }

    private static final GroupOutbox sInstance = new GroupOutbox(false);
    private static final GroupOutbox sPeerInstance = new GroupOutbox(true);

    public static GroupOutbox getInstance() {
        return sInstance;
    }

    /**
     * The outbox of one-to-one chats: the same uploads, then the peer store and sendPeerMessage.
     */
    public static GroupOutbox getPeerInstance() {
        return sPeerInstance;
    }

    private final List<OutboxObserver> mObservers = new ArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * true for the one-to-one outbox: it selects PeerMessageDB and sendPeerMessage instead of the
     * group equivalents.
     */
    private final boolean mPeer;

    private GroupOutbox(boolean peer) {
        mPeer = peer;
    }

    public void addObserver(OutboxObserver ob) {
        if (!mObservers.contains(ob)) {
            mObservers.add(ob);
        }
    }

    public void removeObserver(OutboxObserver ob) {
        mObservers.remove(ob);
    }

    /**
     * msg.content must be an Image, since its width, height and uuid are carried into the rebuilt
     * content. path is the local file to upload.
     */
    public void uploadImage(final IMessage msg, final String path) {
        mExecutor.execute(() -> {
            String url = upload(path, "image/jpeg", "images");
            mHandler.post(() -> {
                if (url == null) {
                    fail(msg);
                    for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                        ob.onImageUploadFail(msg);
                    }
                    return;
                }
                Image image = (Image) msg.content;
                // Passing the old uuid keeps the message's uuid unchanged, while the new raw holds
                // the remote url.
                send(msg, Image.newImage(url, image.width, image.height, image.getUUID()));
                for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                    ob.onImageUploadSuccess(msg, url);
                }
            });
        });
    }

    /**
     * msg.content must be an Audio; only its duration and uuid are carried over.
     */
    public void uploadAudio(final IMessage msg, final String path) {
        mExecutor.execute(() -> {
            String url = upload(path, "audio/amr", "audios");
            mHandler.post(() -> {
                if (url == null) {
                    fail(msg);
                    for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                        ob.onAudioUploadFail(msg);
                    }
                    return;
                }
                Audio audio = (Audio) msg.content;
                send(msg, Audio.newAudio(url, audio.duration, audio.getUUID()));
                for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                    ob.onAudioUploadSuccess(msg, url);
                }
            });
        });
    }

    /**
     * msg.content must be a Video. path is the clip and thumbPath its picture, and each goes to
     * its own collection.
     */
    public void uploadVideo(final IMessage msg, final String path, final String thumbPath) {
        mExecutor.execute(() -> {
            String thumbURL = upload(thumbPath, "image/jpeg", "images");
            // The clip is uploaded only if the thumbnail succeeded. Either failure leaves url
            // null, so the single check below covers both.
            String url = thumbURL == null ? null : upload(path, "video/mp4", "videos");
            mHandler.post(() -> {
                if (url == null) {
                    fail(msg);
                    for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                        ob.onVideoUploadFail(msg);
                    }
                    return;
                }
                Video video = (Video) msg.content;
                send(msg, Video.newVideo(url, thumbURL, video.width, video.height, video.duration, video.getUUID()));
                for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                    ob.onVideoUploadSuccess(msg, url, thumbURL);
                }
            });
        });
    }

    /**
     * A shared local recording: the song file is uploaded and its url written into the content.
     */
    public void uploadWork(final IMessage msg, final String path) {
        mExecutor.execute(() -> {
            String url = upload(path, "audio/mpeg", "files");
            mHandler.post(() -> {
                if (url == null) {
                    fail(msg);
                    for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                        // A failed work upload reports through onAudioUploadFail, as there is no
                        // separate work callback.
                        ob.onAudioUploadFail(msg);
                    }
                    return;
                }
                // Unlike the other kinds, the existing LocalWork is changed in place rather than
                // rebuilt, then sent as is.
                LocalWork work = (LocalWork) msg.content;
                work.setSongUrlAndRaw(url);
                send(msg, work);
                for (OutboxObserver ob : new ArrayList<>(mObservers)) {
                    ob.onAudioUploadSuccess(msg, url);
                }
            });
        });
    }

    /**
     * Marks the stored row failed, then clears uploading and sets failure on the in-memory
     * message.
     */
    private void fail(IMessage msg) {
        markFailure(msg);
        msg.setUploading(false);
        msg.setFailure(true);
    }

    /**
     * Runs on the main thread. The stored content, keyed by msgLocalID, is replaced first, then
     * the in-memory message, then the network send. A false return from the send call marks the
     * message failed in store and memory, while true leaves the flags as they are.
     */
    private void send(IMessage msg, MessageContent content) {
        if (mPeer) {
            PeerMessageDB.getInstance().updateContent(msg.msgLocalID, content.getRaw());
        } else {
            GroupMessageDB.getInstance().updateContent(msg.msgLocalID, content.getRaw());
        }
        msg.setContent(content);
        msg.setUploading(false);

        IMMessage im = new IMMessage();
        im.sender = msg.sender;
        im.receiver = msg.receiver;
        im.msgLocalID = msg.msgLocalID;
        im.content = content.getRaw();
        boolean sent;
        if (mPeer) {
            // Peer messages also set plainContent, here identical to the raw JSON.
            im.plainContent = im.content;
            sent = IMService.get().sendPeerMessage(im);
        } else {
            sent = IMService.get().sendGroupMessage(im);
        }
        if (!sent) {
            markFailure(msg);
            msg.setFailure(true);
        }
    }

    private void markFailure(IMessage msg) {
        if (mPeer) {
            PeerMessageDB.getInstance().markMessageFailure(msg.msgLocalID);
        } else {
            GroupMessageDB.getInstance().markMessageFailure(msg.msgLocalID);
        }
    }

    /**
     * POSTs the file's bytes to the IM file server and returns the url it answers with, or null.
     * kind names the collection ("images", "audios", ...) under the server's api url; pictures go
     * to the configured picture upload url when there is one.
     */
    private static String upload(String path, String contentType, String kind) {
        // A null, empty or missing path returns null without any network call, and callers treat
        // that as an upload failure.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Log.i(TAG, "upload: no file " + path);
            return null;
        }
        GoBelieveIM im = GoBelieveIM.inst;
        // Example: kind "images" with a non-empty picture upload url posts there, while kind
        // "audios" posts to getApiUrl() + "/audios".
        String target = "images".equals(kind) && !TextUtils.isEmpty(im.getUploadImageUrl())
                ? im.getUploadImageUrl() : im.getApiUrl() + "/" + kind;
        // If getApiUrl() returns null, the target becomes "null/audios" and is rejected here for
        // lacking an http prefix.
        if (TextUtils.isEmpty(target) || !target.startsWith("http")) {
            Log.i(TAG, "upload: no server for " + kind);
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            // The body is the file's raw bytes, not a multipart form, and the IM access token is
            // sent as a bearer token.
            conn.setRequestProperty("Authorization", "Bearer " + im.getAccessToken());
            try (InputStream in = new FileInputStream(path); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // Non-2xx answers give null, and the response body is read only for 2xx.
            if (conn.getResponseCode() / 100 != 2) {
                Log.i(TAG, "upload answered " + conn.getResponseCode());
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // src_url is preferred and url is the fallback. An answer with neither, or with an
            // empty value, gives null.
            String url = json.optString("src_url", json.optString("url", null));
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            Log.i(TAG, "upload failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
