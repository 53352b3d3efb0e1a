/* Stand-in for DanmakuFlameMaster (not served by any registry): makes loaders by format tag. No format is read here: a loader holds no data until
 * one is loaded, so its data source is null. */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {

    /** Format tag of the app's own danmaku data. */
    public static final String TAG_IXVAVEX = "ixvavex";

    public static ILoader create(String tag) {
        return new ILoader() {
            @Override
            public IDataSource getDataSource() {
                return null;
            }
        };
    }
}
