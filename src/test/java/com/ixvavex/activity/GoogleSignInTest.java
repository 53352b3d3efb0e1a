package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Google sign-in on the login screen: the account the user chooses in Google's sign-in screen (handed in by the
 * test, as no Google service runs here) goes out as a Google login (user._login of type 7 with its id token), and
 * the answer's user opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleSignInTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(GoogleSignInTest.class, "google_sign_in.json");

    @Test
    public void chosenGoogleAccountOpensTheMainScreenAsThatUser() throws Exception {
        Activity login = AppStart.start(0, "");
        AppStart.tap(login.findViewById(R.id.btn_google));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        GoogleSignInAccount chosen = GoogleSignInAccount.zab("{\"id\":\"g-118\",\"tokenId\":\"google-token-118\","
                + "\"email\":\"mira@example.com\",\"displayName\":\"Mira\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"g-118\",\"grantedScopes\":[\"profile\"]}");
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", chosen));

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        JsonObject params = mApi.request("user._login").getAsJsonObject("params");
        assertEquals("7", params.get("type").getAsString());
        assertEquals("google-token-118", params.get("access_token").getAsString());
        assertEquals(4343, Configure.ins().getLastUid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitUntil(() -> AppStart.texts(main.getWindow().getDecorView()).contains("Harbour Lights"));
        AppStart.writePng(main, new File("target/google-sign-in-main.png"));
    }
}
