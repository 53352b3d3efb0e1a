package com.ixvavex.redpacketrain;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The red-packet rain: its packets are built on a thread of their own while the screen's thread moves, draws and
 * clears them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class RedPacketRainTest {

    /** The rain stopped again and again while its packets come in stops each time without a fault. */
    @Test
    public void stoppingTheRainWhilePacketsComeInStopsIt() {
        RedPacketView rain = rainOnScreen();
        rain.setRedpacketCount(20, 100, RedPacketView.MODE_FIXED);
        long end = System.currentTimeMillis() + 1200;
        while (System.currentTimeMillis() < end) {
            rain.stopRainNow();
        }
    }

    /** A second rain, after one that ran its time, builds all of its packets. */
    @Test
    public void aSecondRainBuildsAllItsPackets() throws Exception {
        RedPacketView rain = rainOnScreen();
        rain.setRedpacketCount(20, 100, RedPacketView.MODE_FIXED);
        Thread.sleep(1500);
        rain.setRedpacketCount(5, 100, RedPacketView.MODE_FIXED);
        Thread.sleep(800);
        assertEquals(5, ReflectionHelpers.<List<?>>getField(rain, "redpacketlist").size());
    }

    /** Random packets share the total: together they carry no more than it. */
    @Test
    public void randomPacketsShareTheTotal() throws Exception {
        RedPacketView rain = rainOnScreen();
        rain.setRedpacketCount(10, 100, RedPacketView.MODE_RANDOM);
        Thread.sleep(800);
        long sum = 0;
        for (RedPacket p : ReflectionHelpers.<List<RedPacket>>getField(rain, "redpacketlist")) {
            sum += p.money;
        }
        assertTrue("sum " + sum, sum <= 100);
    }

    private static RedPacketView rainOnScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketView rain = new RedPacketView(host);
        host.setContentView(rain);
        return rain;
    }
}
