package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.module_examdetail.activity.ExamDetailActivity;

import java.util.Map;

/**
 * Route group of the examdetail module, in the form ARouter's compiler writes (the compiler is not run).
 */
public class ARouter$$Group$$examdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> map) {
    map.put("/examdetail/ExamDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ExamDetailActivity.class, "/examdetail/examdetailactivity", "examdetail", null, -1, -2147483648));
  }
}
