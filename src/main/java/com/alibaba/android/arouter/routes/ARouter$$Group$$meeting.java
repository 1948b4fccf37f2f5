/*
 * Adds the ten activity routes of the "meeting" group to the route map the caller passes in. Each
 * goes under its path key, with a RouteMeta repeating the path and naming the group. The method
 * has no branches and keeps no state; it only performs the ten puts in alphabetical order of path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevel.android.lyyd.meeting.view.AddMeetingActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingAnnouncementActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingAttendActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingDetailActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingMainActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingReportEditActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingReportShowActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingSignActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingStaffSituationActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingWeekDetailActivity;

import java.util.Map;

/**
 * The ten keys are all distinct, so one call to loadInto leaves ten entries from this group in the
 * map, on top of whatever the map already held under other keys.
 */
public class ARouter$$Group$$meeting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/meeting/announcement", RouteMeta.build(RouteType.ACTIVITY, MeetingAnnouncementActivity.class, "/meeting/announcement", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/attend", RouteMeta.build(RouteType.ACTIVITY, MeetingAttendActivity.class, "/meeting/attend", "meeting", null, -1, -2147483648));
    // Path names differ from class names in places: /meeting/create reaches AddMeetingActivity,
    // /meeting/edit reaches MeetingReportEditActivity and /meeting/report reaches
    // MeetingReportShowActivity.
    atlas.put("/meeting/create", RouteMeta.build(RouteType.ACTIVITY, AddMeetingActivity.class, "/meeting/create", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/detail", RouteMeta.build(RouteType.ACTIVITY, MeetingDetailActivity.class, "/meeting/detail", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/edit", RouteMeta.build(RouteType.ACTIVITY, MeetingReportEditActivity.class, "/meeting/edit", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/main", RouteMeta.build(RouteType.ACTIVITY, MeetingMainActivity.class, "/meeting/main", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/report", RouteMeta.build(RouteType.ACTIVITY, MeetingReportShowActivity.class, "/meeting/report", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/sign", RouteMeta.build(RouteType.ACTIVITY, MeetingSignActivity.class, "/meeting/sign", "meeting", null, -1, -2147483648));
    // Paths are lowercase throughout this group, so keys and stored paths match letter for letter.
    atlas.put("/meeting/staffsituation", RouteMeta.build(RouteType.ACTIVITY, MeetingStaffSituationActivity.class, "/meeting/staffsituation", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/weekdetail", RouteMeta.build(RouteType.ACTIVITY, MeetingWeekDetailActivity.class, "/meeting/weekdetail", "meeting", null, -1, -2147483648));
  }
}
