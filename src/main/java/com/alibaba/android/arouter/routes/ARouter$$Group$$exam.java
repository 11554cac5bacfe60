package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.module.exam.activity.ExamListActivity;

import java.util.Map;

/**
 * Route group of the exam module, in the form ARouter's compiler writes (the compiler is not run).
 */
public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> map) {
    map.put("/exam/ExamListActivity", RouteMeta.build(RouteType.ACTIVITY, ExamListActivity.class, "/exam/examlistactivity", "exam", null, -1, -2147483648));
  }
}
