/*
 * Registers the six activity routes of the "video" group in the map that ARouter passes to
 * loadInto. Each entry maps a mixed-case path to a RouteMeta of type ACTIVITY. The RouteMeta holds
 * the target class, the same path in lower case, the group name, no parameter map and the same two
 * trailing numbers as every other entry here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.module_video.activity.H5CourseActivity;
import com.example.module_video.activity.IntelligenceLearnActivity;
import com.example.module_video.activity.NewPlayCourseActivity;
import com.example.module_video.activity.PlayPdfActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_video.activity.RichMediaActivity;

import java.util.Map;

/**
 * Route group of the video module, in the form ARouter's compiler writes (the compiler is not run).
 */
public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> map) {
    // The map key keeps the capitals of the class name, but the path stored inside the RouteMeta
    // is all lower case.
    map.put("/video/H5CourseActivity", RouteMeta.build(RouteType.ACTIVITY, H5CourseActivity.class, "/video/h5courseactivity", "video", null, -1, -2147483648));
    map.put("/video/IntelligenceLearnActivity", RouteMeta.build(RouteType.ACTIVITY, IntelligenceLearnActivity.class, "/video/intelligencelearnactivity", "video", null, -1, -2147483648));
    map.put("/video/NewPlayCourseActivity", RouteMeta.build(RouteType.ACTIVITY, NewPlayCourseActivity.class, "/video/newplaycourseactivity", "video", null, -1, -2147483648));
    map.put("/video/PlayPdfActivity", RouteMeta.build(RouteType.ACTIVITY, PlayPdfActivity.class, "/video/playpdfactivity", "video", null, -1, -2147483648));
    map.put("/video/PlayVideoActivity", RouteMeta.build(RouteType.ACTIVITY, PlayVideoActivity.class, "/video/playvideoactivity", "video", null, -1, -2147483648));
    // Each key is distinct, so no put here replaces another entry; all six stay in the map.
    map.put("/video/RichMediaActivity", RouteMeta.build(RouteType.ACTIVITY, RichMediaActivity.class, "/video/richmediaactivity", "video", null, -1, -2147483648));
  }
}
