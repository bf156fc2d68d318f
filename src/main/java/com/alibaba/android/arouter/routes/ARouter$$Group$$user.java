/*
 * Maps group "user"'s five paths to its activities. ARouter$$Root$$user registers this class under
 * "user", and the router's loadInto call adds them to its path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;
import org.telvemex.user.mvp.MainActivity;
import org.telvemex.user.mvp.SplashActivity;
import org.telvemex.user.mvp.home.HomeActivity;
import org.telvemex.user.mvp.map.MapActivity;
import org.telvemex.user.mvp.password.PasswordModifyActivity;

/**
 * The routes of group "user", in the form ARouter's annotation processor gives them.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/user/home", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/map", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/user/map", "user", null, -1, -2147483648));
    // A three-segment path still belongs to group "user", because the group is passed explicitly
    // as the fourth argument.
    atlas.put("/user/password/modify", RouteMeta.build(RouteType.ACTIVITY, PasswordModifyActivity.class, "/user/password/modify", "user", null, -1, -2147483648));
    // This is the only route with a typed parameter. The anonymous HashMap names the extra "clear"
    // and gives ARouter's type code for it, which is used when that extra is injected.
    atlas.put("/user/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/user/splash", "user", new java.util.HashMap<String, Integer>(){{put("clear", 0); }}, -1, -2147483648));
  }
}
