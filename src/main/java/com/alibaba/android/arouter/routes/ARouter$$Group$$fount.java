package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import org.telvemex.fount.ui.activity.AboutActivity;
import org.telvemex.fount.ui.activity.ConnectionTipActivity;
import org.telvemex.fount.ui.activity.HistoryActivity;
import org.telvemex.fount.ui.activity.MainActivity;

/**
 * The fount part's routes, as ARouter's annotation processor writes a group: the paths other
 * parts open (the water test of a device, adding a tester, about, a device's history).
 */
public class ARouter$$Group$$fount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fount/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/fount/about", "fount", null, -1, -2147483648));
    atlas.put("/fount/add", RouteMeta.build(RouteType.ACTIVITY, ConnectionTipActivity.class, "/fount/add", "fount", null, -1, -2147483648));
    atlas.put("/fount/history", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/fount/history", "fount", null, -1, -2147483648));
    atlas.put("/fount/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/fount/home", "fount", null, -1, -2147483648));
  }
}
