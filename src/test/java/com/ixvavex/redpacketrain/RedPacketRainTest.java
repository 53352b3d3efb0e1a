package com.ixvavex.redpacketrain;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** A rain paused for a while goes on, when restarted, from where its packets stood. */
    @Test
    public void aRestartedRainGoesOnFromWhereItStood() throws Exception {
        RedPacketView rain = rainOnScreen();
        ShadowLooper.idleMainLooper();
        rain.setRedpacketCount(3, 100, RedPacketView.MODE_FIXED);
        Thread.sleep(800);
        rain.startRain();
        rain.pauseRain();
        Thread.sleep(1000);
        rain.restartRain();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        List<RedPacket> packets = ReflectionHelpers.getField(rain, "redpacketlist");
        assertEquals(3, packets.size());
        for (RedPacket p : packets) {
            assertTrue("moved " + (p.y + p.height) + " at " + p.speed + " px/s", p.y + p.height < p.speed / 2);
        }
    }

    private static RedPacketView rainOnScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketView rain = new RedPacketView(host);
        host.setContentView(rain);
        return rain;
    }
}
