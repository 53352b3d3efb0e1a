/* Stand-in for DanmakuFlameMaster (not served by any registry): turns a data source into danmaku items. The view gives it the displayer before it
 * parses. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {

    protected IDataSource mDataSource;
    protected IDisplayer mDisp;

    public BaseDanmakuParser load(IDataSource source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisp = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    /** Parses the data source once and returns the items. */
    public IDanmakus getDanmakus() {
        return parse();
    }

    protected abstract IDanmakus parse();
}
