package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The fount part's route root, as ARouter's annotation processor writes it: group "fount".
 */
public class ARouter$$Root$$fount implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("fount", ARouter$$Group$$fount.class);
  }
}
