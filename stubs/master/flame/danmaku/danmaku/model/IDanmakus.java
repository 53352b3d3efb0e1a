/* Stand-in for DanmakuFlameMaster (not served by any registry): a collection of danmaku items. */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();
}
