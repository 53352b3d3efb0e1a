package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvavex.activity.FamilyGroupInfoActivity;
import com.ixvavex.activity.FamilyGroupNoticeActivity;
import com.ixvavex.activity.VipGroupInfoActivity;
import com.ixvavex.service.AvatarURLServiceImpl;
import com.ixvavex.service.FamilyIInfoServiceImp;
import com.ixvavex.service.GeneralTemplateServiceImpl;
import com.ixvavex.service.GetUserInfoService;

import java.util.Map;

/**
 * Route table of ARouter group "imkit": the paths of the @Route screens and services in it.
 * Written by hand for this build (ARouter's annotation processor does not run here); it stands
 * where ARouter's generated table for the group would, under the class name ARouter looks up. */
public class ARouter$$Group$$imkit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/imkit/AvatarService", RouteMeta.build(RouteType.PROVIDER, AvatarURLServiceImpl.class, "/imkit/avatarservice", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/FamilyGroupInfoActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyGroupInfoActivity.class, "/imkit/familygroupinfoactivity", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/FamilyGroupNoticeActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyGroupNoticeActivity.class, "/imkit/familygroupnoticeactivity", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/GeneralTemplateService", RouteMeta.build(RouteType.PROVIDER, GeneralTemplateServiceImpl.class, "/imkit/generaltemplateservice", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/GetFamilyInfo", RouteMeta.build(RouteType.PROVIDER, FamilyIInfoServiceImp.class, "/imkit/getfamilyinfo", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/UserInfoService", RouteMeta.build(RouteType.PROVIDER, GetUserInfoService.class, "/imkit/userinfoservice", "imkit", null, -1, Integer.MIN_VALUE));
    atlas.put("/imkit/VipGroupInfoActivity", RouteMeta.build(RouteType.ACTIVITY, VipGroupInfoActivity.class, "/imkit/vipgroupinfoactivity", "imkit", null, -1, Integer.MIN_VALUE));
  }
}
