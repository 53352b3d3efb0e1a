package com.ixvavex.advertising;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ixvavex.Configure;
import com.ixvavex.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;

/**
 * Rewarded videos: AdvertisingHelper shows a loaded ad up to three times a day per user. No ad loads on the host,
 * so the helper is given a loaded one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingHelperTest {

    @Test
    public void threeViewsADayAndAgainTheNextDay() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        int[] shown = new int[1];
        RewardedVideoAd ad = (RewardedVideoAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoAd.class}, (proxy, method, args) -> {
                    if (method.getName().equals("show")) shown[0]++;
                    return method.getName().equals("isLoaded") ? true : null;
                });
        AdvertisingHelper helper = new AdvertisingHelper();
        helper.createRewardedAd(Robolectric.buildActivity(Activity.class).setup().get());
        Field field = AdvertisingHelper.class.getDeclaredField("mRewardedVideoAd");
        field.setAccessible(true);
        field.set(helper, ad);

        for (int i = 0; i < 4; i++) {
            helper.rewardedVideoAdShow();
        }
        assertEquals(3, shown[0]);
        // The views were yesterday's.
        Configure.ins().saveReadRewardedTime(TimeUtil.now() - 24 * 3600);
        helper.rewardedVideoAdShow();
        assertEquals(4, shown[0]);
    }
}
