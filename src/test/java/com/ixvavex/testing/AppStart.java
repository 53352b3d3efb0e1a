package com.ixvavex.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.Configure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the host's part of starting the app. Robolectric has already created the Application
 * (com.ixvavex.AppApplication, from the manifest); this resolves the launcher intent, starts that activity, lets
 * the main looper run the splash delay, starts the screen the splash asked for, and reports it: the activity,
 * the texts it shows, and a PNG of it (target/start.png).
 *
 * Run: mvn test -Dtest=AppStart [-Dstart.uid=UID -Dstart.token=TOKEN] (a stored uid and token: logged in)
 * [-Dstart.data=/class/path/data.json] (the API stand-in answers from that data file, as in the tests).
 * The screen is a phone's, w360dp-h800dp, as in the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public final TestRule mApi = System.getProperty("start.data") == null ? (base, description) -> base
            : new ApiStandIn(AppStart.class, System.getProperty("start.data"));

    /** Starts the app from its launcher intent and returns the screen it reached. */
    public static Activity start(int uid, String token) {
        Context context = RuntimeEnvironment.getApplication();
        if (uid > 0) {
            Configure.ins().saveLastAccount("", "", token, uid);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(context, found.get(0).activityInfo.name);
        return follow(launcher);
    }

    /** Starts the activity the intent names, then each screen the last one asks for; returns the last. */
    public static Activity follow(Intent first) {
        Activity activity = Robolectric.buildActivity(activityClass(first), first).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** Runs a caller's start call from a plain activity, then starts the screen it asked for. */
    public static <T extends Activity> T openedBy(Class<T> screen, Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper, clock included, until the condition holds; the network answers on its own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 15_000);
    }

    /** As waitUntil, for up to the time given (a song sung in real time). */
    public static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The views of the type under a view (itself included), in layout order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The shown text field under a view whose hint reads the words given, as a user finds it. */
    public static EditText field(View view, String hint) {
        return views(view, EditText.class).stream().filter(field -> field.isShown() && hint.contentEquals(field.getHint()))
                .findFirst().orElseThrow(() -> new AssertionError("no field with the hint " + hint));
    }

    /** Taps a text field as a finger does and types the text into it, as the keyboard would. */
    public static void type(EditText field, String text) {
        assertTrue("the field takes no tap", tap(field));
        assertTrue("the tapped field has no focus", field.hasFocus());
        field.setText(text);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps what shows the text under a view, as a finger would (its nearest clickable view); false when none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View item = view;
            while (!item.isClickable()) {
                item = (View) item.getParent();
            }
            return tap(item);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps a view as a finger does: a touch down and up at the middle of the part of it that shows on screen, sent
     * through its window's root, so whatever is on top there gets it. False when no part of it shows.
     */
    public static boolean tap(View view) {
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            return false;
        }
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.exactCenterX(),
                seen.exactCenterY(), 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, seen.exactCenterX(),
                seen.exactCenterY(), 0);
        boolean taken = root.dispatchTouchEvent(press) && root.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        ShadowLooper.idleMainLooper();
        return taken;
    }

    /** A photo of one colour, saved as a PNG (a picture the user has on the device). */
    public static File writePhoto(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lays the screen out at the device's screen size and writes it as a PNG. */
    public static void writePng(Activity activity, File file) throws IOException {
        writePng(activity.getWindow().getDecorView(), file);
    }

    /** Writes a window's views as they show, at the size and places they were laid out, as a PNG. */
    public static void writeShownPng(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays a window's view (a dialog's, say) out at the device's screen size and writes it as a PNG. */
    public static void writePng(View root, File file) throws IOException {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws IOException {
        int uid = Integer.getInteger("start.uid", 0);
        Activity activity = start(uid, System.getProperty("start.token", ""));
        if (System.getProperty("start.data") != null) {
            // The stand-in answers on the network's threads: give the screen's first requests time to land.
            long end = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > end);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writePng(activity, png);
        System.out.println("START reached " + activity.getClass().getName());
        System.out.println("START texts " + texts(activity.getWindow().getDecorView()));
        System.out.println("START screenshot " + png.getAbsolutePath());
    }
}
