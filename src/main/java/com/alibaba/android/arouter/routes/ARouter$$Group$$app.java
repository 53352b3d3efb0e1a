package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvavex.activity.AreaRankFitActivity;
import com.ixvavex.activity.GroupRedPacketDialogMgrActivity;
import com.ixvavex.activity.GroupVoteActivity;
import com.ixvavex.activity.GroupVoteDetailActivity;
import com.ixvavex.activity.GroupVoteOperationActivity;
import com.ixvavex.activity.InputEditActivity;
import com.ixvavex.activity.LocalWorkSelectActivity;
import com.ixvavex.activity.MyWorkSelectActivity;
import com.ixvavex.activity.SongActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.activity.activity_v.ApplyMembersActivity;
import com.ixvavex.family.activity.FamilyManagerApplyMembersActivity;

import java.util.Map;

/**
 * Route table of ARouter group "app": the paths of the @Route screens in it. Written by hand
 * for this build (ARouter's annotation processor does not run here); it stands where ARouter's
 * generated table for the group would, under the class name ARouter looks up. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/ApplyMembersActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyMembersActivity.class, "/app/applymembersactivity", "app", new java.util.HashMap<String, Integer>(){{put("roomId", 8); put("roomName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/SongInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SongInfoActivity.class, "/app/songinfoactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/app/userinfoactivity", "app", new java.util.HashMap<String, Integer>(){{put("uid", 3); put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/AreaRankFitActivity", RouteMeta.build(RouteType.ACTIVITY, AreaRankFitActivity.class, "/app/arearankfitactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/FamilyManagerApplyMembersActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyManagerApplyMembersActivity.class, "/app/familymanagerapplymembersactivity", "app", new java.util.HashMap<String, Integer>(){{put("familyId", 8); put("familyName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/GroupRedPacketDialogMgrActivity", RouteMeta.build(RouteType.ACTIVITY, GroupRedPacketDialogMgrActivity.class, "/app/groupredpacketdialogmgractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GroupVoteActivity", RouteMeta.build(RouteType.ACTIVITY, GroupVoteActivity.class, "/app/groupvoteactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GroupVoteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupVoteDetailActivity.class, "/app/groupvotedetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GroupVoteOperationActivity", RouteMeta.build(RouteType.ACTIVITY, GroupVoteOperationActivity.class, "/app/groupvoteoperationactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/InputEditActivity", RouteMeta.build(RouteType.ACTIVITY, InputEditActivity.class, "/app/inputeditactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LocalWorkSelectActivity", RouteMeta.build(RouteType.ACTIVITY, LocalWorkSelectActivity.class, "/app/localworkselectactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MyWorkSelectActivity", RouteMeta.build(RouteType.ACTIVITY, MyWorkSelectActivity.class, "/app/myworkselectactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/SongActivity", RouteMeta.build(RouteType.ACTIVITY, SongActivity.class, "/app/songactivity", "app", new java.util.HashMap<String, Integer>(){{put("fromType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/WebCallbackActivity", RouteMeta.build(RouteType.ACTIVITY, WebCallbackActivity.class, "/app/webcallbackactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webviewactivity", "app", new java.util.HashMap<String, Integer>(){{put("ACTION_WEBVIEW_URL", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/WorkActivity", RouteMeta.build(RouteType.ACTIVITY, WorkActivity.class, "/app/workactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
