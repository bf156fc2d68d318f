/*
 * Maps each path of group "cxj" to its activity. ARouter$$Root$$cxj registers this class under
 * "cxj", and the router's loadInto call fills its path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import org.telvemex.cxj.mvp.add.DeviceAddActivity;
import org.telvemex.cxj.mvp.home.MainActivity;

/**
 * The cxj routes, as ARouter's annotation processor writes a group table.
 */
public class ARouter$$Group$$cxj implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null means the activity takes no typed parameters. -1 and Integer.MIN_VALUE fill the
    // priority and extras arguments.
    atlas.put("/cxj/add", RouteMeta.build(RouteType.ACTIVITY, DeviceAddActivity.class, "/cxj/add", "cxj", null, -1, -2147483648));
    atlas.put("/cxj/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/cxj/home", "cxj", null, -1, -2147483648));
  }
}
