/* Stand-in for DanmakuFlameMaster (not served by any registry): the source a parser reads danmaku from. */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource {
}
