/*
 * Maps group "pen"'s two paths to its activities. ARouter$$Root$$pen registers this class under
 * "pen", and the router's loadInto call adds them to its path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;
import org.telvemex.pen.mvp.add.PenAddActivity;
import org.telvemex.pen.mvp.home.HomeActivity;

/**
 * The routes of group pen, as ARouter's annotation processor writes them. */
public class ARouter$$Group$$pen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pen/add", RouteMeta.build(RouteType.ACTIVITY, PenAddActivity.class, "/pen/add", "pen", null, -1, -2147483648));
    // -1 is the route priority and Integer.MIN_VALUE the extras value, the same for both routes
    // here.
    atlas.put("/pen/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/pen/home", "pen", null, -1, -2147483648));
  }
}
