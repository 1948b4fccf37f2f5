/*
 * Registers a single activity route, "/yiban/ymmDetail", for YiMiaoMiaoDetailActivity. The key
 * keeps its mixed case, so a lookup must use the same capitals to find it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.report.mobile_campus.module.yiban.view.YiMiaoMiaoDetailActivity;

import java.util.Map;

/**
 * Registers the Yiban article detail under group "yiban".
 */
public class ARouter$$Group$$yiban implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yiban/ymmDetail", RouteMeta.build(RouteType.ACTIVITY, YiMiaoMiaoDetailActivity.class, "/yiban/ymmDetail", "yiban", null, -1, -2147483648));
  }
}
