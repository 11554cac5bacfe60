package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.module_scan.activity.ScsnnerQrActivity;

import java.util.Map;

/**
 * Route group of the scan module, in the form ARouter's compiler writes (the compiler is not run).
 */
public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> map) {
    map.put("/scan/CaptureActivity", RouteMeta.build(RouteType.ACTIVITY, ScsnnerQrActivity.class, "/scan/captureactivity", "scan", null, -1, -2147483648));
    map.put("/scan/ScsnnerQrActivity", RouteMeta.build(RouteType.ACTIVITY, ScsnnerQrActivity.class, "/scan/scsnnerqractivity", "scan", null, -1, -2147483648));
  }
}
