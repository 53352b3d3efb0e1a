/* Stand-in for DanmakuFlameMaster (not served by any registry): the playback clock handed to DrawHandler.Callback.updateTimer. */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
