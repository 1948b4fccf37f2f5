/*
 * Registers four score activities under group "score": the main screen and the student score,
 * search and list screens. The router reaches each entry by its path key, so the order of the puts
 * does not matter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.score.view.ScoreMainActivity;
import com.pelnevel.android.lyyd.score.view.StudentListActivity;
import com.pelnevel.android.lyyd.score.view.StudentScoreActivity;
import com.pelnevel.android.lyyd.score.view.StudentSearchActivity;

import java.util.Map;

/**
 * Registers the score report screens under group "score".
 */
public class ARouter$$Group$$score implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys use underscores after the group, as in "/score/student_score". A caller must pass the
    // exact string, since map keys match only exactly.
    atlas.put("/score/main", RouteMeta.build(RouteType.ACTIVITY, ScoreMainActivity.class, "/score/main", "score", null, -1, -2147483648));
    atlas.put("/score/student_score", RouteMeta.build(RouteType.ACTIVITY, StudentScoreActivity.class, "/score/student_score", "score", null, -1, -2147483648));
    atlas.put("/score/student_search", RouteMeta.build(RouteType.ACTIVITY, StudentSearchActivity.class, "/score/student_search", "score", null, -1, -2147483648));
    atlas.put("/score/student_list", RouteMeta.build(RouteType.ACTIVITY, StudentListActivity.class, "/score/student_list", "score", null, -1, -2147483648));
  }
}
