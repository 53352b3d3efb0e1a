/*
 * Builds request objects for room, ranking, background, coin and song-income server commands on
 * top of one SongDataMgr3vBuilder given at construction. Most methods pick a command name and
 * parameter names from their flags, chain setCmd and addParam on the held builder, and return
 * build() for the caller to run. getRoomInfo and getMyUserCoin instead start their calls
 * themselves and report through callbacks. Every method works on the same builder field, so
 * builder state is shared by all methods of one instance.
 */
package com.ixvavex.okhttp;

import com.ixvavex.interfaces.Action2;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.utils.CastUtil;

/**
 * OKHTTP 构造工具,减少冗余代码
 */
public final class ApiBuilder {

    /**
     * Never replaced after construction; getRoomInfo calls newBuilder() on it for each of its
     * requests, while the other methods chain directly on it.
     */
    private final SongDataMgr3vBuilder mSongDataMgr3vBuilder;

    /**
     * Package-private, so callers obtain an ApiBuilder from inside com.ixvavex.okhttp rather
     * than constructing it.
     */
    ApiBuilder(SongDataMgr3vBuilder songDataMgr3vBuilder) {
        this.mSongDataMgr3vBuilder = songDataMgr3vBuilder;
    }

    /**
     * 设置房间黑名单状态
     *
     * @param roomId 房间ID
     * @param userId 用户ID
     * @param add    true 添加黑名单 false 解除黑名单
     * @return 结果
     */
    public SongDataMgr3 setRoomBlacklist(int roomId, int userId, boolean add) {
        // Adding and removing use different commands and different names for the user parameter,
        // add_user_id versus del_user_id; room_id is the same in both.
        if (add) {
            return mSongDataMgr3vBuilder
                    .setCmd("room.addRoomBlacklist")
                    .addParam("room_id", roomId)
                    .addParam("add_user_id", userId)
                    .build();
        }
        return mSongDataMgr3vBuilder
                .setCmd("room.delRoomBlacklist")
                .addParam("room_id", roomId)
                .addParam("del_user_id", userId)
                .build();
    }

    public SongDataMgr3 getIMGameLists(boolean isGroup, int roomId) {
        // isGroup chooses both the command and the parameter name, so the same roomId value is
        // sent as group_id for a group and as user_id otherwise.
        return mSongDataMgr3vBuilder.setCmd(isGroup ? "game.getGroupEntertainmentGameLists" : "game.getPersonalEntertainmentGameLists")
                .addParam(isGroup ? "group_id" : "user_id", roomId)
                .build();
    }


    /**
     * 房主麦克风状态设置
     *
     * @param roomId 房间ID
     * @param open   true 开启麦克风   false 关闭麦克风
     * @return
     */
    public SongDataMgr3 setHostMic(int roomId, boolean open) {
        // Both states send only room_id; the open flag is carried by the command name alone.
        return mSongDataMgr3vBuilder
                .setCmd(open ? "room.openHostMic" : "room.closeHostMic")
                .addParam("room_id", roomId)
                .build();
    }


    /**
     * 切歌榜
     *
     * @param zoneId   地区ID  -1 为全球排行榜
     * @param timeType 时间 day/week/month
     * @param page     页数
     * @return SongDataMgr3
     */
    public SongDataMgr3 getCompetitionZoneSongRankLists(int zoneId, String timeType, int page) {
        // Only a positive zoneId selects one zone. zoneId 5 sends the zone command with
        // competition_zone_id=5, while 0 or -1 picks the global command and passes a null
        // parameter name for the zone. Page size is fixed at 20.
        String cmd = zoneId > 0 ? "song.getCompetitionZoneSongRankLists" : "song.getCompetitionZoneGlobalSongRankLists";
        return mSongDataMgr3vBuilder
                .setCmd(cmd)
                .addParam(zoneId > 0 ? "competition_zone_id" : null, zoneId)
                .addParam("page", page)
                .addParam("limit", 20)
                .addParam("time_type", timeType)
                .build();
    }

    /**
     * 切歌榜
     *
     * @param zoneId   地区ID 全球排行榜 0
     * @param timeType 时间 day/week/month
     * @return SongDataMgr3
     */
    public SongDataMgr3 getCompetitionZoneSongRankInfo(int zoneId, String timeType) {
        // Same zone rule as the list method, but with no paging parameters.
        String cmd = zoneId > 0 ? "song.getCompetitionZoneSongRankInfo" : "song.getCompetitionZoneGlobalSongRankInfo";
        return mSongDataMgr3vBuilder
                .setCmd(cmd)
                .addParam(zoneId > 0 ? "competition_zone_id" : null, zoneId)
                .addParam("time_type", timeType)
                .build();
    }


    /**
     * 房间热门排行榜
     *
     * @param isDiamond true 钻石数排行榜 false tc币消耗排行榜
     * @param timeType  时间类别 day/week/month
     * @param page      页数
     * @return SongDataMgr3
     */
    public SongDataMgr3 getRoomHotRankList(boolean isDiamond, String timeType, int page) {
        // isDiamond picks the diamond or coin ranking command; both send the same time_type and
        // page, with a fixed limit of 20.
        String cmd = isDiamond ? "tool.roomDiamondRankList" : "tool.roomCoinRankList";
        return mSongDataMgr3vBuilder
                .setCmd(cmd)
                .addParam("time_type", timeType)
                .addParam("page", page)
                .addParam("limit", 20)
                .build();
    }


    /**
     * 主播自己当前的信息 可用于获取主播自己的钻石数信息
     *
     * @param isDiamond true 钻石数排行榜 false tc币消耗排行榜
     * @param roomId    房间ID
     * @param timeType  时间类别 day/week/month
     * @return SongDataMgr3
     */
    public SongDataMgr3 getRoomHotRankInfo(boolean isDiamond, int roomId, String timeType) {
        // Unlike the list method, this one sends room_id and no paging, so it concerns one room.
        String cmd = isDiamond ? "tool.roomDiamondRankInfo" : "tool.roomCoinRankInfo";
        return mSongDataMgr3vBuilder
                .setCmd(cmd).addParam("room_id", roomId)
                .addParam("time_type", timeType)
                .build();
    }

    /**
     * 校-麦王 排行榜
     *
     * @param page 页数
     * @return 校麦王列表
     */
    public SongDataMgr3 getMicKingRankList(int roomId, int page) {
        // A positive roomId asks for that room's list with room_id; zero or a negative value asks
        // for the total list. Both use time_type day and 30 entries per page.
        if (roomId > 0) {
            //校-麦王榜 房间排行榜
            return mSongDataMgr3vBuilder.setCmd("ktv_mic_king.getRoomRankList")
                    .addParam("room_id", roomId)
                    .addParam("time_type", "day")
                    .addParam("time_type", "day")
                    .addParam("limit", 30)
                    .addParam("page", page)
                    .build();
        }
        //校-麦王榜  全球排行榜
        return mSongDataMgr3vBuilder.setCmd("ktv_mic_king.getTotalRankList")
                .addParam("time_type", "day")
                .addParam("limit", 30)
                .addParam("page", page)
                .build();
    }


    /**
     * 校-麦王 排行榜详细信息
     *
     * @param roomId 房间ID 大于0的的为房间榜详情，-1 为全球排行榜
     * @return 校麦王列表
     */
    public SongDataMgr3 getMicKingRankInfo(int roomId) {
        // Same split as the list method: roomId > 0 gives the room command with room_id, and any
        // other value gives the total command.
        if (roomId > 0) {
            //校-麦王榜 房间排行榜
            return mSongDataMgr3vBuilder.setCmd("ktv_mic_king.getRoomRankInfo")
                    .addParam("room_id", roomId)
                    .addParam("time_type", "day")
                    .build();
        }

        //校-麦王榜  全球排行榜
        return mSongDataMgr3vBuilder.setCmd("ktv_mic_king.getTotalRankInfo")
                .addParam("time_type", "day")
                .build();
    }


    /**
     * 设置房间信息是否在大厅披露
     *
     * @param roomId 房间ID
     * @param show   是否显示
     * @return 结果
     */
    public SongDataMgr3 setRoomShowInOutsideState(int roomId, boolean show) {
        return mSongDataMgr3vBuilder
                .setCmd(show ? "room.closeRoomShowInfoConfig" : "room.openRoomShowInfoConfig")
                .addParam("room_id", roomId)
                .addParam("key", "is_show_room_info_in_outside")
                .build();

    }


    public void getRoomInfo(int roomId, MultiHttpCallback.OnCallback3 callback) {
        // One slot per request, indexed by the tag set on each call: 0 room detail, 1 background,
        // 2 theme.
        HttpRes[] resArr = new HttpRes[3];
        SongDataMgr3.HttpCallback httpCallback = res -> {
            // Each response lands in the slot named by its tag, so arrival order does not matter.
            resArr[res.getTag()] = res;
            // 三个请求都返回后才回调
            for (HttpRes item : resArr) {
                if (item == null) {
                    return;
                }
            }
            // Arguments follow tag order, not arrival order.
            callback.onCallback(resArr[0], resArr[1], resArr[2]);
        };
        // Each of the three requests starts from newBuilder(), carries room_id and its own tag,
        // and shares httpCallback.
        mSongDataMgr3vBuilder
                .newBuilder()
                .setCmd("room.getRoomDetail")
                .addParam("room_id", roomId)
                .build()
                .setTag(0)
                .call(httpCallback);
        mSongDataMgr3vBuilder
                .newBuilder()
                .setCmd("room_background.getRoomBackgroundInfo")
                .addParam("room_id", roomId)
                .build()
                .setTag(1)
                .call(httpCallback);

        mSongDataMgr3vBuilder.newBuilder()
                .setCmd("room_theme.getRoomThemeInfo")
                .addParam("room_id", roomId)
                .build()
                .setTag(2)
                .call(httpCallback);

    }

    /**
     * 获取用户所有已经拥有的背景
     *
     * @param roomId 房间ID
     * @param page   页的偏移量
     * @return
     */
    public SongDataMgr3 getMyOwnedRoomBackgroundList(int roomId, boolean isExpiration, int page) {
        // Page size depends on the list: 20 for expired backgrounds, 19 for owned ones. The
        // ByPosition variant uses the same sizes.
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "room_background.getExpirationBackgroundList" : "room_background.getOwnBackgroundList")
                .addParam("room_id", roomId)
                .addParam("page", page)
                .addParam("limit", isExpiration ? 20 : 19)
                .build();
    }

    /**
     * 获取用户所有已经拥有的背景
     *
     * @param roomId 房间ID
     * @param page   页的偏移量
     * @return
     */
    public SongDataMgr3 getMyOwnedRoomBackgroundList(int roomId, boolean isExpiration, int page, int limit) {
        // Same commands as the overload above, but the caller chooses the limit.
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "room_background.getExpirationBackgroundList" : "room_background.getOwnBackgroundList")
                .addParam("room_id", roomId)
                .addParam("page", page)
                .addParam("limit", limit)
                .build();
    }

    /**
     * 获取用户所有已经拥有的背景
     *
     * @param roomId   房间ID
     * @param position 角标
     * @return
     */
    public SongDataMgr3 getMyOwnedRoomBackgroundListByPosition(int roomId, boolean isExpiration, int position) {
        // The limit must match the one used for paging, so that the computed page contains the
        // position.
        final int limit = isExpiration ? 20 : 19;
        // Integer division maps an item index to its page. Position 45 gives page 2 for both
        // limits (45/19 and 45/20). Position 19 gives page 1 for owned lists (limit 19) but page 0
        // for expired ones (limit 20).
        final int page = CastUtil.parseInt(position / limit);
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "room_background.getExpirationBackgroundList" : "room_background.getOwnBackgroundList")
                .addParam("room_id", roomId)
                .addParam("page", page)
                .addParam("limit", limit)
                .build();
    }

    /**
     * 获取用户所有已经拥有的聊天背景
     *
     * @param page 页的偏移量
     * @return
     */
    public SongDataMgr3 getMyOwnedChatBackgroundList(boolean isExpiration, int page) {
        // Chat backgrounds use user_background commands without room_id, with the same 20/19 page
        // sizes as room backgrounds.
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "user_background.getExpirationBackgroundList" : "user_background.getOwnBackgroundList")
                .addParam("page", page)
                .addParam("limit", isExpiration ? 20 : 19)
                .build();
    }

    /**
     * 获取用户所有已经拥有的聊天背景
     *
     * @param page 页的偏移量
     * @return
     */
    public SongDataMgr3 getMyOwnedChatBackgroundList(boolean isExpiration, int page, int limit) {
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "user_background.getExpirationBackgroundList" : "user_background.getOwnBackgroundList")
                .addParam("page", page)
                .addParam("limit", limit)
                .build();
    }

    /**
     * 获取用户所有已经拥有的聊天背景
     *
     * @param position 角标
     * @return
     */
    public SongDataMgr3 getMyOwnedChatBackgroundListByPosition(boolean isExpiration, int position) {
        final int limit = isExpiration ? 20 : 19;
        // Same position-to-page division as the room variant: position 38 with limit 19 gives page
        // 2.
        final int page = CastUtil.parseInt(position / limit);
        return mSongDataMgr3vBuilder.setCmd(isExpiration ? "user_background.getExpirationBackgroundList" : "user_background.getOwnBackgroundList")
                .addParam("page", page)
                .addParam("limit", limit)
                .build();
    }

    public void getMyUserCoin(Action2<Long, Long> uidCallback) {
        mSongDataMgr3vBuilder.setCmd("tool.getUserCoin")
                .build().call(res -> {
            // On failure, null is passed to CoinDiamondsPrefs set instead of the data. The array
            // that set returns supplies the first and second callback values.
            final long[] coinDiamonds = CoinDiamondsPrefs.get().set(res.isSuccessful() ? res.getData() : null);
            // The callback is optional; the set call above runs even without one.
            if (uidCallback != null) {
                uidCallback.onAction(coinDiamonds[0], coinDiamonds[1]);
            }
        });
    }

    /**
     * 获取歌曲收入信息 type = 1 TC、 2 钻石 【普通用户】
     *
     * @param songId
     * @param type   (1 TC、 2 钻石 【普通用户】
     * @return
     */
    public SongDataMgr3 getSongGainData(long songId, int type, int page) {
        // One page size of 20 serves whichever paging parameters are sent.
        final int limit = 20;
        SongDataMgr3vBuilder builder = mSongDataMgr3vBuilder.setCmd("tool._getSongGainData")
                .addParam("song", songId)
                .addParam("type", type);
        // type selects the paging pair: 1 sends coin_page and coin_limit, and 2 sends diamond_page
        // and diamond_limit. Any other value, such as 0, sends both pairs with the same page and
        // limit.
        if (type == 1) {
            builder.addParam("coin_page", page)
                    .addParam("coin_limit", limit);
        } else if (type == 2) {
            builder.addParam("diamond_page", page)
                    .addParam("diamond_limit", limit);
        } else {
            builder.addParam("coin_page", page)
                    .addParam("coin_limit", limit)
                    .addParam("diamond_page", page)
                    .addParam("diamond_limit", limit);
        }
        return builder.build();
    }

}
