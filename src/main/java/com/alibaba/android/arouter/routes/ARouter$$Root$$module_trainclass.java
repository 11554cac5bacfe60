package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the trainclass module, in the form ARouter's compiler writes (the compiler is not run).
 */
public class ARouter$$Root$$module_trainclass implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("trainclass", ARouter$$Group$$trainclass.class);
  }
}
