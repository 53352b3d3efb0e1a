/* Stand-in for DanmakuFlameMaster (not served by any registry): loads danmaku data for a parser. */
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    /** The data loaded so far, or null when nothing was loaded. */
    IDataSource getDataSource();
}
