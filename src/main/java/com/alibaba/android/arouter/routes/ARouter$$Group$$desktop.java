/*
 * Maps group "desktop"'s two paths to its activities. ARouter$$Root$$desktop registers this class
 * under "desktop", and the router's loadInto call adds them to its path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;
import org.telvemex.desktop.mvp.add.DesktopAddActivity;
import org.telvemex.desktop.mvp.home.MainActivity;

/**
 * The routes of group desktop, as ARouter's annotation processor writes them. */
public class ARouter$$Group$$desktop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument are the same string, and null means no typed parameters.
    atlas.put("/desktop/add", RouteMeta.build(RouteType.ACTIVITY, DesktopAddActivity.class, "/desktop/add", "desktop", null, -1, -2147483648));
    atlas.put("/desktop/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/desktop/home", "desktop", null, -1, -2147483648));
  }
}
