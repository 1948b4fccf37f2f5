/*
 * Holds public string keys, each read once from the app's string resources through the Application
 * object that BaselibarayApplication.getApplication() returns. Every field is static and is filled
 * in textual order during class initialization, which runs the first time any field is touched.
 * getApplication() must therefore already return a live Application by then; otherwise the
 * initializer fails with an ExceptionInInitializerError, and every later access raises
 * NoClassDefFoundError. Because the values come from resources and not literals, they are not
 * compile-time constants: callers must compare them with equals and cannot use them in switch
 * labels or annotation attributes.
 */
package com.pelnevel.android.lyyd.base.route;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 路由器的服务键值定义
 */
public class RouteKeys {
    /**
     * Each getString call resolves against the resource configuration in effect when the class
     * loads. If a locale-specific values folder overrides one of these strings, the key depends on
     * the device language at first access and stays fixed afterward, even if the locale later
     * changes.
     */
    public static final String launchMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_launch_main);

    /**
     * The resource ids are checked at compile time through R, so deleting a referenced string
     * breaks the build. At run time getString throws Resources.NotFoundException only if the id is
     * absent from the packaged resources, and that would abort initialization of the whole class.
     */
    public static final String commonSelector = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_common_selector);
    public static final String commonUserSelector = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_common_user_selector);
    public static final String routerSubscribeMsg = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_subscribe_msg);
    /**
     * The personal-detail and modify-password keys read resources with the mobile_campus_route_
     * prefix, while most neighbours use mobile_campus_router_. A search for one prefix alone
     * misses the other set.
     */
    public static final String routePersonalDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_route_personal_detail);
    public static final String routePersonalModifyPwd = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_route_personal_modifyPwd);

    /**
     * Nothing here enforces uniqueness. If two resources hold the same text, the two fields are
     * equal by equals, and any map or lookup keyed by them cannot tell them apart.
     */
    public static final String routerFileManager = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_file_manager);
    public static final String routerMySetting = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_my_setting);
    public static final String routerMyAbout = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_my_about);
    /**
     * routerMyBindPhoneMain and routerMyBindPhone read two distinct resource ids. They are
     * different keys only as long as those two resources keep different texts.
     */
    public static final String routerMyBindPhoneMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_my_bind_phone_main);
    public static final String routerMyBindPhone = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_my_bind_phone);
    public static final String routerMainInvoice = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_main_invoice);

    /**
     * Blank lines and the missing group comment here carry no meaning. Field order matters only
     * for initialization order, not for the values read.
     */
    public static final String routerScanLogin = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_scan_login);



    /**
     * Initialization stops at the first field whose initializer throws. A failure on any one line
     * therefore leaves every field of the class unusable, not only the fields below it.
     */
    public static final String launchLogined = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_launch_logined);
    public static final String launchCommon = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_launch_common);
    public static final String launchLogin = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_launch_login);


    /**
     * An empty resource string gives an empty key here, not null, because getString returns the
     * stored text. A caller that only tests for null will not catch that case.
     */
    public static final String routerLight = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_light);
    public static final String routerWeb = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_web);
    public static final String routerSearch = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_search);
    public static final String routerLightAppSetting = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_light_app_setting);

    //OA 待办公文相关routerkey
    public static final String oaTodoMain=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_main);
    /**
     * Inserting a new field between existing ones changes only when each getString runs, never
     * which resource a field reads. Each field names its own resource id explicitly.
     */
    public static final String oaTodoSearch=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_search);
    public static final String oaSelectorDepartment=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_department);
    public static final String oaTodoDepartmentSelected=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_department_selected);
    /**
     * The fast-reply key uses the resource name mobile_campus_oa_todo_fastreply, which has no
     * underscore between the two words. Keep that spelling when looking it up or adding a
     * translation.
     */
    public static final String oaTodoFastreply=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_fastreply);
    public static final String oaSelectorCarbonCopy=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_carbon_copy);
    public static final String oaSelectorSearchPerson=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_search_person);
    public static final String oaSelectorSearchDepartment=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_search_department);
    public static final String oaTodoDetail=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_detail);
    public static final String oaTodoEdit=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_edit);
    public static final String oaTodoProcedure=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_procedure);
    /**
     * oaTodoProcedure and oaTodoProcedureOther read separate resources, so they hold separate
     * values unless the two resource texts are the same.
     */
    public static final String oaTodoProcedureOther=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_todo_procedure_other);

    //oa OA办公
    public static final String oaApplyWork = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_work);
    /**
     * These fields are final, so code cannot reassign them. Changing a key means editing its
     * string resource, and that change reaches every caller that reads the same resource id.
     */
    public static final String oaApplyScreen = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_screen);
    public static final String oaApplyConfig = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_config);
    public static final String oaApplyMore = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_more);
    public static final String oaApplyDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_detail);
    public static final String oaApplyEdit = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_apply_edit);
    /**
     * Both OA selector keys in this group follow the mobile_campus_oa_selector_ pattern shared
     * with the selectors in the to-do group above. All of them come from the same resource file
     * family.
     */
    public static final String oaSelectorPickerDoc = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_picker_doc);
    public static final String oaSelectorMeetingSelect = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_selector_meeting_select);

    //reading 阅读
    public static final String reading = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reading);
    /**
     * The bare reading key maps to mobile_campus_reading with no suffix, unlike its two siblings,
     * which add _detail and _search.
     */
    public static final String readingDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reading_detail);
    public static final String readingSearch = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reading_search);

    //meeting 会议
    public static final String meetingMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_main);
    /**
     * Each of the ten meeting keys follows the rule Java camel case to lower snake case after
     * mobile_campus_meeting_. For example, meetingStaffSituation reads
     * mobile_campus_meeting_staff_situation, so a resource can be found from its field name.
     */
    public static final String meetingWeekdetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_weekdetail);
    public static final String meetingDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_detail);
    public static final String meetingCreate = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_create);
    public static final String meetingAttend = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_attend);
    public static final String meetingSign = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_sign);
    public static final String meetingStaffSituation = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_staff_situation);
    public static final String meetingReport = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_report);
    public static final String meetingAnnouncement = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_announcement);
    public static final String meetingReportEdit = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_meeting_report_edit);
//黄页
    public static final String contactYellow = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_yellow);
    /**
     * In this group contactClassAddressbook breaks the snake-case rule: it reads
     * mobile_campus_contact_classaddressbook, with no underscore inside the word.
     */
    public static final String contactYellowType = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_yellow_type);
    public static final String contactDepartment = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_department);
    public static final String contactPersonalDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_personal_detail);
    public static final String contactClassAddressbook = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_classaddressbook);
    public static final String contactSearch = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_contact_search);

    //日程
    public static final String scheduleAddSchedule = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_add_schedule);
    /**
     * scheduleOaDetail reads a resource in the schedule group, not any of the OA resources. It
     * stays a separate key from oaTodoDetail, oaApplyDetail and oaIssueDetail unless the resource
     * texts coincide.
     */
    public static final String scheduleAddCourse = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_add_course);
    public static final String scheduleEditCourse = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_edit_course);
    public static final String scheduleMessageSetting = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_message_setting);
    public static final String scheduleScheduleDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_schedule_detail);
    public static final String scheduleMessageSchedule = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_message_schedule);
    public static final String scheduleCourseDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_course_detail);
    public static final String scheduleOaDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_schedule_oa_detail);



    /**
     * The two notification keys sit outside any headed group, and their resource names use the
     * mobile_campus_router_ prefix, like the keys near the top.
     */
    public static final String routerMainNotification = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_main_notification);
    public static final String routerMainNotificationDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_router_main_notification_detail);

//反馈意见
    public static final String feedbackMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_feedback_main);
    /**
     * The feedback keys, like every field here, are read eagerly. Loading this class resolves all
     * of them, even when a caller needs only one.
     */
    public static final String feedbackDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_feedback_detail);
    public static final String feedbackRecord = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_feedback_record);

    //督导评教
    public static final String superviseMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_main);
    /**
     * The supervision group has nine keys, each read from a mobile_campus_supervise_ resource, and
     * the same eager, order-dependent initialization applies.
     */
    public static final String superviseAdd = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_add);
    public static final String superviseFilter = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_filter);
    public static final String superviseFinished = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_finished);
    public static final String superviseComing = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_coming);
    public static final String superviseEvaluate = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_evaluate);
    public static final String superviseMine = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_mine);
    public static final String superviseSearch = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_search);
    public static final String superviseEdit = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_supervise_edit);

    /**
     * The score keys have no heading comment, but they follow the same rule: each reads a
     * mobile_campus_score_ resource named after the field in snake case.
     */
    public static final String scoreMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_score_main);
    public static final String scoreStudentList = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_score_student_list);
    public static final String scoreStudentSearch = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_score_student_search);
    public static final String scoreStudentScore = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_score_student_score);

    //报销
    public static final String reimburseMain = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_main);
    /**
     * The reimbursement keys here and the 2.0 keys below read separate resources, so both sets
     * exist side by side. Any two of them are distinct only if their resource texts differ.
     */
    public static final String reimburseList = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_list);
    public static final String reimburseDetail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_detail);
    public static final String reimburseAchievement = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_achievement);

    //报销2.0
    public static final String reimburseV2Main = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_v2_main);
    /**
     * The 2.0 group has a list, a main and a detail key but no counterpart to
     * reimburseAchievement, so code that maps first-version keys to 2.0 keys has no entry for that
     * one.
     */
    public static final String reimburseV2List = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_v2_list);
    public static final String reimburseV2Detail = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_reimburse_v2_detail);

    //校园风景
    public static final String schoolScenery = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_school_scenery);
    public static final String schoolSituation = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_school_situation);
    /**
     * The campus map key completes the three scenery keys. Each is a separate resource lookup at
     * class load.
     */
    public static final String schoolMap = BaselibarayApplication.getApplication().getString(R.string.mobile_campus_school_map);

    //巡查
    public static final String inspectionDetail = BaselibarayApplication.getApplication().getString(R.string.inspection_detail);
    /**
     * The inspection keys read resources named without the mobile_campus_ prefix, for example
     * R.string.inspection_detail, so a search for that prefix misses these four.
     */
    public static final String inspectionAddRecord = BaselibarayApplication.getApplication().getString(R.string.inspection_add_record);
    public static final String inspectionRankList = BaselibarayApplication.getApplication().getString(R.string.inspection_rank_list);
    public static final String inspectionRecord = BaselibarayApplication.getApplication().getString(R.string.inspection_record);

    //oa公文签发
    public static final String oaIssueMain=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_issue_main);
    /**
     * The issuing keys are the last fields, so they are initialized last. If any earlier getString
     * throws, none of these is ever assigned.
     */
    public static final String oaIssueApply=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_issue_apply);
    public static final String oaIssueDetail=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_issue_detail);
    public static final String oaIssueNotification=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_issue_notification);
    public static final String oaIssuePush=BaselibarayApplication.getApplication().getString(R.string.mobile_campus_oa_issue_push);
}
