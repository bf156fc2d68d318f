/*
 * Maps group "desktop2"'s two paths to its activities. ARouter$$Root$$desktop2 registers this
 * class, and the router's loadInto call adds them to its path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;
import org.telvemex.desktop2.mvp.add.DeviceAddActivity;
import org.telvemex.desktop2.mvp.home.MainActivity;

/**
 * The routes of group desktop2, as ARouter's annotation processor writes them. */
public class ARouter$$Group$$desktop2 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/desktop2/add", RouteMeta.build(RouteType.ACTIVITY, DeviceAddActivity.class, "/desktop2/add", "desktop2", null, -1, -2147483648));
    // The "/desktop2/" prefix keeps this key apart from "/desktop/home" in the router's map,
    // though both lead to classes named MainActivity.
    atlas.put("/desktop2/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/desktop2/home", "desktop2", null, -1, -2147483648));
  }
}
