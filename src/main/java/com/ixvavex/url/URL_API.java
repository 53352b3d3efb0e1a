/*
 * Holds, as public string constants, the names of remote methods that the rest of the program
 * passes to a server when it sends a request. Every value but PGetBanner takes the form
 * "module.method", where the module is the part before the dot, such as user, room, family, song,
 * tool or commodity. The class has no methods, no instance state and no required order of use.
 * Callers read the fields statically. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it, and changing a value means recompiling those callers as
 * well.
 */
package com.ixvavex.url;

/**
 * 服务器地址
 */

public class URL_API {


	/**
	 * K歌服务器接口地址
	 */
	//用户账号相关接口
	public static final String PGetAutoAccount = "user._guest";
    /**
     * The value is "user._registerRcAccount", which differs from _Register below
     * ("user._register"). The two constants name different server methods, so switching one for
     * the other changes which method is called.
     */
    public static final String PRegister = "user._registerRcAccount";
    /**
     * PLogin and _Login hold the same string, "user._login". They are still separate fields, so
     * editing one leaves the other unchanged. Any code that compares request names must treat both
     * as one method.
     */
    public static final String PLogin = "user._login";
	
	
	/**
	 * The value sits in the activity module, "activity._getActivityInfo". Go by this string, not
	 * by the field name, when tracing which server method a caller reaches.
	 */
	public static final String PGetDiscvPluginList = "activity._getActivityInfo";
	public static final String PGetNewVersion = "plugin._versionInfo";
	//获取配置信息
	public static final String GetConfig = "config._get";
	/**
	 * PGetBaseInfo ("user._getInfo") and GetAccountInfo ("user._getAccountInfo") are distinct user
	 * methods. So are GetSimpleInfo and GetUsersInfo further down, so each caller gets only the
	 * method it names.
	 */
	public static final String PGetBaseInfo = "user._getInfo";
	public static final String GetAccountInfo = "user._getAccountInfo";
	/**
	 * The value is the field's own name, "PGetBanner", with no module part and no dot. Code that
	 * splits a request name at the dot to find the module gets no second part for this entry.
	 */
	public static final String PGetBanner = "PGetBanner"; 
	public static final String SendVerifyCode = "user._sendVerifyCode";
	/**
	 * Holds "user._resetPassword", the same string as _ResetPassword further down. Both fields
	 * reach one server method, and each must be edited on its own if that name changes.
	 */
	public static final String PResetPassword = "user._resetPassword";
	//获取各种榜单的歌曲列表
	public static final String PTopSong = "song._top";
	public static final String PSong = "song._hot";
	/**
	 * "song.createMultiChorus" is one of three separate chorus-creation names. The others are
	 * CreateChorus ("song.createChorus") and CreateMvChorus ("song.createMvChorus"), and picking
	 * one selects that server method.
	 */
	public static final String PCreateMultiChorus = "song.createMultiChorus";


	public static final String PMelodyHottest = "melody._hot";
	public static final String PMelodyHotRecomm = "melody._hotRecommend";
	public static final String PNewSong = "song._newSong";
	public static final String PNewSongOfNewPerson = "song._newSongOfNewPerson";
	public static final String PMVSong = "song._mv";
	public static final String PRecommSong = "song._recommend";


	public static final String PMelodySearch = "melody._search";

	/*
	用户上传监控异常的接口
	 */
	public static final String PUploadException = "exception._uploadException";

	//上传歌曲接口
	public static final String PSongUpload = "song.uploadSong";
	/**
	 * "song.uploadMv" is a single-request name. MvGetUploadAuth, MvUploadByPiece and MvMergePiece
	 * further down name three other song methods with different values, so none of them can stand
	 * in for this one.
	 */
	public static final String PSongMvUpload = "song.uploadMv";
	
	//首页KKroom相关接口
	public static final String _SendCode = "user._sendCode";
	/**
	 * _VerifyCode ("user._verifyCode") and _VerifyAccount ("user._verifyAccount") are different
	 * methods. Both are distinct from _SendCode above and from SendVerifyCode
	 * ("user._sendVerifyCode") near the top.
	 */
	public static final String _VerifyCode = "user._verifyCode";
	public static final String _VerifyAccount = "user._verifyAccount";
	public static final String _Register = "user._register";
	/**
	 * Shares the value "user._login" with PLogin. Comparing either field with equals matches both.
	 */
	public static final String _Login = "user._login";
	
	public static final String _ResetPassword = "user._resetPassword";
	
	/**
	 * _GetAllRoom and _GetRoomByMode both sit in the room module. _GetMode, which sits in the
	 * activity module, supplies a separate request name beside them.
	 */
	public static final String _GetAllRoom = "room._getAllRoom";
	public static final String _GetRoomByMode = "room._getRoomByMode";
	public static final String _GetMode = "activity._getMode";
	public static final String _GetAdvertising = "activity._getAdvertising";
	public static final String GetActivityBanner = "activity._getActivityBanner";

	public static final String _GetRoomDetailById = "room._getRoomDetailById";
	
	/**
	 * GetUserRoleList ("room.getUserRoleList"), GetUserRoomRoleList ("room.getUserRoomRoleList")
	 * and GetAdminRoleList ("room.getAdminRoleList") differ only in a few letters. Each string
	 * must match its server method exactly.
	 */
	public static final String GetUserRoleList = "room.getUserRoleList";
	
	//检查主机地址
	public static final String Check_Host = "config._check";

	//获取直播地址
	public static final String Get_Zego_Info = "config._getZeGoInfo";


	public static final String _GiftTopRoomLists = "tool._giftTopRoomLists";
	
	public static final String _familyRankList = "family._familyRankList";
	
	public static final String _contributeList = "family._contributeList";
	
	public static final String _UploadFamilyPic = "family._uploadFamilyPic";
	
	public static final String _getFamily = "family._getFamily";
	
	public static final String _getFamilyGroupList = "family._getFamilyGroupList";
	
	/**
	 * "user._getGuest" is not the same string as PGetAutoAccount ("user._guest"). The two fields
	 * name different guest-related methods.
	 */
	public static final String _getGuest = "user._getGuest";
	
	public static final String RecommendFocus = "user.recommendFocus";
	
	public static final String SearchUser = "user.searchUser";
	
	public static final String GetRoomUserCtrl = "room.getRoomUserCtrl";

	public static final String GetSendGiftRecordList = "tool.getSendGiftRecordList";
	
	public static final String GetReceiveGiftRecordList= "tool.getReceiveGiftRecordList";

	//获取房间扩展信息
	public static final String GetKRoomInfo = "room._getRoom";
	
	public static final String IPasspayCommodityList ="commodity._iPasspayCommodityList";

	public static final String CreateiPassPay = "commodity.createiPassPay";

	public static final String UploadPhotoWall ="upload.uploadPhotoWall";
	public static final String GetPhotoWall ="user.getPhotoWall";
	public static final String DelPhotoWall ="user.delPhotoWall";

	public static final String UploadAvatar = "upload.uploadAvatar";

	public static final String CheckSetUp ="family.checkSetUp";


	public static final String CreateFamilyRoom = "family.createFamilyRoom";

	public static final String ConfirmGooglePay = "commodity.confirmGooglePay";
	public static final String CreateApplePay = "commodity.createGooglePay";
	
	public static final String _CommodityList = "commodity._androidCommodityList";

	public static final String UserJoinFamily = "family._userJoinFamily";

	public static final String SetUpFamily = "family.setUpFamily";

	public static final String SetUpConditions = "family.setUpConditions";

	public static final String ApplyJoinFamily = "family.applyJoinFamily";
	
	public static final String getFamilyDynamic = "family._getFamilyDynamic";

	public static final String UploadRoomPic = "room._uploadRoomPic";

	public static final String CreateRoom = "room.createRoom";

	/**
	 * The value ends in "Adminers", while DelRoomAdmin ends in "Adminer". The two strings differ
	 * by one trailing letter and name separate room methods, one plural in form and one singular.
	 */
	public static final String DelRoomAdmins = "room.delRoomAdminers";

	public static final String GetUserRoomRoleList = "room.getUserRoomRoleList";

	public static final String GetUserRoomLists = "user.getUserRoomLists";

	public static final String GetAdminRoleList = "room.getAdminRoleList";

	public static final String SetRoomRole = "room.setRoomRole";

	public static final String QuitRoomRole = "room.quitRoomRole";

	public static final String AddRoomRole = "room.addRoomRole";

	public static final String RemoveRoomRole = "room.removeRoomRole";

	public static final String AddRoomAdmin = "room.addRoomAdminer";

	public static final String DelRoomAdmin = "room.delRoomAdminer";

	public static final String GetRoomExtendInfo = "room.getRoomExtendInfo";

	public static final String GetRoomDetail = "room.getRoomDetail";

	public static final String ChangeRoomPassword = "room.changeRoomPassword";

	public static final String AddRoomBlacklist = "room.addRoomBlacklist";

	
	public static final String ApplyJoinList = "family.applyJoinList";
	
	/*************工会***************/
	public static final String EditInfo = "family.editInfo";
	
	public static final String SetMemberPosition = "family.setMemberPosition";
	
	public static final String GetDetailInfo = "family.getDetailInfo";

	public static final String ReviewApplyJoin = "family.reviewApplyJoin";

	public static final String GetMyInfo = "family.getMyInfo";

	public static final String EeditFamily = "family.editFamily";

	public static final String Contribute = "family.contribute";

	public static final String GetFamilyMemberRankList = "family.getFamilyMemberRankList";

	public static final String GetFamilyRankList = "family.getFamilyRankList";

	public static final String GetLoveRankList = "rank.getLoveRankList";

	public static final String GetRoomContributionRankList = "room.getRoomContributionRankList";

	public static final String DelMember= "family.delMember";

	public static final String Search= "family.search";

	public static final String DelFamily= "family.delFamily";

	public static final String ActiveAccount = "user._activeAccount";

	public static final String NoticeList = "notice.list";
	

	public static final String SensitiveWord = "sensitive_word._list";
	
	public static final String GiveGift = "tool.giveGift";
	
	public static final String _popularityRankList = "tool._userPopularityList";

	public static final String _wealthRankList = "tool._userWealthList";
	
	public static final String GetFansList = "user.getMyFanList";
	
	public static final String GetFocusList = "user.getFocusList";
	
	public static final String GetFriendsListJoined = "user.getFriendListJoined";
	
	public static final String GetPlatformFriend = "user.getPlatformFriend";
	
	public static final String RecordNetworkStatus = "room._recordNetworkStatus";
	
	public static final String ListComment = "comment.listComment";
	
	public static final String ComplaintUser= "user.complaintUser";

	public static final String RecordComplaint = "complaint.recordComplaint";
	
	public static final String NoticeChange = "notice.change";
	
	/**
	 * The server method is "user._isFan", although the field is named IsFocus. It sits beside
	 * AddFocus and CancelFocus, which use the focus wording in their values.
	 */
	public static final String IsFocus = "user._isFan";
	
	public static final String AddFocus = "user.addFocus";
	
	public static final String CancelFocus = "user.cancelFocus";

	public static final String GetSongInfo = "song._getSong";
	
	public static final String SingStatData = "room.singStatData";
	
	public static final String GetGiftList = "tool.getGiftList";
	
	/**
	 * The field is named CheckRoomPacket, but the value is "red_envelope.getRoomEnvelope". Room
	 * red-envelope names use the red_envelope module, while OpenRedpacket further down uses a
	 * separate module, "redpacket".
	 */
	public static final String CheckRoomPacket = "red_envelope.getRoomEnvelope";

	public static final String OpenRoomPacket = "red_envelope.openRoomEnvelope";
	
	public static final String BuyGift = "tool.buyGift";

	public static final String ConvertCoin = "commodity.convertCoin";
	
	public static final String SetRoomRedpacket = "red_envelope.sendRoomEnvelope";

	public static final String PacketOpenRecord = "red_envelope.openRoomEnvelopeDetail";

	public static final String JudgeRandomListen = "judge._getJudgeSongList";

	public static final String JudgeEventSong = "event.judge";

	public static final String VoteForSong = "event.voteForSong";

	public static final String EventGetSongList = "event.getSongList";

	public static final String GetEventRank = "melody._getEventRank";
	
	public static final String CheckComment = "comment._checkComment";
	
	public static final String AddComment = "comment.addComment";
	
	public static final String DeleteComment = "comment.delComment";
	
	public static final String GetSimpleInfo = "user.getSimpleInfo";

	public static final String MySongList = "song.mySongList";
	public static final String GetUserSongList = "song._getUserSongList";
	public static final String AddFocusByUids = "user.addFocusByUids";
	
	public static final String _GetMelodyListByTag = "melody._getMelodyListByTag";
	
	/**
	 * GetUserCoin lives in the tool module, while GetUserDiamond in the next pair lives in
	 * commodity. User_Wallet_Record and MyWallet use the coin module, so balance requests go to
	 * three modules.
	 */
	public static final String GetUserCoin = "tool.getUserCoin";

	public static final String GetUserDiamond = "commodity.getUserDiamond";

	public static final String User_Wallet_Record = "coin.getUserWalletRecord";

	//获取房间图标，文本图标信息
	public static final String GetRoomTreasure = "activity.getRoomTreasure";
	//领取房间图标
	public static final String ReceiveRoomTreasure = "activity.receiveRoomTreasure";


	public static final String SendGift = "tool.sendGift";

	public static final String UploadFeedback = "upload.uploadFeedback";
	  
	public static final String CheckJudgeUser = "judge.checkJudgeUser";
	

	public static final String GetJudgeInfoBySongId = "judge.getInfoBySongId";
	
	public static final String JudgeSongVote = "judge.judgeSongVote";
	
	public static final String GetVoteListBySong = "judge.getVoteListBySong";
	
	public static final String GetJudgeSongVoteCount = "judge.getJudgeSongVoteCount";
	
	public static final String GetJudgeSuggestionList = "judge.getJudgeSuggestionList";


	public static final String GetSongGainData = "tool._getSongGainData";

	public static final String GetRoleApplyList = "room.getRoleApplyList";

	public static final String ApplyRoomRole = "room.applyRoomRole";

	public static final String PassUserRole = "room.passUserRole";

	public static final String RefuseUserRole = "room.refuseUserRole";

	public static final String GiftRankList = "tool._giftRankList";

	public static final String RoomCoinRankList = "tool.roomCoinRankList";

	public static final String RoomDiamondRankList = "tool.roomDiamondRankList";

	public static final String RoomGiftRankList = "tool.roomGiftRankList";
	
	/**
	 * Song favourites use the collect_song module; the add, del and list names follow further
	 * down. Room favourites use collect_room, and GetCollectList and the names after it use
	 * collect. The three sets do not share strings.
	 */
	public static final String Collect_Song_Status = "collect_song.status";

	public static final String UserShortAudio = "song._userShortAudio";

	public static final String GetArtistByType = "artist._getArtistByType";

	public static final String PChampion = "song._championSingleSong";

	public static final String GetChorusMelodyList = "song._getChorusMelodyList";

	public static final String GetChorusMelody = "song._getChorusMelody";
	
	public static final String GetMvChorusMelody = "song._getMvChorusMelody";
	
	public static final String CreateMvChorus ="song.createMvChorus";
	
	/**
	 * MvGetUploadAuth, MvUploadByPiece and MvMergePiece are three distinct song methods, kept
	 * apart from the one-shot PSongMvUpload.
	 */
	public static final String MvGetUploadAuth = "song.getUploadMvAuth";
	
	public static final String MvUploadByPiece = "song.uploadMvByPiece";

	public static final String MvMergePiece = "song.mergeMvPiece";

	public static final String GetNewChorusMelody = "song._getNewChorusMelody";

	public static final String GetRecommendChorusMelody = "song._getRecommendChorusMelody";

	
	public static final String Family_ApplyRole = "family.applyRole";

	public static final String Family_GetApplyStatus = "family.getApplyStatus";

	public static final String Family_GetRoleList = "family.getRoleList";

	public static final String Family_GetRoleApplyList = "family.getRoleApplyList";

	public static final String Family_SetRole = "family.setRole";

	public static final String Family_RefuseRole = "family.refuseRole";

	public static final String Family_PassRole = "family.passRole";

	public static final String Family_QuitRole = "family.quitRole";

	public static final String Family_RemoveRole = "family.removeRole";

	public static final String Collect_Song_Add = "collect_song.add";

	public static final String Collect_Song_Del = "collect_song.del";

	public static final String Collect_Song_List = "collect_song.list";
	
	public static final String GetRecentVisitRoomLists = "room.getRecentVisitRoomLists";

	public static final String AddRecentVisitRoom = "room.addRecentVisitRoom";

	public static final String Collect_Room_List = "collect_room.list";

	public static final String Collect_Room_Add = "collect_room.add";

	public static final String Collect_Room_Del = "collect_room.del";

	public static final String GetAchievementList = "on_mic_achievement.getAchievementList";

	public static final String GetCreateRoomMode = "room.getCreateRoomMode";

    /**
     * Sign and GetSignInfo both call daily_bonus methods whose names end in "ByApp".
     */
    public static final String Sign = "daily_bonus.signByApp";

    public static final String GetSignInfo = "daily_bonus.getSignInfoByApp";

	public static final String ShareAddCoin = "coin.shareAddCoin";

	public static final String MyWallet = "coin.myWallet";

	public static final String ScoreMelody = "melody.scoreMelody";
	
	public static final String UpdateDownloadMelody = "melody.updateDownloadMelody";
	
	public static final String CheckPlatformPrivilege = "user.checkPlatformPrivilege";

	public static final String AddPraise = "praise.addPraise";

	public static final String MyPraiseStatus = "praise.myPraiseStatus";

	public static final String GetPraisePeople = "praise._getPraisePeople";

	public static final String UploadHeadPortrait = "user.uploadHeadPortrait";

	public static final String AddSingCount = "song._singCount";

	public static final String EditRoomImage = "room.editRoomImage";

	public static final String EditRoom = "room.editRoom";

	public static final String EditRoomInfo = "room.editRoomInfo";

	public static final String GetSongScrollGiftList = "tool._getSongScrollGiftList";

	public static final String ComplaintToUser = "complaint.toUser";

	public static final String ComplaintToRoom = "complaint.toRoom";

	/**
	 * DelSongList ("song.delSongList") and DelSong ("song.delSong") name separate delete methods.
	 * DelSongComment further down belongs to the comment module instead.
	 */
	public static final String DelSongList = "song.delSongList";

	public static final String DelSong = "song.delSong";

	public static final String EditSongDesc = "song.editSongDesc";

	public static final String CreateChorus = "song.createChorus";

	public static final String GetCollectList = "collect.list";

	public static final String GetCollectAdd = "collect.add";

	public static final String GetCollectDel = "collect.del";

	public static final String GetCollectStatus = "collect.status";

	public static final String DelSongComment = "comment.delSongComment";

	public static final String OpenRedpacket = "redpacket.openRedpacket";

	public static final String GetMelodyScoreDetail = "melody.getMelodyScoreDetail";

	public static final String SearchMelody = "melody._searchById";

	public static final String UploadDeviceConfig = "user.uploadDeviceConfig";

	public static final String updateDevice = "user.updateDevice";

	public static final String ChatUpload = "im.upload";

	public static final String GetIMToken = "user.getIMToken";

	public static final String GetFamilyMembersDiamondGiftRankList = "family._getFamilyMembersDiamondGiftRankList";

	public static final String BlackListPutUserIn = "blacklist.putUserIn";

	public static final String BlackListPushUserOut = "blacklist.pushUserOut";

	public static final String BlackListCheckUser = "blacklist.checkUser";

	/**
	 * The value has an uppercase letter right after the dot, "blacklist.UserBlackList", unlike its
	 * neighbours. It is copied character for character, since the strings are compared as given.
	 */
	public static final String UserBlackList = "blacklist.UserBlackList";

	public static final String NearbyPeople = "user.nearbyPeople";
	public static final String ReportLocation = "user.reportLocation";
	public static final String Report = "user.behavior";

	public static final String GetChorusMelodyOfMyFriend = "song.getChorusMelodyOfMyFriend";

	public static final String GetPayUrl = "commodity.getPayUrl";

	public static final String SearchByArtist = "melody._searchByArtist";

	public static final String GetUserTotalGain = "tool._getUserTotalGain";

    public static final String RecommendFollowUsers = "user.recommendFollowUsers";
    public static final String SongRecommend = "song.specialRecommend";
    /**
     * GetSimpleUserInfoByIds and GetUsersInfo hold the same string, "user._getUsersInfo", so both
     * fields send a request to one server method.
     */
    public static final String GetSimpleUserInfoByIds = "user._getUsersInfo";
    public static final String GetUsersInfo = "user._getUsersInfo";


		public static final String ShareLink = "user.shareLink";
	public static final String ShareDynamic ="user.shareDynamic";

	/**
	 * "user.addFocusByUserIDs" differs from AddFocusByUids ("user.addFocusByUids") in both case
	 * and wording, so the two fields reach different methods.
	 */
	public static final String AddFocusByUserIDs = "user.addFocusByUserIDs";

	public static final String GetFriendDynamic = "user.getFriendDynamic";

	public static final String GetMomentsFocusSongList = "moments._getFocusSongList";

	public static final String EditUser = "user.editInfo";

	/**
	 * GET_BUBBLE_CONFIG and GetHeadWearConfig share the props module. GetGiftConfig uses a
	 * separate gift module, while gift lists and sending use tool.
	 */
	public static final String GET_BUBBLE_CONFIG = "props.getRoomBubbleConfig";

    public static final String GetHeadWearConfig = "props.getHeadWearConfig";

    public static final String GetGiftBackpackList = "tool.getGiftBackpackList";

	public static  final String GetGiftConfig = "gift.getGiftConfig";

	/**
	 * "user.getExtInfo" differs from GetRoomExtendInfo, which reads room data, so this name
	 * applies to the user module only.
	 */
	public static final String GETEXTINFO = "user.getExtInfo";
	
	

}
