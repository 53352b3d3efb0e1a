package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ixvavex.service.AvatarURLServiceImpl;
import com.ixvavex.service.FamilyIInfoServiceImp;
import com.ixvavex.service.GeneralTemplateServiceImpl;
import com.ixvavex.service.GetUserInfoService;

import java.util.Map;

/**
 * Provider index of the app module: each @Route service by the interface it is looked up by. Written
 * by hand for this build (ARouter's annotation processor does not run here); it stands where
 * ARouter's generated provider index would, under the class name ARouter looks up. */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.service.AvatarService", RouteMeta.build(RouteType.PROVIDER, AvatarURLServiceImpl.class, "/imkit/AvatarService", "imkit", null, -1, Integer.MIN_VALUE));
    providers.put("com.service.GeneralTemplateService", RouteMeta.build(RouteType.PROVIDER, GeneralTemplateServiceImpl.class, "/imkit/GeneralTemplateService", "imkit", null, -1, Integer.MIN_VALUE));
    providers.put("com.service.IFamilyIInfoService", RouteMeta.build(RouteType.PROVIDER, FamilyIInfoServiceImp.class, "/imkit/GetFamilyInfo", "imkit", null, -1, Integer.MIN_VALUE));
    providers.put("com.service.UserInfoService", RouteMeta.build(RouteType.PROVIDER, GetUserInfoService.class, "/imkit/UserInfoService", "imkit", null, -1, Integer.MIN_VALUE));
  }
}
