package com.ixvavex.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private chat (ChatActivity, as a profile's "Private chat" opens it): the voice recording overlay stays out of
 * sight until a finger holds "Hold to talk"; while it is held the overlay shows its microphone picture and its hint
 * whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRecordTest {

    @Test
    public void recordingOverlayShowsOnlyWhileAFingerHoldsTheTalkButton() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(host, ChatActivity.class).putExtra("uid", 2002).putExtra("name", "Rosa")).setup().get();
        View overlay = chat.findViewById(R.id.recoard);
        View talk = chat.findViewById(R.id.btn_record);
        ShadowLooper.idleMainLooper();
        assertFalse(overlay.isShown());

        // the bar opens on the text field; its voice switch brings "Hold to talk" in its place
        assertTrue(AppStart.tap(chat.findViewById(R.id.img_left_button)));
        assertFalse(chat.findViewById(R.id.inputField).isShown());
        // the first touch asks for the microphone (a touch once it is granted is too short to send, which shows a
        // moment); the next one held down records
        assertTrue(AppStart.tap(talk));
        waitUntil(() -> !overlay.isShown() && talk.isEnabled());
        press(talk, MotionEvent.ACTION_DOWN);
        waitUntil(overlay::isShown);
        TextView hint = overlay.findViewById(R.id.tv_content);
        assertEquals("Slide up to cancel", hint.getText().toString());
        Rect box = new Rect();
        assertTrue(hint.getGlobalVisibleRect(box) && box.width() == hint.getWidth()
                && hint.getWidth() >= hint.getPaint().measureText(hint.getText().toString()));
        assertNotNull(((ImageView) overlay.findViewById(R.id.img_recoard)).getDrawable());
        AppStart.writePng(chat, new File("target/chat_recording.png"));
        press(talk, MotionEvent.ACTION_UP);
    }

    @Test
    public void textTypedBeforeVoiceAndBackCanStillBeSent() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(host, ChatActivity.class).putExtra("uid", 2002).putExtra("name", "Rosa")).setup().get();
        ShadowLooper.idleMainLooper();
        AppStart.type(chat.findViewById(R.id.inputField), "See you at eight");
        View send = chat.findViewById(R.id.live_chat_send_msg);
        assertTrue(send.isShown());
        // the voice switch and back: the words are still in the field, and so is the button that sends them
        assertTrue(AppStart.tap(chat.findViewById(R.id.img_left_button)));
        assertTrue(AppStart.tap(chat.findViewById(R.id.img_left_button)));
        assertTrue(send.isShown());
    }

    /** A finger's touch of one kind at the middle of the view, sent through its window's root. */
    private static void press(View view, int action) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }
}
