/*
 * Robolectric tests for the school circle, each entered through the main tab's 校园圈 from a
 * student's sign-in. They cover the circle home with its unread count and its hot and followed
 * lists, circle messages and followers, and the follow menu. They also cover the market's list,
 * filter, likes, comments, reports, publishing, comment paging and top-place bidding, then circle
 * posts and publishing, a followed user's note name and unfollow, and the news feed. Tests add
 * fixture records before opening a screen when a case needs them, then check the collapsed screen
 * text against the records the server replacement kept.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.MyPostActivity;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;
import com.pelnevel.android.lyyd.social.market.view.MarkDetailActivity;
import com.pelnevel.android.lyyd.social.market.view.MarketActivity;
import com.pelnevel.android.lyyd.social.market.view.MarketPostActivity;
import com.pelnevel.android.lyyd.social.social.view.PostDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.PostPublishActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.ReportActivity;
import com.pelnevel.android.lyyd.social.social.view.SocialMessageActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.NewNewsActivityEx;
import com.pelnevel.android.report.mobile_campus.module.launch.view.SocialMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The school circle: its home with the unread count, hot and followed posts, the circle messages,
 * and the people one follows and one's followers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SocialTest {
    /**
     * Each test has its own AppHost, so every test signs in from a fresh launch.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Runs of newlines collapse to one, so the long expected strings list visible labels in
        // order without empty views in between.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Signs in as the student and opens the circle from the main tab. Every test begins here.
     */
    private Activity circle() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutMain));
        Activity circle = host.clickText("校园圈");
        assertTrue(circle instanceof SocialMainActivity);
        return circle;
    }

    /**
     * The people one follows, opened from the circle's menu.
     */
    private Activity following(Activity circle) throws Exception {
        // The toolbar image button opens a popup menu, which is fetched as the application's
        // latest popup window.
        host.click(circle.findViewById(R.id.toolBar_image_but));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = AppHost.find(menu.getContentView(), "我关注的");
        // The found view is the text inside a row. Climbing until a view's parent is an
        // AdapterView yields the row itself, which performItemClick needs together with its
        // position.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        // The activity settle returns is the one the menu item opened.
        return host.settle();
    }

    @Test
    public void theCircleHomeShowsTheUnreadCountTheHotAndTheFollowedPosts() throws Exception {
        Activity circle = circle();
        // hot: most liked first; followed: 李老师 and 王五, newest first
        assertTrue(screen(circle), screen(circle).contains("2条新消息\n热门\n我的关注\n陈主任\n图书馆三楼新开了自习区\n王五\n周末有人一起打篮球吗？\n李老师\n本周五下午答疑改到信息楼305\n"
                + "李老师\n本周五下午答疑改到信息楼305\n王五\n周末有人一起打篮球吗？\n"));
        // A post with three likes, more than any fixture post, by a user the student doesn't
        // follow.
        AppHost.addRecord("circlePosts", "{\"id\":\"4\",\"userId\":\"T1003\",\"nickName\":\"赵老师\",\"content\":\"新学期社团招新\",\"comments\":[],\"likes\":[\"T1001\",\"T1002\",\"20210002\"]}");
        // the circle refreshes its lists (as when avatars arrive)
        ((com.pelnevel.android.lyyd.social.base.Refreshable) ((SocialMainActivity) circle).getSupportFragmentManager().getFragments().get(0)).refresh();
        host.settle();
        // The tab labels come first, so 赵老师 right after 我的关注 means the new post now leads the hot
        // list, ahead of 陈主任.
        assertTrue(screen(circle), screen(circle).contains("我的关注\n赵老师\n新学期社团招新\n陈主任\n"));
    }

    @Test
    public void aMessageIsReadWhenOpenedAndLeadsToTheFollowers() throws Exception {
        Activity circle = circle();
        // The unread-count line opens the circle message list.
        Activity messages = host.clickText("2条新消息");
        assertTrue(messages instanceof SocialMessageActivity);
        assertTrue(screen(messages), screen(messages).contains("消息\n王五评论了你的动态：好啊\n2026-12-12 10:00\n陈主任关注了你\n2026-12-11 09:00\n王五关注了你\n2026-12-01 09:00\n"));
        // Tapping the follow message opens the followers list and marks the message read, which is
        // stored as state 0 on the second message record.
        Activity followers = host.clickText("陈主任关注了你\n2026-12-11 09:00");
        assertTrue(followers instanceof FriendshipUserListActivity);
        assertTrue(screen(followers), screen(followers).contains("关注我的\n王五\n互相关注\n陈主任\n关注了我\n"));
        assertEquals("0", AppHost.records("circleMessages").get(1).getAsJsonObject().get("state").getAsString());
        followers.finish();
        messages.finish();
        // Closing both screens returns to the circle, whose count drops from two unread messages
        // to one.
        assertTrue(host.settle() == circle);
        assertTrue(screen(circle), screen(circle).contains("1条新消息\n"));
    }

    @Test
    public void theMenuListsThePeopleOneFollows() throws Exception {
        Activity following = following(circle());
        assertTrue(following instanceof FriendshipUserListActivity);
        // Each name is followed by its follow state, either one-way or mutual.
        assertTrue(screen(following), screen(following).contains("我关注的\n李老师\n已关注\n王五\n互相关注\n"));
    }

    @Test
    public void theMarketListsPostsFiltersThemAndTakesLikes() throws Exception {
        circle();
        Activity market = host.clickText("集市");
        assertTrue(market instanceof MarketActivity);
        // Rows without comments or likes show the 评论 and 点赞 labels, while the last row shows its
        // counts of one comment and one like instead.
        assertTrue(screen(market), screen(market).contains("集市\n张三\n计算机学院\n台灯已转让\n已成交\n评论\n点赞\n陈主任\n校长办公室\n求购二手考研资料\n想买\n评论\n点赞\n王五\n数学学院\n出一辆九成新的自行车，价格面议\n想卖\n1\n1\n"));
        host.click(market.findViewById(R.id.toolBar_image_but));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Filtering to 求购 leaves only the buy post, so 王五's sale post disappears.
        host.click(AppHost.find(filter.getContentView(), "求购"));
        assertTrue(screen(market), screen(market).contains("集市\n陈主任\n校长办公室\n求购二手考研资料\n想买\n评论\n点赞\n"));
        assertFalse(screen(market).contains("王五"));
        // The only 点赞 left on screen is the buy post's, and the like is stored on the second
        // market record.
        host.clickText("点赞");
        assertEquals("[\"20210001\"]", AppHost.records("marketPosts").get(1).getAsJsonObject().get("likes").toString());
    }

    @Test
    public void aMarketPostShowsItsCommentsAndLikes() throws Exception {
        circle();
        host.clickText("集市");
        Activity detail = host.clickText("出一辆九成新的自行车，价格面议");
        assertTrue(detail instanceof MarkDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("详情\n更多\n王五\n数学学院\n李老师\n出一辆九成新的自行车，价格面议\n想卖\n评论   1\n已有1人点赞\n2026-12-08 12:00\n李老师\n还在吗？\n"));
        // Liking appends the student after the existing liker on the server, and the count on
        // screen goes from one to two.
        host.click(detail.findViewById(R.id.social_fragment_post_item_tv_like));
        assertEquals("[\"T1001\",\"20210001\"]", AppHost.records("marketPosts").get(0).getAsJsonObject().get("likes").toString());
        assertTrue(screen(detail), screen(detail).contains("已有2人点赞\n"));
        // a comment is sent from the comment dialog and listed
        host.clickText("评论");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_dialog_et_input_comment)).setText("能便宜点吗");
        host.click(dialog.findViewById(R.id.comment_dialog_tv_submit_comment_btn));
        // The new comment is stored after the existing one, at index 1 of the post's comments.
        assertEquals("能便宜点吗", AppHost.records("marketPosts").get(0).getAsJsonObject().getAsJsonArray("comments").get(1).getAsJsonObject().get("content").getAsString());
        assertTrue(screen(detail), screen(detail).contains("还在吗？\n2026-12-08 13:00\n张三\n能便宜点吗\n"));
        // reporting the post asks for a reason
        host.clickText("更多");
        Activity report = host.clickText("举报");
        assertTrue(report instanceof ReportActivity);
        // Submitting with no reason is refused with a toast, and the report screen stays.
        host.clickText("提交");
        assertEquals("请填写举报原因", AppHost.latestToast());
        ((EditText) report.findViewById(R.id.report_et_content)).setText("价格虚假");
        // A successful report closes the screen and returns to the post's detail.
        assertTrue(host.clickText("提交") == detail);
        // a market post is reported to the market
        assertEquals(AppHost.records("marketPosts").get(0).getAsJsonObject().get("id").getAsString(),
                AppHost.records("marketReports").get(0).getAsJsonObject().get("postId").getAsString());
    }

    @Test
    public void aBuyPostIsPublishedAndListedAsWanted() throws Exception {
        circle();
        Activity market = host.clickText("集市");
        // marketBtn opens the form for a new market post.
        Activity post = host.click(market.findViewById(R.id.marketBtn));
        assertTrue(post instanceof MarketPostActivity);
        EditText content = post.findViewById(R.id.post_publish_et_input_content);
        // Content made of spaces only counts as empty and is refused.
        content.setText("   ");
        host.click(post.findViewById(R.id.tvSubmit));
        assertEquals(post.getString(R.string.content_can_not_be_null), AppHost.latestToast());
        content.setText("求购一台二手显示器");
        // 买 picks the buy type, which is sent as marketType 1.
        host.clickText("买");
        // with no post on top, the bid starts at the fewest hours and the lowest price, then shown with its labels
        assertFalse(screen(post), screen(post).contains("所需积分"));
        // The tips open the bid dialog. Confirming it unchanged keeps the starting values of one
        // hour and one point.
        host.click(post.findViewById(R.id.tvSettingTips));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.market_btn_sure));
        assertTrue(screen(post), screen(post).contains("置顶说明\n置顶时长（小时）\n1\n所需积分\n1\n"));
        host.click(post.findViewById(R.id.tvSubmit));
        // the post is sent from a worker thread
        Thread.sleep(1000);
        assertTrue(host.settle() == market);
        // Three market records already existed, so the new post is at index 3. marketTop,
        // bidduration and bidunitprice are all 1 from the untouched bid.
        JsonObject sent = AppHost.records("marketPosts").get(3).getAsJsonObject();
        assertEquals("1", sent.get("marketType").getAsString());
        assertEquals("1 1 1", sent.get("marketTop").getAsString() + " " + sent.get("bidduration").getAsString() + " " + sent.get("bidunitprice").getAsString());
        assertTrue(screen(market), screen(market).contains("集市\n张三\n计算机学院\n求购一台二手显示器\n想买\n"));
    }

    @Test
    public void aCirclePostTakesLikesAndCommentsAndANewPostIsListed() throws Exception {
        Activity circle = circle();
        // Text that spans lines matches the row holding both the author and the post.
        Activity detail = host.clickText("王五\n周末有人一起打篮球吗？");
        assertTrue(detail instanceof PostDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("详情\n王五  2026-12-11 18:30\n周末有人一起打篮球吗？\n已赞 1  张三\n"));
        // The student had already liked this post (已赞 1 张三), so tapping unlikes it: likes becomes
        // empty and the count reads 赞 0.
        host.click(detail.findViewById(R.id.post_detail_like));
        assertEquals("[]", AppHost.records("circlePosts").get(1).getAsJsonObject().get("likes").toString());
        assertTrue(screen(detail), screen(detail).contains("赞 0\n"));
        // Sending with an empty input is refused with a toast.
        host.clickText("发送");
        assertEquals("请输入评论内容", AppHost.latestToast());
        ((EditText) detail.findViewById(R.id.post_detail_input)).setText("算我一个");
        host.clickText("发送");
        assertTrue(screen(detail), screen(detail).contains("张三：算我一个\n"));
        detail.finish();
        assertTrue(host.settle() == circle);
        // floatBtn opens the form for a new circle post.
        Activity publish = host.click(circle.findViewById(R.id.floatBtn));
        assertTrue(publish instanceof PostPublishActivity);
        host.clickText("发布");
        assertEquals("请输入内容", AppHost.latestToast());
        ((EditText) publish.findViewById(R.id.post_et_content)).setText("期末一起去图书馆");
        // Publishing returns to the circle. The post is stored as the fourth record, with type 2.
        assertTrue(host.clickText("发布") == circle);
        assertEquals("2", AppHost.records("circlePosts").get(3).getAsJsonObject().get("type").getAsString());
        assertTrue(screen(circle), screen(circle).contains("张三\n期末一起去图书馆\n"));
    }

    @Test
    public void aFollowedUserGetsANoteNameIsUnfollowedAndShowsTheirPosts() throws Exception {
        Activity following = following(circle());
        Activity user = host.clickText("李老师");
        assertTrue(user instanceof UserDetailActivity);
        assertTrue(screen(user), screen(user).contains("个人详情\n李老师\n已关注\n取消关注\n"));
        host.clickText("设置备注名");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) AppHost.find(dialog.getWindow().getDecorView(), "")).setText("班主任");
        host.clickText("确定");
        // The note name shows first, with the real name after it in full-width brackets.
        assertTrue(screen(user), screen(user).contains("班主任（李老师）\n"));
        // The posts page lists only this user's posts, so 王五's post is absent.
        Activity posts = host.clickText("帖子");
        assertTrue(posts instanceof MyPostActivity);
        assertTrue(screen(posts), screen(posts).contains("李老师的帖子\n李老师\n本周五下午答疑改到信息楼305\n"));
        assertFalse(screen(posts).contains("王五"));
        posts.finish();
        host.settle();
        // Unfollowing asks for confirmation before it is sent.
        host.clickText("取消关注");
        host.clickText("确定");
        assertTrue(screen(user), screen(user).contains("关注\n"));
        user.finish();
        // Back on the follow list the unfollowed user is gone, and the follows records drop to
        // three.
        assertTrue(host.settle() == following);
        assertFalse(screen(following), screen(following).contains("李老师"));
        assertEquals(3, AppHost.records("follows").size());
    }

    @Test
    public void theNewsFeedShowsTheLatestArticleCountsAReadAndListsThePosts() throws Exception {
        circle();
        Activity feed = host.clickText("新鲜事");
        assertTrue(feed instanceof NewNewsActivityEx);
        // The feed's top article shows a short date and its read count of 5.
        assertTrue(screen(feed), screen(feed).contains("更多\n冬季运动会报名开始\n12-12 08:00\n5   阅读\n"));
        assertTrue(screen(feed), screen(feed).contains("李老师  2026-12-12 08:00\n本周五下午答疑改到信息楼305\n评论 0   赞 0\n"));
        Activity article = host.clickText("冬季运动会报名开始");
        assertTrue(article instanceof ReadDetailActivity);
        // Opening the article raises VIEWNUM on the server from 5 to 6, and the feed shows 6 after
        // returning.
        assertEquals("6", AppHost.records("circlePapers").get(1).getAsJsonObject().get("VIEWNUM").getAsString());
        article.finish();
        assertTrue(host.settle() == feed);
        assertTrue(screen(feed), screen(feed).contains("6   阅读\n"));
        Activity papers = host.clickText("更多");
        assertTrue(papers instanceof ReadActivity);
        // The full paper list shows each date with seconds, together with the updated read count.
        assertTrue(screen(papers), screen(papers).contains("冬季运动会报名开始\n2026-12-12 08:00:00   6 阅读\n图书馆延长开放时间\n"));
    }

    @Test
    public void aMarketPostLoadsItsNextTenCommentsAfterAFullPage() throws Exception {
        circle();
        StringBuilder comments = new StringBuilder();
        // Builds eleven comments, P1 to P11, for one post: one more than a page of ten.
        for (int i = 1; i <= 11; i++) {
            comments.append(i == 1 ? "" : ",").append("{\"id\":\"P").append(i).append("\",\"userId\":\"T1001\",\"nickName\":\"李老师\",\"circleId\":\"9\",\"content\":\"第").append(i)
                    .append("条\",\"status\":\"1\",\"commentTime\":\"2026-12-09 10:00\",\"subList\":[]}");
        }
        // Post 9 carries all eleven comments inline, so only the page size limits the first load.
        AppHost.addRecord("marketPosts", "{\"id\":\"9\",\"userId\":\"20210002\",\"nickName\":\"王五\",\"content\":\"出二手吉他\",\"type\":\"2\",\"marketType\":\"0\",\"marketStatus\":\"0\","
                + "\"freshTop\":\"0\",\"hotTop\":\"0\",\"marketTop\":\"0\",\"pictures\":\"\",\"publishTime\":\"2026-12-09 09:00\",\"likes\":[],\"comments\":[" + comments + "]}");
        host.clickText("集市");
        Activity detail = host.clickText("出二手吉他");
        android.widget.ListView list = detail.findViewById(R.id.common_refresh_lv);
        // the first ten comments under the post
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the list reaches its end: a full page of ten asks for the next one
        java.lang.reflect.Method loadMore = PullToRefreshLayout.class.getDeclaredMethod("loadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(detail.findViewById(R.id.common_refresh_layout));
        host.settle();
        // The adapter count minus header and footer views gives the comment rows: 10 after the
        // first page, 11 after loading more.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(AppHost.text(list.getAdapter().getView(11, null, list)).contains("第11条"));
    }

    @Test
    public void anOwnMarketPostBidsAboveTheTopPriceForTheTopPlace() throws Exception {
        circle();
        // The student's own sale post without a top place, and post 7 by another user, which holds
        // the top place at a unit price of 2.
        AppHost.addRecord("marketPosts", "{\"id\":\"8\",\"userId\":\"20210001\",\"nickName\":\"张三\",\"content\":\"出一把吉他\",\"type\":\"2\",\"marketType\":\"0\",\"marketStatus\":\"0\","
                + "\"freshTop\":\"0\",\"hotTop\":\"0\",\"marketTop\":\"0\",\"pictures\":\"\",\"publishTime\":\"2026-12-09 09:00\",\"likes\":[],\"comments\":[]}");
        AppHost.addRecord("marketPosts", "{\"id\":\"7\",\"userId\":\"T1002\",\"nickName\":\"陈主任\",\"content\":\"出书架\",\"type\":\"2\",\"marketType\":\"0\",\"marketStatus\":\"0\","
                + "\"freshTop\":\"0\",\"hotTop\":\"0\",\"marketTop\":\"1\",\"bidunitprice\":\"2\",\"pictures\":\"\",\"publishTime\":\"2026-12-09 08:00\",\"likes\":[],\"comments\":[]}");
        Activity market = host.clickText("集市");
        // the top post is listed first
        assertTrue(screen(market), screen(market).contains("集市\n陈主任\n出书架\n想卖\n置顶\n"));
        View row = AppHost.find(market.getWindow().getDecorView(), "出一把吉他");
        // Climbs from the post's text up to the row that holds its 更多 button.
        while (row.findViewById(R.id.social_fragment_post_item_tv_more) == null) {
            row = (View) row.getParent();
        }
        host.click(row.findViewById(R.id.social_fragment_post_item_tv_more));
        host.clickText("参与竞价");
        // another post holds the top place: replacing it is asked first
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.text(prompt.getWindow().getDecorView()).contains("已有置顶的帖子，是否替换？"));
        // Accepting the replace prompt opens the bid dialog, which shows the student's 30 points.
        host.click(prompt.findViewById(R.id.tv_promot_sure));
        Dialog bid = ShadowDialog.getLatestDialog();
        assertEquals("（可用积分：30分）", ((TextView) bid.findViewById(R.id.market_usable_score)).getText().toString());
        // the price starts one above the top price and goes no lower
        host.click(bid.findViewById(R.id.market_score_mimus));
        assertEquals("3", ((TextView) bid.findViewById(R.id.market_score_count)).getText().toString());
        // Add raises the price to 4, and time add raises the hours from 1 to 2, so the bid costs 4
        // × 2 = 8 points.
        host.click(bid.findViewById(R.id.market_score_add));
        host.click(bid.findViewById(R.id.market_time_add));
        host.click(bid.findViewById(R.id.market_btn_sure));
        // The student's post, record 3, takes the top place at a price of 4. Post 7, record 4,
        // loses it, and the bid record holds the 8 points.
        JsonObject mine = AppHost.records("marketPosts").get(3).getAsJsonObject();
        assertEquals("1", mine.get("marketTop").getAsString());
        assertEquals("4", mine.get("bidunitprice").getAsString());
        assertEquals("0", AppHost.records("marketPosts").get(4).getAsJsonObject().get("marketTop").getAsString());
        assertEquals(8, AppHost.records("marketBids").get(0).getAsJsonObject().get("score").getAsInt());
    }
}
