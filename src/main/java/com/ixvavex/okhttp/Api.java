/*
 * Declares the app's remote calls as bodiless, annotated methods. Each one either names a service
 * command with @CMD or, for the user-action report, a full URL with @POST. Arguments become
 * request keys through @Param, become file parts through @FileParam, become a body through
 * @BodyParam, or arrive as a StringMap or Map whose keys the caller supplies. The params attribute
 * adds fixed pairs that the caller never passes. Every method returns SongDataMgr3, so all calls
 * share one response type. Several commands are declared more than once as overloads that differ
 * in which keys are fixed and which come from the caller.
 */
package com.ixvavex.okhttp;

import com.ixvavex.postbody.UserAction;
import com.ixvavex.postbody.UserActionList;
import com.ixvavex.utils.StringMap;

import java.util.Map;

public interface Api {


    /**
     * Combines a cache hint with a command. fileCache is on, and value is written as 120*1000,
     * which evaluates to 120000. The params array is read in pairs, so {haveNew, 1} adds the one
     * pair haveNew=1 next to the caller's id.
     */
    @Cache(fileCache = true, value = 120*1000)
    @CMD(value = "melody._searchById", params = {"haveNew", "1"})
    SongDataMgr3 melodySearchById(@Param("id")int id);


    /**
     * File caching is enabled but no value is given, so the Cache annotation's default value
     * applies. The id here is a long, like the song id in deleteSong, while melodySearchById takes
     * an int.
     */
    @Cache(fileCache =true)
    @CMD("song._getSong")
    SongDataMgr3 getSongInfo(@Param("id") long id);

    /**
     * Belongs to the same song chorus family as the getNew and getRecommend calls below, but takes
     * an int id and declares no fixed pairs.
     */
    @CMD("song._getChorusMelody")
    SongDataMgr3 getChorusMelody(@Param("id") int id);

    /**
     * Fixes only secret=1. Paging is left entirely to the caller through page, qty and start, plus
     * a withShort int, and each of these five ints is sent under its own key.
     */
    @CMD( value = "song._getUserSongList",params = {"secret", "1"}
            )
    SongDataMgr3 loadUserWorks(@Param("uid") int uid,
                               @Param("page") int page,
                               @Param("qty") int qty,
                               @Param("start") int start,@Param("withShort") int withShort);

    /**
     * Free-text search that fixes haveNew=1, as melodySearchById does. qty and page come from the
     * caller here, whereas the chorus lists below fix qty.
     */
    @CMD( value = "melody._search",params = {"haveNew", "1"})
    SongDataMgr3 melodySearch(@Param("string") String string, @Param("qty") int qty, @Param("page") int page);

    /**
     * Read pairwise, {qty, 20, haveNew, 1} yields qty=20 and haveNew=1. The caller therefore
     * chooses only page, and every page asks for 20 items.
     */
    @CMD(value = "song._getNewChorusMelody", params = {"qty", "20", "haveNew", "1"})
    SongDataMgr3 getNewChorusMelody(@Param("page") int page);

    /**
     * Declares the same two fixed pairs as getNewChorusMelody and differs only in the command, so
     * the two calls page in the same way.
     */
    @CMD(value = "song._getRecommendChorusMelody", params = {"qty", "20", "haveNew", "1"})
    SongDataMgr3 getRecommendChorusMelody(@Param("page") int page);

    /**
     * Lists by singer with page-based paging. secret=1 is fixed, as in loadUserWorks.
     */
    @CMD(params = {"qty", "20", "secret", "1"},value = "song._getChorusMelodyList")
    SongDataMgr3 getChorusMelodyList(@Param("singer") int singer,
                                     @Param("page") int page,
                                     @Param("qty") int qty);

    /**
     * Second singer-list command. Its fixed page size is qty=15 rather than 20, and paging adds a
     * start value after page.
     */
    @CMD(params = {"secret", "1", "qty", "15"},value = "song._getChorusMelodyListV2")
    SongDataMgr3 getChorusMelodyListV2(@Param("singer") int singer,
                                       @Param("page") int page,
                                       @Param("start") int start);

    /**
     * Takes no arguments and declares no fixed pairs, so the request carries only the command
     * name.
     */
    @CMD("config._get")
    SongDataMgr3 getAppConfig();

    /**
     * Has the same bare shape as getAppConfig: no arguments and no fixed pairs.
     */
    @CMD("config._check")
    SongDataMgr3 checkHost();

    /**
     * 账号登录
     */
    @CMD("user._login")
    SongDataMgr3 login(StringMap userInfo);

    /**
     * Google账号登录
     */
    @CMD(value = "user._login",params = {"type","7"})
    SongDataMgr3 loginByGoogle(@Param(value = "access_token",extra = true) String token);

    /**
     * 版本更新弹窗信息
     */
    @CMD(value = "version_update._getPopupInfo",
            params = {"os", "android"})
    SongDataMgr3 getUpdatePopupInfo(@Param("version_code") int versionCode);


    /**
     * 获取歌房详情
     */
    @CMD("room.getRoomDetail")
    SongDataMgr3 getRoomDetail(@Param("room_id") String room_id);

    /**
     * 查询房间豆子充值相关信息
     */
    @CMD("room.getGiftListChargeInfo")
    SongDataMgr3 getGiftListChargeInfo(@Param("room_id") int room_id);

    /**
     * 歌房查询
     *
     * @param search 查询关键字符
     * @param page   第几页
     */
    @CMD(value = "room._searchRoom", params = {"limit", "20"})
    SongDataMgr3 roomSearch(@Param("search") String search, @Param("page") int page);

    /**
     * 歌房查询
     *
     * @param search 查询关键字符
     * @param page   第几页
     */
    @CMD(value = "room._searchRoom", params = {"limit", "20"})
    SongDataMgr3 roomSearch(@Param("search") String search, StringMap conditions, @Param("page") int page);


    /**
     * room_id is an int here. getRoomDetail sends the same key as either a String or an int,
     * depending on which overload is called.
     */
    @CMD("room.getRoomExtendInfo")
    SongDataMgr3 getRoomExtendInfo(@Param("room_id") int room_id);


    /**
     * 全部用户信息
     */
    @CMD("user.getAllInfo")
    SongDataMgr3 getUserAllInfo(@Param("get_user_id") int get_user_id);

    /**
     * Keyed by get_user_id like getUserAllInfo, but unlike that call it has no overload that adds
     * a room_id.
     */
    @CMD("user.getUserLoveAndWorshipInfo")
    SongDataMgr3 getUserLoveAndWorshipInfo(@Param("get_user_id") int get_user_id);

/**
     * 全部用户信息
     */
    @CMD("user.getAllInfo")
    SongDataMgr3 getUserAllInfo(@Param("room_id") int room_id, @Param("get_user_id") int get_user_id);

    /**
     * Single-argument form. The overload below sends the same command with a room_id as well.
     */
    @CMD("user.getMiniInfo")
    SongDataMgr3 getUserMinInfo(@Param("get_user_id") int get_user_id);


    /**
     * Both parameters are ints, so the compiler cannot catch swapped arguments. Pass room_id first
     * and get_user_id second.
     */
    @CMD("user.getMiniInfo")
    SongDataMgr3 getUserMinInfo(@Param("room_id") int room_id, @Param("get_user_id") int get_user_id);

    /**
     * 把该用户加入黑名单内
     */
    @CMD("blacklist.putUserIn")
    SongDataMgr3 putUserToBlacklist(@Param("objUser") int objUser);


    /**
     * 把该用户从黑名单内拿出来
     */
    @CMD("blacklist.pushUserOut")
    SongDataMgr3 pushUserToBlacklist(@Param("objUser") int objUser);


    /**
     * 检查该用户是否在黑名单内
     */
    @CMD("blacklist.checkUser")
    SongDataMgr3 checkUserInBlacklist(@Param("objUser") int objUser);

    /**
     * 黑名单列表
     */
    @CMD(value = "blacklist.userBlacklist", params = {"qty", "20"})
    SongDataMgr3 getBlacklist(@Param("page") int page);


    /**
     * 检查Token登录
     */
    @CMD("user.checkLocalAccountToken")
    SongDataMgr3 checkLocalAccountToken();

    /**
     * 账号激活
     */
    @CMD("user._activeAccount")
    SongDataMgr3 activeAccount(@Param("token") String token);


    /**
     * 获取关注该用户的人信息： 用户页
     */
    @CMD(params = {"qty", "20"}, value = "user.getMyFanList")
    SongDataMgr3 getMyFanList(@Param("page") int page);

    /**
     * 用户的关注信息: 个人用户主页
     */
    @CMD(params = {"qty", "20"}, value = "user.getFocusList")
    SongDataMgr3 getMyFocusList(@Param("page") int page);

    /**
     * 取消关注
     *
     * @param cancelFocus 被取消关注的用户 id
     */
    @CMD(value = "user.cancelFocus")
    SongDataMgr3 cancelFocus(@Param("focusUid") int cancelFocus);

    /**
     * 关注
     *
     * @param addFocus 被关注的用户 id
     */
    @CMD(value = "user.addFocus")
    SongDataMgr3 addFocus(@Param("focusUid") int addFocus);


    /**
     * 上传图片
     */
    @CMD("upload.uploadAvatar")
    SongDataMgr3 uploadAvatar(@FileParam(value = "avatar", mediaType = "image/jpeg") String path);

    /**
     * 创建歌房
     *
     * @param icon 歌房图标文件路径
     */
    @CMD(value = "room.createRoom", params = {"home_display", ""})
    SongDataMgr3 createRoom(Map<String, String> createInfo, @FileParam(value = "icon", mediaType = "image/jpeg") String icon);

    /**
     * 编辑歌房内文字类型信息
     */
    @CMD("room.editRoom")
    SongDataMgr3 editRoomInfo(@Param("id") int roomID, StringMap edit_content);

    /**
     * 编辑歌房图片类型
     */
    @CMD("room.editRoomImage")
    SongDataMgr3 editRoomImage(@Param("id") int roomID, @Param("type") String type, @FileParam(value = "icon", mediaType = "image/jpeg") String icon);

    /**
     * 更换用户歌房主显
     */
    @CMD("friend.changeRoomDisplay")
    SongDataMgr3 changeRoomDisplay(@Param("is_turn_off_room_display") int status);

    /**
     * 上传歌曲
     */
    SongDataMgr3 uploadSong(Map<String, String> uploadInfo, @FileParam(value = "song", mediaType = "*/*") String songFile, FileParams imgParams);

    /**
     * 编辑歌曲背景
     *
     * @param id        歌曲 id
     */
    @CMD("song.editSongBackgroupImages")
    SongDataMgr3 editSongBackgroundImages(@Param("id") long id, FileParams imgParams);

    /**
     * Page size is sent under limit, whereas several melody and song calls above use qty. Each
     * command keeps the key declared for it here, so new calls should copy the key from a sibling
     * in the same command family.
     */
    @CMD(value = "melody.getRecommendMelodyList", params = {"limit", "20"})
    SongDataMgr3 getRecommendMelodyList(@Param("page") int page);

    /**
     * gift_id travels as a String here, while sendGift passes its gift_id as an int.
     */
    @CMD("gift.getGiftConfig")
    SongDataMgr3 getGiftConfig(@Param("gift_id") String gift_id);

    /**
     * get用户金额
     */
    @CMD("tool.getUserCoin")
    SongDataMgr3 getUserCoin();

    /**
     * Shares the daily_bonus prefix with getSignInfo below. Neither call takes arguments.
     */
    @CMD("daily_bonus.signByApp")
    SongDataMgr3 signByApp();

    /**
     * The method name drops the ByApp suffix that the command carries, so search by the command
     * string when tracing this call.
     */
    @CMD("daily_bonus.getSignInfoByApp")
    SongDataMgr3 getSignInfo();

    /**
     * Sends a single song id under key song as a long.
     */
    @CMD("song._singCount")
    SongDataMgr3 addSongPlayCount(
        @Param("song") long song
    );

    /**
     * Also sends its id under key song as a long, even though the command belongs to the melody
     * family.
     */
    @CMD("melody._singCount")
    SongDataMgr3 addMelodySingCount(
        @Param("song") long song
    );

    /**
     * Takes the songs as one String under key song, which the caller must format. addSongPlayCount
     * sends a single long under the same key.
     */
    @CMD("song.delSongList")
    SongDataMgr3 deleteSongList(@Param("song") String songIDArray);

    /**
     * Takes an id and a showType int code chosen by the caller. No values are fixed here, so
     * allowed codes are not visible in this interface.
     */
    @CMD("song.changSongShow")
    SongDataMgr3 changSongShow(@Param("id") long id,
                                 @Param("showType") int showType);

    /**
     * Mirrors deleteSongList, using the same String form under the same key song.
     * recoverAllSongList further down restores by a recover_type instead.
     */
    @CMD("song.recoverSongList")
    SongDataMgr3 recoverSongList(@Param("song") String songIDArray);

    /**
     * Sends three keys: the long id, an int flag isIdentifyChorusUser, and identifyChorusUserIds
     * as one caller-formatted String.
     */
    @CMD("song.changIdentifyChorusUser")
    SongDataMgr3 changIdentifyChorusUser(@Param("id") long id,
                                         @Param("isIdentifyChorusUser") int isIdentifyChorusUser,
                                         @Param("identifyChorusUserIds") String identifyChorusUserIds);

    /**
     * Can pin several songs at once through one String under song_ids_str.
     */
    @CMD("song.setSongTop")
    SongDataMgr3 setSongTop(@Param("song_ids_str") String songIds);

    /**
     * Unpins by a single long under song_id, so it does not accept the String form that setSongTop
     * takes.
     */
    @CMD("song.cancelSongTop")
    SongDataMgr3 cancelSongTop(@Param("song_id") long songId);

    /**
     * Sends two ids of different widths: song_id as a long and competition_zone_id as an int.
     */
    @CMD("song.updateSongCompetitionZone")
    SongDataMgr3 updateSongCompetitionZone(@Param("song_id") long songId,
                                           @Param("competition_zone_id") int competitionZoneId);

    /**
     * Takes one long song_id and declares no paging keys.
     */
    @CMD("song.getSongShowRankLists")
    SongDataMgr3 getSongShowRankLists(@Param("song_id") long songId);

    /**
     * Fixes limit=20, so the caller supplies only page.
     */
    @CMD(value = "song_upload_notice.getUserLists", params = {"limit", "20"})
    SongDataMgr3 getSongUploadNoticeList(@Param("page") int page);

    @CMD("song_upload_notice.getStatus")
    SongDataMgr3 getSongUploadNoticeStatus(@Param("upload_user_id") int songId);

    /**
     * Uses the same upload_user_id key as the status call above, so the same value works for both.
     */
    @CMD("song_upload_notice.add")
    SongDataMgr3 songUploadNoticeAdd(@Param("upload_user_id") int songId);

    /**
     * Cancel counterpart of songUploadNoticeAdd, with an identical key and type.
     */
    @CMD("song_upload_notice.cancel")
    SongDataMgr3 songUploadNoticeCancel(@Param("upload_user_id") int songId);

    /**
     * 获取用户投票信息
     */
    @CMD("song.getUserCompetitionZone")
    SongDataMgr3 getUserSongCompetitionZone();

    /**
     * 寄送礼物给麦上用户
     */
    @CMD("tool.giveGift")
    SongDataMgr3 sendGift(@Param("qty") int qty,
                          @Param("gift_id") int gift_id,
                          @Param("receiver_id") String receiver_id,
                          @Param("scenes_id") int scenes_id,
                          @Param("scenes_type") String scenes_type,
                          @Param("is_backpack") int is_backpack);

    /**
     * Passes renew through as an int and declares no fixed pairs.
     */
    @CMD("user.getZegoToken")
    SongDataMgr3 getZegoToken(@Param("renew") int renew);

    /**
     * Fixed-size form with limit=20. The overload below takes limit as an argument, and Java picks
     * between them by argument count: three arguments here, four below.
     */
    @CMD(value = "tool.getRoomGloryStarRankList", params = {"limit", "20"})
    SongDataMgr3 getRoomGloryStarRankList(@Param("room_id") int room_id,@Param("time_type") String time_type
                    ,@Param("page")int page);

    /**
     * Sends the same command with limit supplied by the caller. For example, (roomId, "week", 1,
     * 50) asks for page 1 with limit 50.
     */
    @CMD("tool.getRoomGloryStarRankList")
    SongDataMgr3 getRoomGloryStarRankList(@Param("room_id") int room_id,@Param("time_type") String time_type
                    ,@Param("page")int page,@Param("limit")int limit);

    /**
     * Summary for the same ranking, keyed by room_id and time_type with no paging keys.
     */
    @CMD("tool.getRoomGloryStarRankInfo")
    SongDataMgr3 getRoomGloryStarRankInfo(@Param("room_id") int room_id,@Param("time_type") String time_type);

    /**
     * Identifies the target user with user_id, not the get_user_id key used by the user info calls
     * above.
     */
    @CMD("user.getBadgeWallMiniLists")
    SongDataMgr3 getBadgeWallMiniLists(@Param("user_id") int user_id);

    /**
     * scene_type and type are caller-chosen Strings, and limit=20 is fixed.
     */
    @CMD(value = "tool.getUserGiftReceiveRecordList", params = {"limit", "20"})
    SongDataMgr3 getUserGiftReceiveRecordList(@Param("scene_type") String scene_type,@Param("type") String type,
                                              @Param("page") int page);

    /**
     * Declares the same keys and fixed limit as the receive-record list above, differing only in
     * the command.
     */
    @CMD(value = "tool.getUserGiftSendRecordList", params = {"limit", "20"})
    SongDataMgr3 getUserGiftSendRecordList(@Param("scene_type") String scene_type,@Param("type") String type,
                                              @Param("page") int page);
    /**
     * Takes one int family_id.
     */
    @CMD("family.getApplyStatus")
    SongDataMgr3 getFamilyApplyStatus(@Param("family_id") int family_id);

    /**
     * Sends the same family_id key as getFamilyApplyStatus.
     */
    @CMD("family.applyRole")
    SongDataMgr3 applyFamilyRole(@Param("family_id") int family_id);

    /**
     * Named getFamilyMoments but sends family.getFamilySongLists. getMomentsSongsByFamily sends
     * moments.getFamilySongLists with the same two keys and the same fixed limit.
     */
    @CMD(value = "family.getFamilySongLists", params = {"limit", "20"})
    SongDataMgr3 getFamilyMoments(@Param("family_id") int family_id,@Param("page") int page);

    /**
     * Searches without paging. searchFamily further down fixes limit=18 and takes a page.
     */
    @CMD("family.search")
    SongDataMgr3 familySearch(@Param("search_str") String search_str);
	
	/**
	 * Fixes two pairs, limit=20 and gift_type=1. The sibling getLoveRankList takes gift_type from
	 * the caller instead.
	 */
	@CMD(value = "rank.getWorshipRankList", params = {"limit", "20", "gift_type", "1"})
    SongDataMgr3 getWorshipRankList(@Param("get_user_id") int get_user_id,@Param("page") int page);

    /**
     * gift_type is an argument here, so the caller picks it on every call.
     */
    @CMD(value = "rank.getLoveRankList", params = {"limit", "20"})
    SongDataMgr3 getLoveRankList(@Param("get_user_id") int get_user_id,
                                 @Param("gift_type") int gift_type,
                                 @Param("page") int page);


    /**
     * Totals counterpart of the worship ranking. gift_type is an argument here, not the fixed 1 of
     * getWorshipRankList.
     */
    @CMD("rank.getWorshipRankTotalScore")
    SongDataMgr3 getWorshipRankTotalScore(@Param("get_user_id") int get_user_id,@Param("gift_type") int gift_type);


    /**
     * Same keys and types as getWorshipRankTotalScore.
     */
    @CMD("rank.getLoveRankTotalScore")
    SongDataMgr3 getLoveRankTotalScore(@Param("get_user_id") int get_user_id,@Param("gift_type") int gift_type);

    /**
     * Fixes qty=20.
     */
    @CMD(value = "user.getRecommendUserList", params = {"qty", "20"})
    SongDataMgr3 getRecommendUserList(@Param("page") int page);


    // 推荐歌词规则
    @CMD("melody.getRecommendLyricRule")
    SongDataMgr3 getRecommendLyricRule(@Param("melody_id") int id);


    /**
     * Takes one int get_user_id.
     */
    @CMD("user.getExtInfo")
    SongDataMgr3 getExtInfo(@Param("get_user_id") int get_user_id);

    // 标签歌曲列表
    @CMD(value = "melody.getTagMelodyList", params = {"limit", "20"})
    SongDataMgr3 getTagMelodyList(@Param("type") String id,
                                  @Param("page") int page);

    // 标签歌曲列表
    @CMD(value = "melody.getCategoryTagMelodyList", params = {"limit", "20"})
    SongDataMgr3 getCategoryTagMelodyList(@Param("tag_id") int tag_id,
                                  @Param("page") int page);

    /* 我的合唱标签 */
    @CMD("user.setUserLoveTag")
    SongDataMgr3 setUserLoveTag(@Param("tag_id") int id);

    /**
     * Deletes one song sent under key song as a long. deleteSongList sends a String under the same
     * key.
     */
    @CMD("song.delSong")
    SongDataMgr3 deleteSong(@Param("song") long song);


    // 标签列表
    @CMD("melody_segment.getSegmentTagList")
    SongDataMgr3 getSegmentTagList();

    // 标签片段歌曲列表
    @CMD(value = "melody_segment.getSegmentTagMelodyList", params = {"limit", "20"})
    SongDataMgr3 getSegmentTagMelodyList(@Param("tag_id") int tagId,
                                            @Param("page") int page);

    /*家族排行榜*/
    @CMD(value = "family.getFamilyRankList", params = {"limit", "20"})
    SongDataMgr3 getFamilyRankList(@Param("time_type") String time_type, @Param("page") int page);

    @POST("http://report-api.example/v1/userAction/report")
    SongDataMgr3 middleReport(@BodyParam UserActionList body);

    /**
     * Overload for a single UserAction posted to the same URL. Java chooses by the static argument
     * type, so a UserActionList always goes to the method above.
     */
    @POST("http://report-api.example/v1/userAction/report")
    SongDataMgr3 middleReport(@BodyParam UserAction body);

    /**
     * Takes one int friend_uid. denyFriendApply sends the same key.
     */
    @CMD("friend.acceptFriendApply")
    SongDataMgr3 acceptFriendApply(@Param("friend_uid") int friendUid);

    /**
     * Sends friend_uid together with a free-text reason String.
     */
    @CMD("friend.addFriendApply")
    SongDataMgr3 addFriendApply(@Param("friend_uid") int friendUid, @Param("reason") String reason);

    /**
     * Both ids are ints. The reverse call, delRoomBlacklist, names its user key del_user_id
     * instead of add_user_id.
     */
    @CMD("room.addRoomBlacklist")
    SongDataMgr3 addRoomBlacklist(@Param("room_id") int roomId, @Param("add_user_id") int addUserId);

    /**
     * Same two keys as addRoomBlacklist.
     */
    @CMD("room.addRoomHostRole")
    SongDataMgr3 addRoomHostRole(@Param("room_id") int roomId, @Param("add_user_id") int addUserId);

    /**
     * weight is a String here. setFamilyRoomRole sends weight as an int under room.setRoomRole.
     */
    @CMD("room.addRoomRole")
    SongDataMgr3 addRoomRole(@Param("room_id") int roomId, @Param("set_user_id") int setUserId, @Param("weight") String weight);

    /**
     * song_list_id is an int and song_id is a long, the same pairing used by setTopSongListSong.
     */
    @CMD("user_song_list.addSongToSongList")
    SongDataMgr3 addSongToSongList(@Param("song_list_id") int songListId, @Param("song_id") long songId);

    /**
     * Takes the same group_id and vote_id ints as closeVote and removeVote, but sends the admin
     * command.
     */
    @CMD("group_vote.adminCloseVote")
    SongDataMgr3 adminCloseVote(@Param("group_id") int groupId, @Param("vote_id") int voteId);

    /**
     * Admin counterpart of removeVote, with identical keys.
     */
    @CMD("group_vote.adminRemoveVote")
    SongDataMgr3 adminRemoveVote(@Param("group_id") int groupId, @Param("vote_id") int voteId);

    /**
     * Sends only room_id. passRoomHostRole and refuseRoomHostRole take an apply_record_id rather
     * than a room_id.
     */
    @CMD("room.applyRoomHostRole")
    SongDataMgr3 applyRoomHostRole(@Param("room_id") int roomId);

    /**
     * Both ids are ints.
     */
    @CMD("vip.buyNewcomerDiscountVip")
    SongDataMgr3 buyNewcomerVipDiscountVip(@Param("activity_id") int activityId, @Param("vip_commodity_id") int vipCommodityId);

    /**
     * Counterpart of setFamilySongTop. Both take a long song_id.
     */
    @CMD("family.cancelFamilySongTop")
    SongDataMgr3 cancelFamilySongTop(@Param("song_id") long songId);

    @CMD("red_envelope.changeRedEnvelopeConfig")
    SongDataMgr3 changeRedEnvelopeConfig(@Param("room_id") int roomId, Map<String, String> config);

    /**
     * Same keys as the admin close.
     */
    @CMD("group_vote.closeVote")
    SongDataMgr3 closeVote(@Param("group_id") int groupId, @Param("vote_id") int voteId);

    /**
     * Despite the Cancel name, this sends collect_song.batchDel with one String under
     * song_ids_str. setSongCollect adds a single long song_id.
     */
    @CMD("collect_song.batchDel")
    SongDataMgr3 collectSongCancel(@Param("song_ids_str") String songIds);

    /**
     * Takes one int task_id. receiveTaskReward uses the same key.
     */
    @CMD("novice_task.completeGuideTask")
    SongDataMgr3 completeGuideTask(@Param("task_id") int taskId);

    /**
     * The receipt is marked extra = true, as every receipt parameter and the Google access token
     * are in this interface. order_id and product_id are Strings.
     */
    @CMD("charge_discount_gift_pack.confirmGooglePayOrder")
    SongDataMgr3 confirmDiscountGooglePayOrder(@Param("order_id") String orderId, @Param("product_id") String productId,
                                               @Param(value = "receipt", extra = true) String receipt);

    /**
     * Mixes a camelCase activityId with snake_case order_sn and app_id. The matching create call
     * sends the same activityId and app_id.
     */
    @CMD("commodity.confirmGooglePay")
    SongDataMgr3 confirmGoogleOrderByDiamond(@Param("activityId") int activityId, @Param("order_sn") String orderSn,
                                             @Param("app_id") String appId, @Param(value = "receipt", extra = true) String receipt);

    /**
     * Confirm step for the roulette order. Its create call takes only app_id.
     */
    @CMD("commodity.confirmNewcomerDiamondRouletteGooglePay")
    SongDataMgr3 confirmNewcomerDiamondRoulette(@Param("order_sn") String orderSn, @Param("app_id") String appId,
                                                @Param(value = "receipt", extra = true) String receipt);

    /**
     * Uses order_id and product_id like confirmDiscountGooglePayOrder, but under the
     * charge_gift_pack family.
     */
    @CMD("charge_gift_pack.confirmGooglePayOrder")
    SongDataMgr3 confirmNewcomerGiftPacketOrderByGiftPack(@Param("order_id") String orderId, @Param("product_id") String productId,
                                                          @Param(value = "receipt", extra = true) String receipt);

    /**
     * Uses order_sn and app_id like the other commodity confirm calls, with the extra receipt.
     */
    @CMD("commodity.confirmVipNewcomerDiscountGooglePay")
    SongDataMgr3 confirmVipNewcomerDiscountOrder(@Param("order_sn") String orderSn, @Param("app_id") String appId,
                                                 @Param(value = "receipt", extra = true) String receipt);

    /**
     * Takes only product_id. The confirm call for this family adds order_id and receipt.
     */
    @CMD("charge_discount_gift_pack.createGooglePayOrder")
    SongDataMgr3 createDiscountGooglePayOrder(@Param("product_id") String productId);

    /**
     * The method name says Play while the command says createGooglePay. It takes activityId and
     * app_id.
     */
    @CMD("commodity.createGooglePay")
    SongDataMgr3 createGooglePlayOrderByDiamond(@Param("activityId") int activityId, @Param("app_id") String appId);

    /**
     * Takes only app_id.
     */
    @CMD("commodity.createNewcomerDiamondRouletteGooglePay")
    SongDataMgr3 createNewcomerDiamondRoulette(@Param("app_id") String appId);

    /**
     * Takes only product_id, like the discount create call above.
     */
    @CMD("charge_gift_pack.createGooglePayOrder")
    SongDataMgr3 createNewcomerGiftPacketOrderByGiftPack(@Param("product_id") String productId);

    /**
     * Takes no arguments, so nothing about the new list is sent here. Its cover and info are set
     * by editSongListCover and editSongListInfo.
     */
    @CMD("user_song_list.createSongList")
    SongDataMgr3 createSongList();

    /**
     * Takes only app_id.
     */
    @CMD("commodity.createVipNewcomerDiscountGooglePay")
    SongDataMgr3 createVipNewcomerDiscountOrder(@Param("app_id") String appId);

    /**
     * Uses the same long id key as delSongComment but sends a different command.
     */
    @CMD("comment.delComment")
    SongDataMgr3 delComment(@Param("id") long id);

    /**
     * Reverse of addRoomBlacklist. The user key is del_user_id.
     */
    @CMD("room.delRoomBlacklist")
    SongDataMgr3 delRoomBlacklist(@Param("room_id") int roomId, @Param("del_user_id") int delUserId);

    /**
     * Same id form as delComment.
     */
    @CMD("comment.delSongComment")
    SongDataMgr3 delSongComment(@Param("id") long id);

    /**
     * Takes one int id.
     */
    @CMD("collect_room.del")
    SongDataMgr3 deleteCollectRoom(@Param("id") int id);

    /**
     * Sends a uuid String alongside a delete_user_id int.
     */
    @CMD("user.deleteFacebookHistoricalAccount")
    SongDataMgr3 deleteFacebookHistoricalAccount(@Param("uuid") String uuid, @Param("delete_user_id") int deleteUserId);

    /**
     * Takes one int friend_uid.
     */
    @CMD("friend.deleteFriend")
    SongDataMgr3 deleteFriend(@Param("friend_uid") int friendUid);

    /**
     * Takes one int moment_id.
     */
    @CMD("moments.delete")
    SongDataMgr3 deleteMoments(@Param("moment_id") int momentId);

    /**
     * Same key as acceptFriendApply.
     */
    @CMD("friend.denyFriendApply")
    SongDataMgr3 denyFriendApply(@Param("friend_uid") int friendUid);

    /**
     * Sends two int settings together, is_hide_comment and comment_permission, with the long song
     * id.
     */
    @CMD("song.editSongCommentPermission")
    SongDataMgr3 editSongCommentPermission(@Param("id") long id, @Param("is_hide_comment") int isHideComment,
                                           @Param("comment_permission") int commentPermission);

    /**
     * Named editSongInfo but sends song.editSongDesc, carrying desc and title Strings.
     */
    @CMD("song.editSongDesc")
    SongDataMgr3 editSongInfo(@Param("id") long id, @Param("desc") String desc, @Param("title") String title);

    /**
     * cover is a file path String declared as a JPEG part, like the other image uploads here.
     */
    @CMD("user_song_list.editSongListCover")
    SongDataMgr3 editSongListCover(@Param("song_list_id") int songListId,
                                   @FileParam(value = "cover", mediaType = "image/jpeg") String cover);

    @CMD("user_song_list.editSongListInfo")
    SongDataMgr3 editSongListInfo(@Param("song_list_id") int songListId, StringMap info);

    /**
     * Takes one int type.
     */
    @CMD("user.entertainmentPay")
    SongDataMgr3 gameEntertainmentPay(@Param("type") int type);

    /**
     * Sends installTime as a long.
     */
    @CMD("user._getAccountInfo")
    SongDataMgr3 getAccountInfo(@Param("installTime") long installTime);

    /**
     * Takes one int room_id.
     */
    @CMD("on_mic_achievement.getAchievementList")
    SongDataMgr3 getAchievementList(@Param("room_id") int roomId);

    /**
     * Takes one int type.
     */
    @CMD("activity._getActivityBanner")
    SongDataMgr3 getActivityBanner(@Param("type") int type);

    /**
     * Takes no arguments.
     */
    @CMD("activity._getAdvertising")
    SongDataMgr3 getAdvertising();

    @CMD("room.getApplyRoomHostRoleList")
    @Cache(fileCache = true, value = 1000)
    SongDataMgr3 getApplyRoomHostRoleList(@Param("room_id") int roomId);

    /**
     * Takes no arguments.
     */
    @CMD("audition.getAuditionInfo")
    SongDataMgr3 getAuditionInfo();

    /**
     * Takes one int commodity_id.
     */
    @CMD("room_background.getBackgroundCommodityInfo")
    SongDataMgr3 getBackgroundCommodityInfo(@Param("commodity_id") int commodityId);

    /**
     * Fixes limit=20, with room_id and page from the caller.
     */
    @CMD(value = "room_background.getBackgroundCommodityList", params = {"limit", "20"})
    SongDataMgr3 getBackgroundCommodityList(@Param("room_id") int roomId, @Param("page") int page);

    /**
     * Same keys and fixed limit as the commodity list above.
     */
    @CMD(value = "room_background.getBackgroundPurchaseRecordList", params = {"limit", "20"})
    SongDataMgr3 getBackgroundPurchaseRecordList(@Param("room_id") int roomId, @Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_daily_bonus.getUserInfo")
    SongDataMgr3 getBonusInfo();

    /**
     * Takes no arguments.
     */
    @CMD("room.getBulletChatCount")
    SongDataMgr3 getBulletChatCount();

    /**
     * Takes one int category_id.
     */
    @CMD("tool.getCategoryGiftLists")
    SongDataMgr3 getCategoryGiftLists(@Param("category_id") int categoryId);

    /**
     * Takes no arguments.
     */
    @CMD("tool.getCategoryLists")
    SongDataMgr3 getCategoryLists();

    /**
     * Takes no arguments.
     */
    @CMD("melody.getCategoryTagList")
    SongDataMgr3 getCategoryTagList();

    /**
     * song_id is an int here, while most song-id calls in this interface use long. Fixes limit=20.
     */
    @CMD(value = "song.getChorusBaseDetailChorusSongRankLists", params = {"limit", "20"})
    SongDataMgr3 getChorusBaseDetailChorusSongRankLists(@Param("song_id") int songId, @Param("page") int page);

    /**
     * Same int song_id and fixed limit as the call above.
     */
    @CMD(value = "song.getChorusBaseDetailJudgeRankLists", params = {"limit", "20"})
    SongDataMgr3 getChorusBaseDetailJudgeRankLists(@Param("song_id") int songId, @Param("page") int page);

    /**
     * Same shape as the two chorus-base rank lists above.
     */
    @CMD(value = "song.getChorusBaseDetailPraiseRankLists", params = {"limit", "20"})
    SongDataMgr3 getChorusBaseDetailPraiseRankLists(@Param("song_id") int songId, @Param("page") int page);

    /**
     * Sends the same command as getMyCollectSongs. This one fixes qty=20, while that one fixes
     * limit=20.
     */
    @CMD(value = "collect_song.list", params = {"qty", "20"})
    SongDataMgr3 getCollectSong(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("colorful_lyrics.getColorfulLyricsList")
    SongDataMgr3 getColorfulLyricsList();

    /**
     * Takes no arguments.
     */
    @CMD("song.getCompetitionZoneInfo")
    SongDataMgr3 getCompetitionZoneInfo();

    /**
     * Takes no arguments.
     */
    @CMD("song.getCompetitionZoneLists")
    SongDataMgr3 getCompetitionZoneLists();

    /**
     * Takes no arguments.
     */
    @CMD("red_envelope.getConditionSettingList")
    SongDataMgr3 getConditionSettingList();

    /**
     * Takes no arguments.
     */
    @CMD("charge_discount_gift_pack.getGooglePayGiftPackInfo")
    SongDataMgr3 getDiscountGooglePayGiftPackInfo();

    /**
     * Fixes limit=20, so the caller supplies only page.
     */
    @CMD(value = "home.getDiscoveryPageChorusSelectionsList", params = {"limit", "20"})
    SongDataMgr3 getDiscoveryPageChorusSelectionsList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "home.getDiscoveryPageDiscoverUserList", params = {"limit", "20"})
    SongDataMgr3 getDiscoveryPageDiscoverUserList(@Param("page") int page);

    /**
     * Fixes limit=21 rather than the 20 of its sibling discovery lists, so each page here asks for
     * 21 items.
     */
    @CMD(value = "home.getDiscoveryPageGuessYouLoveSongList", params = {"limit", "21"})
    SongDataMgr3 getDiscoveryPageGuessYouLoveSongList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "home.getDiscoveryPageHotRoomList", params = {"limit", "20"})
    SongDataMgr3 getDiscoveryPageHotRoomList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "home.getDiscoveryPagePopularSongList", params = {"limit", "20"})
    SongDataMgr3 getDiscoveryPagePopularSongList(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("home.getDiscoveryTagList")
    SongDataMgr3 getDiscoveryTagList();

    /**
     * Takes the account as a String.
     */
    @CMD("user._getFacebookHistoricalAccountList")
    SongDataMgr3 getFacebookHistoryAccounts(@Param("account") String account);

    @CMD("family.getDetailInfo")
    SongDataMgr3 getFamilyDetail(@Param("family_id") int familyId);

    /**
     * limit comes from the caller. type and time_type are Strings.
     */
    @CMD("family._getFamilyMembersDiamondGiftRankList")
    SongDataMgr3 getFamilyMembersDiamondGiftRankList(@Param("time_type") String timeType, @Param("type") String type,
                                                     @Param("limit") int limit);

    /**
     * Takes no arguments.
     */
    @CMD("friend.getFriendApplyList")
    SongDataMgr3 getFriendApplyList();

    /**
     * Fixed qty=20 form. The overload below lets the caller set qty.
     */
    @CMD(value = "friend.getFriendList", params = {"qty", "20"})
    SongDataMgr3 getFriendList(@Param("page") int page);

    /**
     * Two-int overload of getFriendList that sends page and a caller-chosen qty.
     */
    @CMD("friend.getFriendList")
    SongDataMgr3 getFriendList(@Param("page") int page, @Param("qty") int qty);

    /**
     * Takes no arguments.
     */
    @CMD("tool.getGiftBackpackList")
    SongDataMgr3 getGiftBackpackList();

    /**
     * group_id is a long here, as in the group calls. The group_vote calls pass it as an int.
     */
    @CMD("group_red_envelope.getConfig")
    SongDataMgr3 getGroupRedPacketConfig(@Param("group_id") long groupId);

    /**
     * group_id and vote_id are both ints.
     */
    @CMD("group_vote.getGroupVoteInfo")
    SongDataMgr3 getGroupVoteInfo(@Param("group_id") int groupId, @Param("vote_id") int voteId);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "group_vote.getGroupVoteList", params = {"limit", "20"})
    SongDataMgr3 getGroupVoteList(@Param("group_id") int groupId, @Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("novice_task.getGuideTaskList")
    SongDataMgr3 getGuideTaskList();

    /**
     * props_id is a String.
     */
    @CMD("props.getHeadWearConfig")
    SongDataMgr3 getHeadWearConfig(@Param("props_id") String propsId);

    /**
     * Takes no arguments.
     */
    @CMD("home.getHomepageCategoryFeatureLists")
    SongDataMgr3 getHomepageCategoryFeatureLists();

    /**
     * Fixes limit=21, like the discovery song list, with type as a String.
     */
    @CMD(value = "song.getHomepageSongLists", params = {"limit", "21"})
    SongDataMgr3 getHomepageSongLists(@Param("type") String type, @Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("home.getHomepageTopFeatureLists")
    SongDataMgr3 getHomepageTopFeatureLists();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song_topic.getHottestTopicTrendLists", params = {"limit", "20"})
    SongDataMgr3 getHottestTopicTrendLists(@Param("topic_id") int topicId, @Param("page") int page);

    /**
     * Same key as the room background commodity info, but for the user_background family.
     */
    @CMD("user_background.getBackgroundCommodityInfo")
    SongDataMgr3 getIMBackgroundCommodityInfo(@Param("commodity_id") int commodityId);

    /**
     * Fixes limit=20 and takes no room_id, unlike the room background list.
     */
    @CMD(value = "user_background.getBackgroundCommodityList", params = {"limit", "20"})
    SongDataMgr3 getIMBackgroundCommodityList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "user_background.getBackgroundPurchaseRecordList", params = {"limit", "20"})
    SongDataMgr3 getIMBackgroundPurchaseRecordList(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("user.getIMToken")
    SongDataMgr3 getIMToken();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "intimacy.getCloseFriendLists", params = {"limit", "20"})
    SongDataMgr3 getIntimacyCloseFriendLists(@Param("page") int page);

    /**
     * Takes one int intimacy_user_id.
     */
    @CMD("intimacy.getIntimacyUserInfo")
    SongDataMgr3 getIntimacyUserInfo(@Param("intimacy_user_id") int intimacyUserId);

    /**
     * Takes no arguments.
     */
    @CMD("judge._getJudgeSongList")
    SongDataMgr3 getJudgeSongList();

    /**
     * Same keys and fixed limit as getFamilyMoments, but the command is in the moments family.
     */
    @CMD(value = "moments.getFamilySongLists", params = {"limit", "20"})
    SongDataMgr3 getMomentsSongsByFamily(@Param("family_id") int familyId, @Param("page") int page);

    /**
     * Takes a moment_id rather than a page, unlike the other moments list calls.
     */
    @CMD("moments._getFocusSongList")
    SongDataMgr3 getMomentsSongsByFocus(@Param("moment_id") int momentId);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "moments.getFriendSongLists", params = {"limit", "20"})
    SongDataMgr3 getMomentsSongsByFriend(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "collect_room.list", params = {"limit", "20"})
    SongDataMgr3 getMyCollectRooms(@Param("page") int page);

    /**
     * Shares collect_song.list with getCollectSong but fixes limit instead of qty.
     */
    @CMD(value = "collect_song.list", params = {"limit", "20"})
    SongDataMgr3 getMyCollectSongs(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("family.getMyInfo")
    SongDataMgr3 getMyFamilyInfo();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "group_vote.getMyInitiateVoteRecordList", params = {"limit", "20"})
    SongDataMgr3 getMyInitiateVoteRecordList(@Param("group_id") int groupId, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "moments.getMyMomentsList", params = {"limit", "20"})
    SongDataMgr3 getMyMomentsList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "user_song_list.getMySongListLists", params = {"limit", "20"})
    SongDataMgr3 getMySongListLists(@Param("page") int page);

    /**
     * Fixes limit=20, with song_list_id from the caller.
     */
    @CMD(value = "user_song_list.getMySongListSongLists", params = {"limit", "20"})
    SongDataMgr3 getMySongListSongLists(@Param("song_list_id") int songListId, @Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("theme.getMyThemeInfo")
    SongDataMgr3 getMyThemeInfo();

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_daily_bonus.getDailyBonusInfo")
    SongDataMgr3 getNewcomerDailyBonusInfo();

    /**
     * Takes no arguments.
     */
    @CMD("commodity.newcomerDiamondRouletteAndroidCommodityList")
    SongDataMgr3 getNewcomerDiamondRouletteCommodityList();

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_free_gift.getGiftPackList")
    SongDataMgr3 getNewcomerGiftList();

    /**
     * Takes no arguments.
     */
    @CMD("charge_gift_pack.getGooglePayGiftPackInfo")
    SongDataMgr3 getNewcomerGiftPackInfo();

    /**
     * Takes one int activity_id.
     */
    @CMD("vip.getNewcomerDiscountActivityDetailInfo")
    SongDataMgr3 getNewcomerVipDiscountActivityDetailInfo(@Param("activity_id") int activityId);

    /**
     * Takes no arguments.
     */
    @CMD("vip.getNewcomerDiscountActivityInfo")
    SongDataMgr3 getNewcomerVipDiscountActivityInfo();

    /**
     * Takes no arguments.
     */
    @CMD("commodity.vipNewcomerDiscountAndroidCommodityList")
    SongDataMgr3 getNewcomerVipDiscountCommodityList();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "melody.getNewestMelodyLists", params = {"limit", "20"})
    SongDataMgr3 getNewestMelodyLists(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song_topic.getNewestTopicTrendLists", params = {"limit", "20"})
    SongDataMgr3 getNewestTopicTrendLists(@Param("topic_id") int topicId, @Param("page") int page);

    /**
     * Read side of noticeChangeConfig. It takes no arguments.
     */
    @CMD("user_notice_config.getConfig")
    SongDataMgr3 getNoticeConfig();

    /**
     * Takes no arguments.
     */
    @CMD("commodity.getOfficialWebChargeConfig")
    SongDataMgr3 getOfficialWebChargeConfig();

    /**
     * Takes no arguments.
     */
    @CMD("user.getPersonalPageCategoryFeatureLists")
    SongDataMgr3 getPersonalPageCategoryFeatureLists();

    /**
     * Takes no arguments.
     */
    @CMD("user.getPersonalPageCategoryPlayLists")
    SongDataMgr3 getPersonalPageCategoryPlayLists();

    /**
     * Takes no arguments.
     */
    @CMD("user.getPersonalPageTopPlayLists")
    SongDataMgr3 getPersonalPageTopPlayLists();

    /**
     * Takes no arguments.
     */
    @CMD("config.getPopUpSequenceConfig")
    SongDataMgr3 getPopUpSequenceConfig();

    /**
     * Takes no arguments.
     */
    @CMD("friend.getPrivacyConfigLists")
    SongDataMgr3 getPrivacyConfigLists();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "theme.getPurchaseRecordList", params = {"limit", "20"})
    SongDataMgr3 getPurchaseRecordList(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("melody.getRandomRecommendMelodyLists")
    SongDataMgr3 getRandomRecommendMelodyLists();

    /**
     * Takes no arguments.
     */
    @CMD("room.getRecentVisitRoomLists")
    SongDataMgr3 getRecentVisitRoomLists();

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_focus_guide.getRecommendFocusUserList")
    SongDataMgr3 getRecommendFocusUserList();

    /**
     * Both page and limit come from the caller, with no fixed pairs.
     */
    @CMD("song_topic.getRecommendTopicLists")
    SongDataMgr3 getRecommendTopicLists(@Param("page") int page, @Param("limit") int limit);

    /**
     * Read counterpart of changeRedEnvelopeConfig, keyed by room_id.
     */
    @CMD("red_envelope.getRedEnvelopeConfig")
    SongDataMgr3 getRedEnvelopeConfig(@Param("room_id") int roomId);

    /**
     * Takes no arguments.
     */
    @CMD("red_envelope.getRedEnvelopeCoverList")
    SongDataMgr3 getRedEnvelopeCoverList();

    /**
     * Takes no arguments.
     */
    @CMD("user._getRegisterRewardInfo")
    SongDataMgr3 getRegisterRewardInfo();

    /**
     * Takes no arguments.
     */
    @CMD("audition.getRewardInfo")
    SongDataMgr3 getRewardInfo();

    /**
     * Fixes weight to one String that joins three values with commas. It is sent as a single
     * field, not as three.
     */
    @CMD(value = "room.getAdminRoleList", params = {"weight", "30,40,45"})
    SongDataMgr3 getRoomAdminRoleList(@Param("room_id") int roomId);

    /**
     * Takes one int room_id.
     */
    @CMD("room_background.getRoomBackgroundInfo")
    SongDataMgr3 getRoomBackgroundInfo(@Param("room_id") int roomId);

    /**
     * Takes one int room_id.
     */
    @CMD("room.getRoomBlacklistList")
    SongDataMgr3 getRoomBlacklistList(@Param("room_id") int roomId);

    /**
     * Single-argument form keyed by room_id.
     */
    @CMD("room.getRoomChargeInfo")
    SongDataMgr3 getRoomChargeInfo(@Param("room_id") int roomId);

    /**
     * This overload sends a different command, room.getGiftListChargeFirstActivityInfo. Passing an
     * activity_id therefore switches the command as well as adding a key.
     */
    @CMD("room.getGiftListChargeFirstActivityInfo")
    SongDataMgr3 getRoomChargeInfo(@Param("room_id") int roomId, @Param("activity_id") int activityId);

    /**
     * Sends room_id and a time_type String.
     */
    @CMD("room.getRoomContributionFamilyRankList")
    SongDataMgr3 getRoomContributionFamilyRankList(@Param("room_id") int roomId, @Param("time_type") String timeType);

    /**
     * Same keys as the family contribution list.
     */
    @CMD("room.getRoomContributionRankList")
    SongDataMgr3 getRoomContributionRankList(@Param("room_id") int roomId, @Param("time_type") String timeType);

    /**
     * int overload of getRoomDetail. The String version near the top sends the same room_id key.
     */
    @CMD("room.getRoomDetail")
    SongDataMgr3 getRoomDetail(@Param("room_id") int roomId);

    /**
     * Takes one int room_id.
     */
    @CMD("game.getRoomEntertainmentGameLists")
    SongDataMgr3 getRoomEntertainmentGameLists(@Param("room_id") int roomId);

    /**
     * Uses the camelCase key roomId rather than the room_id used by most room calls.
     */
    @CMD("red_envelope.getRoomEnvelope")
    SongDataMgr3 getRoomEnvelope(@Param("roomId") int roomId);

    /**
     * Marked for file caching with value 1000, like getApplyRoomHostRoleList.
     */
    @CMD("room.getRoomHostRoleList")
    @Cache(fileCache = true, value = 1000)
    SongDataMgr3 getRoomHostRoleList(@Param("room_id") int roomId);

    /**
     * Sends mode as a String and fixes limit=20.
     */
    @CMD(value = "room._getRoomByMode", params = {"limit", "20"})
    SongDataMgr3 getRoomListByMode(@Param("mode") String mode, @Param("page") int page);

    /**
     * Fixes qty=20 rather than limit.
     */
    @CMD(value = "room.getRoomManageOperateRecord", params = {"qty", "20"})
    SongDataMgr3 getRoomManageOperateRecord(@Param("room_id") int roomId, @Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("activity._getMode")
    SongDataMgr3 getRoomMode();

    /**
     * props_id is a String.
     */
    @CMD("props.getRoomMountConfig")
    SongDataMgr3 getRoomMountConfig(@Param("props_id") String propsId);

    /**
     * Takes one int room_id.
     */
    @CMD("room.getRoomShowInfoConfig")
    SongDataMgr3 getRoomShowInfoConfig(@Param("room_id") int roomId);

    /**
     * Takes one int room_id.
     */
    @CMD("room_theme.getRoomThemeInfo")
    SongDataMgr3 getRoomThemeInfo(@Param("room_id") int roomId);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "room_theme.getThemeList", params = {"limit", "20"})
    SongDataMgr3 getRoomThemeList(@Param("room_id") int roomId, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "room_theme.getPurchaseRecordList", params = {"limit", "20"})
    SongDataMgr3 getRoomThemePurchaseRecordList(@Param("room_id") int roomId, @Param("page") int page);

    /**
     * Pass room_id first and get_user_id second.
     */
    @CMD("user.getSimpleInfo")
    SongDataMgr3 getSimpleUserInfo(@Param("room_id") int roomId, @Param("get_user_id") int getUserId);

    /**
     * Takes one long song_id.
     */
    @CMD("collect_song.status")
    SongDataMgr3 getSongCollectStatus(@Param("song_id") long songId);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "message.getSongCommentRecord", params = {"limit", "20"})
    SongDataMgr3 getSongCommentRecord(@Param("page") int page);

    /**
     * Keyed by melody_id rather than song_id, with a fixed limit=20.
     */
    @CMD(value = "song.getSongDetailCharmRankLists", params = {"limit", "20"})
    SongDataMgr3 getSongDetailCharmRankLists(@Param("melody_id") int melodyId, @Param("page") int page);

    /**
     * Same keys and fixed limit as the charm rank list.
     */
    @CMD(value = "song.getSongDetailChorusBaseRankLists", params = {"limit", "20"})
    SongDataMgr3 getSongDetailChorusBaseRankLists(@Param("melody_id") int melodyId, @Param("page") int page);

    /**
     * Same keys and fixed limit as the charm rank list.
     */
    @CMD(value = "song.getSongDetailJudgeRankLists", params = {"limit", "20"})
    SongDataMgr3 getSongDetailJudgeRankLists(@Param("melody_id") int melodyId, @Param("page") int page);

    /**
     * Same keys and fixed limit as the charm rank list.
     */
    @CMD(value = "song.getSongDetailPraiseRankLists", params = {"limit", "20"})
    SongDataMgr3 getSongDetailPraiseRankLists(@Param("melody_id") int melodyId, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "message.getSongPraiseRecord", params = {"limit", "20"})
    SongDataMgr3 getSongPraiseRecord(@Param("page") int page);

    /**
     * song_id is a long here, and limit=20 is fixed.
     */
    @CMD(value = "praise.getSongPraiseUserList", params = {"limit", "20"})
    SongDataMgr3 getSongPraiseUserList(@Param("song_id") long songId, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "message.getReceiveGiftRecord", params = {"limit", "20"})
    SongDataMgr3 getSongReceiveGiftRecord(@Param("page") int page);

    /**
     * Takes one int topic_id.
     */
    @CMD("song_topic.getTopicInfo")
    SongDataMgr3 getSongTopicInfo(@Param("topic_id") int topicId);

    /**
     * Takes no arguments.
     */
    @CMD("home._getTagList")
    SongDataMgr3 getTagList();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "theme.getThemeList", params = {"limit", "20"})
    SongDataMgr3 getThemeList(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("config._getUuidAccountConfig")
    SongDataMgr3 getUUIDAccountConfig();

    /**
     * Takes no arguments.
     */
    @CMD("audition.getUploadSongRewardInfo")
    SongDataMgr3 getUploadSongRewardInfo();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song_topic.getUploadTopicLists", params = {"limit", "20"})
    SongDataMgr3 getUploadTopicLists(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("melody.getUserCategoryTagList")
    SongDataMgr3 getUserCategoryTagList();

    /**
     * Identifies the user with user_id.
     */
    @CMD("honor_certificate_wall.getUserMiniLists")
    SongDataMgr3 getUserCertificateWallList(@Param("user_id") int userId);

    /**
     * Takes no arguments.
     */
    @CMD("red_envelope.getUserCoverList")
    SongDataMgr3 getUserCoverList();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song.getUserDeleteChorusMelodyList", params = {"limit", "20"})
    SongDataMgr3 getUserDeleteChorusMelodyList(@Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song.getUserDeleteSongList", params = {"limit", "20"})
    SongDataMgr3 getUserDeleteSongList(@Param("page") int page);

    /**
     * Identifies the user with user_id.
     */
    @CMD("user.getGiftWallGiftLists")
    SongDataMgr3 getUserGiftWallGiftLists(@Param("user_id") int userId);

    /**
     * The caller supplies page and limit as well as the two ids.
     */
    @CMD("user.getGiftWallSingleGiftRankLists")
    SongDataMgr3 getUserGiftWallSingleGiftRankLists(@Param("user_id") int userId, @Param("gift_id") int giftId,
                                                    @Param("page") int page, @Param("limit") int limit);

    /**
     * Uses get_user_id, as the highlight info call below does.
     */
    @CMD("user.getUserHighlightMoment")
    SongDataMgr3 getUserHighlightMoment(@Param("get_user_id") int getUserId);

    /**
     * Same key as getUserHighlightMoment but a different command family.
     */
    @CMD("highlight_moment.getUserHighlightMomentInfo")
    SongDataMgr3 getUserHighlightMomentInfo(@Param("get_user_id") int getUserId);

    /**
     * Takes no arguments.
     */
    @CMD("user.getPhotoWall")
    SongDataMgr3 getUserPhotoWall();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "user.getUserRoomLists", params = {"limit", "20"})
    SongDataMgr3 getUserRoomLists(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("user_visit_home_page.getVisitNum")
    SongDataMgr3 getUserVisitNum();

    /**
     * Fixes limit=20.
     */
    @CMD(value = "user_visit_home_page.getVisitRecord", params = {"limit", "20"})
    SongDataMgr3 getUserVisitRecord(@Param("page") int page);

    /**
     * Takes no arguments.
     */
    @CMD("user_vip_privilege_comment_config.getConfig")
    SongDataMgr3 getVipCommentConfig();

    /**
     * type is an int, and limit=20 is fixed.
     */
    @CMD(value = "coin.getUserWalletRecord", params = {"limit", "20"})
    SongDataMgr3 getWalletRecord(@Param("type") int type, @Param("page") int page);

    /**
     * song_id is a long, and limit=20 is fixed.
     */
    @CMD(value = "user_visit_song.getVisitRecord", params = {"limit", "20"})
    SongDataMgr3 getWorkVisitRecord(@Param("song_id") long songId, @Param("page") int page);

    /**
     * Every key comes from the caller, including page and limit.
     */
    @CMD("tool._giftRankList")
    SongDataMgr3 giftRankList(@Param("gift_type") int giftType, @Param("type") String type, @Param("time_type") String timeType,
                              @Param("page") int page, @Param("limit") int limit);

    /**
     * user_ids is one caller-formatted String.
     */
    @CMD("group.addGroupMembers")
    SongDataMgr3 groupAddGroupMembers(@Param("group_id") long groupId, @Param("user_ids") String userIds);

    /**
     * avatar is a file path String declared as a JPEG part.
     */
    @CMD("group.createGroup")
    SongDataMgr3 groupCreateGroup(@Param("group_name") String groupName,
                                  @FileParam(value = "avatar", mediaType = "image/jpeg") String avatar);

    /**
     * group_id is a long and user_id is an int.
     */
    @CMD("group.delGroupMember")
    SongDataMgr3 groupDelGroupMember(@Param("group_id") long groupId, @Param("user_id") int userId);

    /**
     * Takes one long group_id.
     */
    @CMD("group.dissolveGroup")
    SongDataMgr3 groupDissolveGroup(@Param("group_id") long groupId);

    /**
     * Takes one long group_id.
     */
    @CMD("group.getGroupInfo")
    SongDataMgr3 groupGetGroupInfo(@Param("group_id") long groupId);

    /**
     * Takes no arguments.
     */
    @CMD("group.getGroupList")
    SongDataMgr3 groupGetGroupList();

    /**
     * Takes one long group_id.
     */
    @CMD("group.getGroupMemberInfo")
    SongDataMgr3 groupGetGroupMemberInfo(@Param("group_id") long groupId);

    /**
     * Takes one long group_id.
     */
    @CMD("group.quitGroup")
    SongDataMgr3 groupQuitGroup(@Param("group_id") long groupId);

    /**
     * avatar is declared as a JPEG part, as in groupCreateGroup.
     */
    @CMD("group.setGroupAvatar")
    SongDataMgr3 groupSetGroupAvatar(@Param("group_id") long groupId,
                                     @FileParam(value = "avatar", mediaType = "image/jpeg") String avatar);

    /**
     * Sends group_id with a name String.
     */
    @CMD("group.setGroupName")
    SongDataMgr3 groupSetGroupName(@Param("group_id") long groupId, @Param("name") String name);

    /**
     * Sends group_id with a notice String.
     */
    @CMD("group.setGroupNotice")
    SongDataMgr3 groupSetGroupNotice(@Param("group_id") long groupId, @Param("notice") String notice);

    /**
     * Three int keys.
     */
    @CMD("group_vote.vote")
    SongDataMgr3 groupVote(@Param("group_id") int groupId, @Param("vote_id") int voteId, @Param("option_id") int optionId);

    /**
     * end_time is a long, and option_json is a String the caller builds.
     */
    @CMD("group_vote.initiateVote")
    SongDataMgr3 initiateVote(@Param("group_id") int groupId, @Param("title") String title, @Param("desc") String desc,
                              @Param("end_time") long endTime, @Param("result_type") int resultType, @Param("option_json") String optionJson);

    /**
     * page and qty both come from the caller.
     */
    @CMD("comment.listComment")
    SongDataMgr3 loadCommentList(@Param("song") long song, @Param("page") int page, @Param("qty") int qty);

    /**
     * remarks is a String.
     */
    @CMD("friend.modifyFriendRemarks")
    SongDataMgr3 modifyFriendRemarks(@Param("friend_uid") int friendUid, @Param("remarks") String remarks);

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_free_gift.getActivityInfo")
    SongDataMgr3 newcomerFreeGiftGetActivityInfo();

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_free_gift.receiveGift")
    SongDataMgr3 newcomerFreeGiftReceiveGift();

    /**
     * Takes no arguments.
     */
    @CMD("newcomer_daily_bonus.sign")
    SongDataMgr3 newcomerSign();

    @CMD("user_notice_config.changeConfig")
    SongDataMgr3 noticeChangeConfig(StringMap config);

    /**
     * red_envelope_id is a String.
     */
    @CMD("group_red_envelope.open")
    SongDataMgr3 openGroupRedPacket(@Param("red_envelope_id") String redEnvelopeId);

    /**
     * The key is packetId in camelCase.
     */
    @CMD("red_envelope.openRoomEnvelopeDetail")
    SongDataMgr3 openRoomEnvelopeDetail(@Param("packetId") String packetId);

    /**
     * Takes an apply_record_id rather than a room_id.
     */
    @CMD("room.passRoomHostRole")
    SongDataMgr3 passRoomHostRole(@Param("apply_record_id") int applyRecordId);

    /**
     * Both ids are ints.
     */
    @CMD("room_background.purchaseBackground")
    SongDataMgr3 purchaseBackground(@Param("room_id") int roomId, @Param("commodity_id") int commodityId);

    /**
     * Takes no room_id, unlike purchaseBackground.
     */
    @CMD("user_background.purchaseBackground")
    SongDataMgr3 purchaseIMBackground(@Param("commodity_id") int commodityId);

    /**
     * receiver_user_ids_str is one caller-formatted String.
     */
    @CMD("newcomer_free_gift.purchaseGiftPack")
    SongDataMgr3 purchaseNewcomerGift(@Param("gift_pack_id") int giftPackId, @Param("room_id") int roomId,
                                      @Param("receiver_user_ids_str") String receiverUserIds);

    /**
     * price is a float here, while purchaseTheme below sends price as an int.
     */
    @CMD("room_theme.purchaseTheme")
    SongDataMgr3 purchaseRoomTheme(@Param("room_id") int roomId, @Param("theme_id") int themeId, @Param("price") float price,
                                   @Param("day") int day);

    /**
     * price is an int.
     */
    @CMD("theme.purchaseTheme")
    SongDataMgr3 purchaseTheme(@Param("theme_id") int themeId, @Param("price") int price, @Param("day") int day);

    /**
     * Takes one int family_id.
     */
    @CMD("family.quitRole")
    SongDataMgr3 quitFamilyRole(@Param("family_id") int familyId);

    /**
     * Takes no arguments.
     */
    @CMD("audition.receiveReward")
    SongDataMgr3 receiveReward();

    /**
     * Same key as completeGuideTask.
     */
    @CMD("novice_task.receiveTaskReward")
    SongDataMgr3 receiveTaskReward(@Param("task_id") int taskId);

    /**
     * Takes one long song_id.
     */
    @CMD("audition.receiveUploadSongReward")
    SongDataMgr3 receiveUploadSongReward(@Param("song_id") long songId);

    /**
     * logTime is a String, not a long.
     */
    @CMD("complaint.recordComplaint")
    SongDataMgr3 recordComplaint(@Param("logTime") String logTime, @Param("content") String content, @Param("type") String type,
                                 @Param("complaint_id") String complaintId);

    /**
     * Restores by recover_type rather than by a list of songs.
     */
    @CMD("song.recoverAllSongList")
    SongDataMgr3 recoverAllSongList(@Param("recover_type") int recoverType);

    /**
     * red_envelope_no is a String and type is an int.
     */
    @CMD("red_envelope.reportEnvelope")
    SongDataMgr3 redEnvelopeReportEnvelope(@Param("red_envelope_no") String redEnvelopeNo, @Param("type") int type);

    /**
     * Same key as passRoomHostRole.
     */
    @CMD("room.refuseRoomHostRole")
    SongDataMgr3 refuseRoomHostRole(@Param("apply_record_id") int applyRecordId);

    /**
     * Both ids are ints.
     */
    @CMD("room_background.removeBackground")
    SongDataMgr3 removeBackground(@Param("room_id") int roomId, @Param("background_id") int backgroundId);

    /**
     * Uses the del_user_id key, as removeRoomRole does.
     */
    @CMD("family.removeRole")
    SongDataMgr3 removeFamilyRole(@Param("family_id") int familyId, @Param("del_user_id") int delUserId);

    /**
     * The user key is remove_user_id.
     */
    @CMD("room.removeRoomHostRole")
    SongDataMgr3 removeRoomHostRole(@Param("room_id") int roomId, @Param("remove_user_id") int removeUserId);

    /**
     * The user key is del_user_id.
     */
    @CMD("room.removeRoomRole")
    SongDataMgr3 removeRoomRole(@Param("room_id") int roomId, @Param("del_user_id") int delUserId);

    /**
     * Both ids are ints.
     */
    @CMD("room_theme.removeTheme")
    SongDataMgr3 removeRoomTheme(@Param("room_id") int roomId, @Param("theme_id") int themeId);

    /**
     * Takes one int song_list_id.
     */
    @CMD("user_song_list.removeSongList")
    SongDataMgr3 removeSongList(@Param("song_list_id") int songListId);

    /**
     * song_ids_str is one caller-formatted String.
     */
    @CMD("user_song_list.removeSongListSong")
    SongDataMgr3 removeSongListSong(@Param("song_list_id") int songListId, @Param("song_ids_str") String songIds);

    /**
     * Takes one int theme_id.
     */
    @CMD("theme.removeTheme")
    SongDataMgr3 removeTheme(@Param("theme_id") int themeId);

    /**
     * Non-admin form of adminRemoveVote.
     */
    @CMD("group_vote.removeVote")
    SongDataMgr3 removeVote(@Param("group_id") int groupId, @Param("vote_id") int voteId);

    /**
     * The StringMap question carries caller-chosen keys.
     */
    @CMD("melody.reportMelodyQuestion")
    SongDataMgr3 reportMelodyQuestion(@Param("melody_id") int melodyId, StringMap question);

    /**
     * song_id is an int here.
     */
    @CMD("melody.reportMelodyQuestionBySongId")
    SongDataMgr3 reportMelodyQuestionBySongId(@Param("song_id") int songId, StringMap question);

    /**
     * logTime is a String, and to_user_id is an int.
     */
    @CMD("complaint.toUser")
    SongDataMgr3 reportUser(@Param("logTime") String logTime, @Param("content") String content, @Param("to_user_id") int toUserId);

    /**
     * to_room_id comes first here, before logTime and content.
     */
    @CMD("complaint.toRoom")
    SongDataMgr3 roomReport(@Param("to_room_id") int toRoomId, @Param("logTime") String logTime, @Param("content") String content);

    /**
     * search_str plus a StringMap of conditions, with limit=20 fixed.
     */
    @CMD(value = "song.searchChorusBase", params = {"limit", "20"})
    SongDataMgr3 searchChorusBase(@Param("search_str") String searchStr, StringMap conditions, @Param("page") int page);

    /**
     * Fixes limit=18.
     */
    @CMD(value = "family.searchFamily", params = {"limit", "18"})
    SongDataMgr3 searchFamily(@Param("search_str") String searchStr, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song_topic.searchRecommendTopic", params = {"limit", "20"})
    SongDataMgr3 searchRecommendTopic(@Param("topic_name") String topicName, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "song_topic.searchUploadTopic", params = {"limit", "20"})
    SongDataMgr3 searchUploadTopic(@Param("topic_name") String topicName, @Param("page") int page);

    /**
     * page and qty both come from the caller.
     */
    @CMD("user.searchUser")
    SongDataMgr3 searchUser(@Param("string") String string, @Param("page") int page, @Param("qty") int qty);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "tool.searchUserGiftReceiveRecordList", params = {"limit", "20"})
    SongDataMgr3 searchUserGiftReceiveRecordList(@Param("search_user_id") int searchUserId, @Param("scene_type") String sceneType,
                                                 @Param("type") String type, @Param("page") int page);

    /**
     * Fixes limit=20.
     */
    @CMD(value = "tool.searchUserGiftSendRecordList", params = {"limit", "20"})
    SongDataMgr3 searchUserGiftSendRecordList(@Param("search_user_id") int searchUserId, @Param("scene_type") String sceneType,
                                              @Param("type") String type, @Param("page") int page);

    /**
     * text is a String.
     */
    @CMD("room.sendBulletChat")
    SongDataMgr3 sendBulletChat(@Param("room_id") int roomId, @Param("text") String text);

    /**
     * coins is a long.
     */
    @CMD("group_red_envelope.send")
    SongDataMgr3 sendGroupRedPacket(@Param("group_id") long groupId, @Param("coins") long coins, @Param("qty") int qty,
                                    @Param("remark") String remark);

    /**
     * Uses camelCase keys roomId and singerId, and takes type and mess from the caller.
     */
    @CMD("red_envelope.sendRoomEnvelope")
    SongDataMgr3 sendRoomEnvelope(@Param("roomId") int roomId, @Param("coins") long coins, @Param("type") int type,
                                  @Param("num") int num, @Param("singerId") long singerId, @Param("mess") String mess);

    /**
     * Sends the V1 command with fixed type=1 and singerId=0 and uses the room_id key. Java
     * separates it from the overload above by signature: (int, long, int, String, int, StringMap)
     * versus (int, long, int, int, long, String).
     */
    @CMD(value = "red_envelope.sendRoomEnvelopeV1", params = {"type", "1", "singerId", "0"})
    SongDataMgr3 sendRoomEnvelope(@Param("room_id") int roomId, @Param("coins") long coins, @Param("num") int num,
                                  @Param("remark") String remark, @Param("cover_id") int coverId, StringMap conditions);

    /**
     * Takes no arguments.
     */
    @CMD("sensitive_word._list")
    SongDataMgr3 sensitiveWordList();

    /**
     * weight is an int.
     */
    @CMD("family.setRole")
    SongDataMgr3 setFamilyRole(@Param("family_id") int familyId, @Param("set_user_id") int setUserId, @Param("weight") int weight);

    /**
     * Named setFamilyRoomRole but sends room.setRoomRole. weight is an int here, while addRoomRole
     * sends it as a String.
     */
    @CMD("room.setRoomRole")
    SongDataMgr3 setFamilyRoomRole(@Param("room_id") int roomId, @Param("set_user_id") int setUserId, @Param("weight") int weight);

    /**
     * Counterpart of cancelFamilySongTop.
     */
    @CMD("family.setFamilySongTop")
    SongDataMgr3 setFamilySongTop(@Param("song_id") long songId);

    /**
     * The StringMap config carries caller-chosen keys.
     */
    @CMD("group_red_envelope.editConfig")
    SongDataMgr3 setGroupRedPacketConfig(@Param("group_id") long groupId, StringMap config);

    /**
     * Adds one long song_id.
     */
    @CMD("collect_song.add")
    SongDataMgr3 setSongCollect(@Param("song_id") long songId);

    /**
     * song_id is a long.
     */
    @CMD("user_song_list.setTopSongListSong")
    SongDataMgr3 setTopSongListSong(@Param("song_list_id") int songListId, @Param("song_id") long songId);

    /**
     * tag_ids_str is one caller-formatted String.
     */
    @CMD("melody.setUserCategoryTag")
    SongDataMgr3 setUserCategoryTag(@Param("tag_ids_str") String tagIds);

    /**
     * isHidden is an int flag.
     */
    @CMD("user.setUserLoveRankListStatus")
    SongDataMgr3 setUserLoveRankListStatus(@Param("is_hidden_love_rank_list") int isHidden);

    /**
     * isHidden is an int flag.
     */
    @CMD("user.setUserLoveStatus")
    SongDataMgr3 setUserLoveStatus(@Param("is_hidden_love_user") int isHidden);

    /**
     * isHidden is an int flag.
     */
    @CMD("user.setUserWorshipRankListStatus")
    SongDataMgr3 setUserWorshipRankListStatus(@Param("is_hidden_worship_rank_list") int isHidden);

    /**
     * isHidden is an int flag.
     */
    @CMD("user.setUserWorshipStatus")
    SongDataMgr3 setUserWorshipStatus(@Param("is_hidden_worship_user") int isHidden);

    /**
     * Same key as setUserLoveTag.
     */
    @CMD("user.setUserWorshipTag")
    SongDataMgr3 setUserWorshipTag(@Param("tag_id") int id);

    /**
     * share_type and share_platform are Strings.
     */
    @CMD("user.shareLink")
    SongDataMgr3 shareLink(@Param("share_type") String shareType, @Param("share_platform") String sharePlatform,
                           @Param("share_id") int shareId);

    /**
     * Reply form of comment.addComment, adding toId as a long and toUid as an int.
     */
    @CMD("comment.addComment")
    SongDataMgr3 songAddComment(@Param("song") long song, @Param("toId") long toId, @Param("toUid") int toUid,
                                @Param("comment") String comment, @Param("showTime") long showTime);

    /**
     * Plain form of comment.addComment without the reply keys. Java picks it by its three
     * arguments.
     */
    @CMD("comment.addComment")
    SongDataMgr3 songComment(@Param("song") long song, @Param("comment") String comment, @Param("showTime") long showTime);

    /**
     * Fixes limit=15.
     */
    @CMD(value = "song.searchSong", params = {"limit", "15"})
    SongDataMgr3 songSearch(@Param("search_str") String searchStr, StringMap conditions, @Param("page") int page);

    /**
     * is_notice is an int.
     */
    @CMD("user.uploadDeviceConfig")
    SongDataMgr3 uploadDeviceConfig(@Param("is_notice") int isNotice);

    /**
     * The log file is declared text/plain and is sent with a random String.
     */
    @CMD("upload.uploadLog")
    SongDataMgr3 uploadLog(@FileParam(value = "log", mediaType = "text/plain") String path, @Param("random") String random);

    /**
     * Both ids are ints.
     */
    @CMD("room_background.useBackground")
    SongDataMgr3 useBackground(@Param("room_id") int roomId, @Param("background_id") int backgroundId);

    /**
     * Both ids are ints.
     */
    @CMD("room_theme.useTheme")
    SongDataMgr3 useRoomTheme(@Param("room_id") int roomId, @Param("theme_id") int themeId);

    /**
     * Takes one int theme_id.
     */
    @CMD("theme.useTheme")
    SongDataMgr3 useTheme(@Param("theme_id") int themeId);

    /**
     * Takes one int obj_user_id.
     */
    @CMD("user_visit_home_page.visit")
    SongDataMgr3 userVisitHomePage(@Param("obj_user_id") int objUserId);

    /**
     * Takes one long song_id.
     */
    @CMD("user_visit_song.visit")
    SongDataMgr3 userVisitWork(@Param("song_id") long songId);
}
