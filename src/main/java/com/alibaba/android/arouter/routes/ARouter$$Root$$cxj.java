package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The cxj part's route root, as ARouter's annotation processor writes it.
 */
public class ARouter$$Root$$cxj implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("cxj", ARouter$$Group$$cxj.class);
  }
}
