package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the app module: each ARouter group name and its route table class. Written by hand
 * for this build (ARouter's annotation processor does not run here); it stands where ARouter's
 * generated root table would, under the class name ARouter looks up. */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("imkit", ARouter$$Group$$imkit.class);
  }
}
