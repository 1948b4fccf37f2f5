/*
 * Feeds a ListView that shows one course's score detail as a single scrolling list of stacked
 * sections: the student's own score header, a titled rank block, a titled distribution block, and
 * a titled comment block that falls back to one placeholder row when there are no comments.
 * Positions are mapped to sections by three cumulative boundaries, mType1, mType2 and mType4,
 * computed from the list sizes in the constructor and again in notifyDataSetChanged.
 * getItemViewType and getView both rely on these boundaries. getView inflates or reuses a view
 * holder per row type, then hands filling to one helper per section. Like taps go to the
 * presenter, and the view-all link opens a comment list screen.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.GridViewInScrollView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreDetailPresenter;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetailDistribution;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetailRank;
import com.pelnevel.android.lyyd.student_score.view.ScoreCommentListActivity;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩详情列表adapter
 */
public class ScoreDetailAdapter extends BaseAdapter {
    private Context mContext;//上下文对象
    private LayoutInflater inflater;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Last list position of the rank rows, of the distribution rows and of the comment rows; each
     * section's title row sits at the previous boundary plus one, and each section starts one row
     * after its title.
     */
    private int mType1, mType2, mType4;//item类型
    private CourseScoreInfo mScoreInfo;//成绩数据
    private ScoreDetail mScoreDetail;
    /**
     * Replaced by the lists inside scoreDetail when one is given; otherwise they stay empty so the
     * rank and distribution sections count as zero rows.
     */
    private List<ScoreDetailDistribution> mDistributionList = new ArrayList<>();//成绩排名分布数据
    private List<ScoreDetailRank> mRankList = new ArrayList<>();//成绩排名数据
    private List<CommentInfo> mCommentList = new ArrayList<>();//成绩评论列表数据

    /**
     * Passed on unchanged to the like request and to the comment list screen.
     */
    private String mXn, mXq;//学年、学期
    private ScoreDetailPresenter mPresenter;

    /**
     * commentInfos is kept by reference and its size is read right away, so it must not be null;
     * scoreDetail may be null for the counts, but the header row and the comment title row read it
     * later.
     */
    public ScoreDetailAdapter(Context context, CourseScoreInfo scoreInfo, ScoreDetailPresenter presenter, ScoreDetail scoreDetail,
                              List<CommentInfo> commentInfos, String xn, String xq) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mXn = xn;
        this.mXq = xq;
        this.mPresenter = presenter;
        if (scoreInfo != null) this.mScoreInfo = scoreInfo;

        if (scoreDetail != null) {
            mScoreDetail = scoreDetail;
            this.mDistributionList = mScoreDetail.getCJQJ();
            this.mRankList = mScoreDetail.getTOP();
        }

        this.mCommentList = commentInfos;
        // With 3 ranks, 5 distribution buckets and 2 comments: mType1 = 4, mType2 = 10, mType4 =
        // 13, so position 0 is the header, 1 a title, 2 to 4 ranks, 5 a title, 6 to 10 buckets, 11
        // a title and 12 to 13 comments.
        mType1 = mRankList.size() + 2 - 1;
        mType2 = mDistributionList.size() + 3 + mRankList.size() - 1;
        mType4 = mDistributionList.size() + 4 + mRankList.size() + mCommentList.size() - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The boundaries depend on the current sizes of the held lists, so they are recomputed
        // before the list redraws; changing those lists without this call would misplace every row
        // after the change.
        mType1 = mRankList.size() + 2 - 1;
        mType2 = mDistributionList.size() + 3 + mRankList.size() - 1;
        mType4 = mDistributionList.size() + 4 + mRankList.size() + mCommentList.size() - 1;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int commentSize = mCommentList.size();
        // An empty comment list still takes one row, used by the type 5 placeholder.
        if (commentSize == 0) commentSize = 1;
        // Header, three section titles, all buckets, all ranks and the comment rows: with the
        // example sizes 5 + 2 + 1 + 3 + 1 + 2 = 14 rows, so the last position equals mType4.
        return mDistributionList.size() + 2 + 1 + mRankList.size() + 1 + commentSize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns values 0 to 6, and the framework needs every returned type to be
        // below this count.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Ranges are tested in order and each is open on its left, so the title row at a boundary
        // plus one falls through to type 3.
        if (position == 0) {
            return 0;
        } else if (position >= 2 && position <= mType1) {
            return 1;
        } else if (position > mType1 + 1 && position <= mType2) {
            return 2;
        } else if (position > mType2 + 1 && position <= mType4) {
            // The comment of this row, as getView finds it, decides between type 4 (posted by the
            // current user) and type 6 (posted by others).
            CommentInfo commentInfo = mCommentList.get(mCommentList.size() - (mType4 - position) - 1);
            // Compares the comment's XH with the signed-in user's id, so getXH() must not be null
            // here.
            if (commentInfo.getXH().equals(UserManager.getUser().getUserId())) {
                return 4;
            } else {
                return 6;
            }
        } else if (position > mType2 + 1 && mCommentList.size() == 0) {
            return 5;
        } else {
            // Covers the three title rows at positions 1, mType1 + 1 and mType2 + 1.
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder of each kind is made per call, but only the one matching the row type is
        // filled or swapped for the recycled view's tag; the others are simply discarded.
        PersonalScoreHolder personalScoreHolder = new PersonalScoreHolder();
        RankHolder rankHolder = new RankHolder();
        DistributionHolder distributionHolder = new DistributionHolder();
        TitleHolder titleHolder = new TitleHolder();
        CommentHolder commentHolder = new CommentHolder();
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The list only recycles a convertView of the same view type, so each branch can
                // cast the tag to its own holder class.
                if (convertView == null) {
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_item_1, parent, false);
                    personalScoreHolder.gridView = (GridViewInScrollView) convertView.findViewById(ScoreResource.id.score3_gv_sl);
                    personalScoreHolder.scoreNameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_score_name);//课程名称
                    personalScoreHolder.allScoreView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_all_score);//总成绩
                    personalScoreHolder.avgScoreView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_whole_avg_score);//全班平均分
                    personalScoreHolder.maxScoreView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_whole_max_score);//最高分
                    personalScoreHolder.failRateView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_whole_fail_rate);//挂科率
                    personalScoreHolder.myRankView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_whole_my_rank);//我的排名
                    convertView.setTag(personalScoreHolder);
                } else {
                    personalScoreHolder = (PersonalScoreHolder) convertView.getTag();
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_rank_item, parent, false);
                    rankHolder.nameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_rank_name);
                    rankHolder.rankView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_rank);
                    rankHolder.nameIcon = (ImageView) convertView.findViewById(ScoreResource.id.score3_detail_rank_name_iv);
                    rankHolder.pointView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_rank_point);
                    rankHolder.likeIcon = (ImageView) convertView.findViewById(ScoreResource.id.score3_detail_rank_like_is);
                    rankHolder.likeNumView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_rank_like_num);
                    rankHolder.likeLayout = (RelativeLayout) convertView.findViewById(ScoreResource.id.score3_detail_rank_like);
                    convertView.setTag(rankHolder);
                } else {
                    rankHolder = (RankHolder) convertView.getTag();
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_distribution_item, parent, false);
                    distributionHolder.nameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_distribution_name);
                    distributionHolder.pointView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_distribution_point);
                    distributionHolder.progressBar = (ProgressBar) convertView.findViewById(ScoreResource.id.score3_detail_distribution_progressbar);
                    convertView.setTag(distributionHolder);
                } else {
                    distributionHolder = (DistributionHolder) convertView.getTag();
                }
                break;
            case 3:
                if (convertView == null) {
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_item_2, parent, false);
                    titleHolder.nameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_item_2_name);
                    titleHolder.moreView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_item_2_more);
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
                break;
            case 4:
            // Own and others' comments share one layout and holder and differ only in view type,
            // so each is recycled within its own pool.
            case 6:
                if (convertView == null) {
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_comment_item, parent, false);
                    commentHolder.avatarView = (ImageView) convertView.findViewById(ScoreResource.id.score3_detail_comment_image);
                    commentHolder.nameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_name);
                    commentHolder.timeView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_time);
                    commentHolder.contentView = (EmojiconTextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_nr);
                    convertView.setTag(commentHolder);
                } else {
                    commentHolder = (CommentHolder) convertView.getTag();
                }
                break;
            case 5:
                if (convertView == null) {
                    // The placeholder row has no changing content and keeps no holder.
                    convertView = inflater.inflate(ScoreResource.layout.student_score_detail_item_3, parent, false);
                }
                break;
        }

        //填充数据
        if (type == 0) {
            setPersonalScoreViews(personalScoreHolder);
            setScoreViews(personalScoreHolder);
        } else if (type == 1) {
            // size - (mType1 - position) - 1 reduces to position - 2, so position 2 shows rank
            // entry 0.
            ScoreDetailRank scoreDetailRank = mRankList.get(mRankList.size() - (mType1 - position) - 1);
            setRankViews(rankHolder, scoreDetailRank);
        } else if (type == 2) {
            // Reduces to position - rankCount - 3; with the example sizes, position 6 shows bucket
            // 0 and position 10 bucket 4.
            ScoreDetailDistribution scoreDetailDistribution = mDistributionList
                    .get(mDistributionList.size() - (mType2 - position) - 1);
            seDistribuViews(distributionHolder, scoreDetailDistribution);
        } else if (type == 4 || type == 6) {
            // Reduces to position - bucketCount - rankCount - 4; with the example sizes, position
            // 12 shows comment 0.
            CommentInfo commentInfo = mCommentList.get(mCommentList.size() - (mType4 - position) - 1);
            seCommentViews(commentHolder, commentInfo);
        } else if (type == 3) {
            // The title text is chosen by which boundary the position sits on.
            if (position == 1) {
                titleHolder.nameView.setText("\u6210\u7ee9\u6392\u540dTOP3(\u672c\u73ed\u7ea7)");
                // A recycled title view may come from the comment title, so the link is hidden
                // explicitly here and in the next branch.
                titleHolder.moreView.setVisibility(View.GONE);
            } else if (position == mType1 + 1) {
                titleHolder.nameView.setText("\u8be5\u79d1\u6210\u7ee9\u5206\u5e03(\u672c\u73ed\u7ea7)");
                titleHolder.moreView.setVisibility(View.GONE);
            } else if (position == mType2 + 1) {
                titleHolder.nameView.setText("\u7559\u8a00\u680f");
                // The total in the link comes from the detail's own count, not from the size of
                // mCommentList.
                titleHolder.moreView.setText("\u67e5\u770b\u5168\u90e8" + mScoreDetail.getPLSL() + "\u6761\u7559\u8a00");
                titleHolder.moreView.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and reads the adapter's fields when tapped,
                // not when bound.
                titleHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(mContext, "grade_detail_click_more");
                        EventTracker.logEvent("grade_detail_click_more");
                        // The host context must be a ScoreDetailActivity, because the screen is
                        // opened through its startActivityForResult2 with request code 8915.
                        Intent intent = new Intent(mContext, ScoreCommentListActivity.class);
                        intent.putExtra("xn", mXn);
                        intent.putExtra("xq", mXq);
                        intent.putExtra("kcdm", mScoreInfo.getKCDM());
                        ((ScoreDetailActivity) mContext).startActivityForResult2(intent, 8915);
                    }
                });
            }
        }
        return convertView;
    }

    // --------------------------------------------view-holder-------------------------------------------------------------------//
    public class PersonalScoreHolder {
        /**
         * Views of the header row; gridView is given a ScoreDetailScoreAdapter holding the
         * individual score items.
         */
        TextView scoreNameView, allScoreView, avgScoreView, maxScoreView, failRateView, myRankView;
        GridViewInScrollView gridView;
    }

    public class RankHolder {
        /**
         * likeLayout is the tap target for liking, while likeIcon and likeNumView show the current
         * like state.
         */
        TextView nameView, rankView, pointView, likeNumView;
        ImageView nameIcon, likeIcon;
        RelativeLayout likeLayout;
    }

    public class DistributionHolder {
        TextView nameView, pointView;
        ProgressBar progressBar;
    }

    public class TitleHolder {
        TextView nameView, moreView;
    }

    public class CommentHolder {
        TextView nameView, timeView;
        ImageView avatarView;
        EmojiconTextView contentView;
    }

    //---------------------------------------------------个人成绩------------------------------------------------------------------//
    private void setPersonalScoreViews(PersonalScoreHolder holder) {
        //课程名称
        holder.scoreNameView.setText(mScoreInfo.getKCMC());
        //总成绩
        if (TextUtils.isEmpty(mScoreInfo.getXSCJ())) {
            // An empty total shows a dash, the same placeholder used for each missing figure in
            // the header.
            holder.allScoreView.setText("-");
        } else {
            holder.allScoreView.setText(mScoreInfo.getXSCJ());
        }
        //学分、绩点、平时成绩、期中成绩、期末成绩、补考成绩、重修成绩、原始成绩
        List<Map<String, String>> dataList = new ArrayList<>();
        // Each non-empty field adds one grid cell in a fixed order: a map with the value under
        // "point" and its label under "name", the two keys ScoreDetailScoreAdapter reads.
        if (!TextUtils.isEmpty(mScoreInfo.getXF())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getXF());
            map.put("name", "\u5b66\u5206");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getJD())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getJD());
            // The label for this field differs when the user's school id is "nbu"; the value is
            // the same field either way.
            if ("nbu".equals(UserManager.getUser().getSchoolId())) {
                map.put("name", "\u79ef\u70b9");
            } else {
                map.put("name", "\u7ee9\u70b9");
            }
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getPSCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getPSCJ());
            map.put("name", "\u5e73\u65f6\u6210\u7ee9");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getQZCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getQZCJ());
            map.put("name", "\u671f\u4e2d\u6210\u7ee9");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getQMCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getQMCJ());
            map.put("name", "\u671f\u672b\u6210\u7ee9");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getBKCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getBKCJ());
            map.put("name", "\u8865\u8003\u6210\u7ee9");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getCXCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getCXCJ());
            map.put("name", "\u91cd\u4fee\u6210\u7ee9");
            dataList.add(map);
        }
        if (!TextUtils.isEmpty(mScoreInfo.getYSCJ())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("point", mScoreInfo.getYSCJ());
            map.put("name", "\u539f\u59cb\u6210\u7ee9");
            dataList.add(map);
        }

        // With no fields at all, nothing is assigned and the grid keeps its current adapter.
        if (dataList.size() > 0) {
            ScoreDetailScoreAdapter adapter = new ScoreDetailScoreAdapter(mContext, dataList);
            holder.gridView.setAdapter(adapter);
        }
    }

    /**
     * Fills the class-wide figures from mScoreDetail, which must be non-null when the header row
     * is drawn; each empty value shows a dash.
     */
    private void setScoreViews(PersonalScoreHolder holder) {
        // 平均分
        if (!TextUtils.isEmpty(mScoreDetail.getAVGSCORE())) {
            holder.avgScoreView.setText(handleAverageScire(mScoreDetail.getAVGSCORE()));
        } else {
            holder.avgScoreView.setText("-");
        }
        //最高分
        if (!TextUtils.isEmpty(mScoreDetail.getMAXSCORE())) {
            holder.maxScoreView.setText(mScoreDetail.getMAXSCORE());
        } else {
            holder.maxScoreView.setText("-");
        }
        //挂科率
        if (!TextUtils.isEmpty(mScoreDetail.getGKL())) {
            holder.failRateView.setText(handleGKL(mScoreDetail.getGKL()));
        } else {
            holder.failRateView.setText("-");
        }
        //我的排名
        if (!TextUtils.isEmpty(mScoreDetail.getBJPM())) {
            holder.myRankView.setText(mScoreDetail.getBJPM());
        } else {
            holder.myRankView.setText("-");
        }
    }

    /**
     * Treats the last character as a percent sign and drops it before parsing. A value below 1 is
     * read as a fraction: "0.125%" becomes 0.125 and then "12.50%". A value of 1 or more, such as
     * "15%", is returned as given, and a parse failure leaves the dash.
     */
    private String handleGKL(String gkl) {
        String result = "-";
        try {
            String num = gkl.substring(0, gkl.length() - 1);
            double number = Double.parseDouble(num);
            if (number < 1) {
                // String.format uses the default locale, so the decimal separator can differ
                // between devices.
                result = String.format("%.2f", number * 100) + "%";
            } else {
                result = gkl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rounds to two decimals, so "78.456" becomes "78.46" and "80" becomes "80.00"; a non-numeric
     * value leaves the dash.
     */
    private String handleAverageScire(String score) {
        String result = "-";
        try {
            double scireNumber = Double.parseDouble(score);
            result = String.format("%.2f", scireNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //---------------------------------------------------排名详情------------------------------------------------------------------//
    private void setRankViews(RankHolder holder, final ScoreDetailRank item) {
        // 名次
        if ("1".equals(item.getBJPM())) {
            holder.rankView.setText(item.getBJPM());
            holder.rankView.setBackgroundResource(ScoreResource.drawable.shape_rect_corner_red_bg);
        } else if ("2".equals(item.getBJPM())) {
            holder.rankView.setText(item.getBJPM());
            holder.rankView.setBackgroundResource(ScoreResource.drawable.shape_rect_corner_yellow_bg);
        } else if ("3".equals(item.getBJPM())) {
            holder.rankView.setText(item.getBJPM());
            holder.rankView.setBackgroundResource(ScoreResource.drawable.shape_rect_corner_blue_bg);
        }
        //姓名
        holder.nameView.setText(item.getXM());
        // A masked name of "***" is shown as an icon instead of as text.
        if ("***".equals(item.getXM())) {
            holder.nameView.setVisibility(View.GONE);
            holder.nameIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setText(item.getXM());
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameIcon.setVisibility(View.GONE);
        }
        //分数
        String score = item.getXSCJ();
        // The span covers only the formatted score, so the " 分" suffix stays uncoloured.
        String text = handleTopRankScore(score);
        // The suffix is two characters, a space and the unit, so it is cut from the span length:
        // for "95" plus the suffix, length 4 minus 2 colours only "95".
        int length = text.endsWith(" \u5206") ? text.length() - 2 : text.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ScoreResource.color.ybg_blue)), 0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.pointView.setText(style);

        //点赞
        holder.likeNumView.setText(item.getLIKENUM());
        // ISLIKE of "0" means not yet liked; any other value is shown as liked.
        if ("0".equals(item.getISLIKE())) {
            //没点赞
            holder.likeIcon.setBackgroundResource(ScoreResource.mipmap.student_score_no_like);
            holder.likeNumView.setTextColor(mContext.getResources().getColor(ScoreResource.color.common_color_3));
        } else {
            //已点赞
            holder.likeIcon.setBackgroundResource(ScoreResource.mipmap.student_score_like);
            holder.likeNumView.setTextColor(mContext.getResources().getColor(ScoreResource.color.ybg_blue));
        }
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the opposite of the state on the bound item: not liked
                // sends "1", liked sends "0".
                String type;
                if ("0".equals(item.getISLIKE())) {
                    EventTracker.onEvent(mContext, "grade_detail_click_good");
                    type = "1";
                } else {
                    EventTracker.onEvent(mContext, "grade_detail_click_cancel_good");
                    type = "0";
                }
                // Shows a loading indicator, then passes term, course and the ranked student's XH
                // to the presenter.
                LoadingUtil.showLoading(mContext);
                mPresenter.submitLike(mXn, mXq, mScoreInfo.getKCDM(), item.getXH(), type);
            }
        });
    }

    /**
     * 成绩排名显示处理
     */
    private String handleTopRankScore(String score) {
        // An empty score gives an empty string, so the span in setRankViews covers nothing.
        if (TextUtils.isEmpty(score)) return "";
        try {
            // A digit-only score such as "95" keeps its text; others go through Double, so "88.50"
            // becomes "88.5" before the unit suffix is added.
            if (TextUtils.isDigitsOnly(score)) {
                return score + " \u5206";
            } else {
                return Double.parseDouble(score) + " \u5206";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-numeric text such as a grade letter is returned without the suffix, and setRankViews
        // then colours all of it.
        return score;
    }

    //----------------------------------------------------成绩分布---------------------------------------------------------------//
    private void seDistribuViews(DistributionHolder holder, ScoreDetailDistribution item) {
        holder.nameView.setText(item.getQJ());
        holder.pointView.setText(item.getNUM());

        //数据
        int cur, sum;
        // The bar shows this bucket's count against the class total: NUM "12" with SUMNUM "40"
        // fills 12 of 40.
        try {
            cur = Integer.parseInt(item.getNUM());
        } catch (Exception e) {
            e.printStackTrace();
            cur = 0;
        }
        try {
            // An unparsable total falls back to 100, and an unparsable count above falls back to
            // 0, so the bar still draws.
            sum = Integer.parseInt(mScoreDetail.getSUMNUM());
        } catch (Exception e) {
            e.printStackTrace();
            sum = 100;
        }
        // Max is set before progress, so the new progress is not clamped against an older, smaller
        // max.
        holder.progressBar.setMax(sum);
        holder.progressBar.setProgress(cur);
    }

    //----------------------------------------------------留言---------------------------------------------------------------//
    private void seCommentViews(CommentHolder holder, CommentInfo item) {
        // The avatar field goes through ImageLoader2.getImageUrl before the image is displayed in
        // the holder's avatar view.
        ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(item.getAVATAR()), holder.avatarView,
                ImageLoader2.createOptions(true));
        holder.nameView.setText(item.getXM());
        holder.contentView.setText(item.getPLNR());
        try {
            // Any failure while formatting the comment time leaves the time blank instead of
            // breaking the row.
            holder.timeView.setText(DateUtil.format(item.getPLSJ(), ""));
        } catch (Exception e) {
            holder.timeView.setText("");
        }
    }
}
