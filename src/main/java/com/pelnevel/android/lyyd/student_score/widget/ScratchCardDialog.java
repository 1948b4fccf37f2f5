/*
 * Dialog that shows one course's name and hides its score and optional class rank under a
 * ScratchCard. When the card reports it has been scratched clean, the action button changes to a
 * details prompt and the presenter marks the course score as viewed. After that, a tap on the card
 * area opens the score detail screen for a result and closes the dialog. The layout comes from
 * createContentView and is reused for every view lookup.
 */
package com.pelnevel.android.lyyd.student_score.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreListPresenter;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailActivity;

public class ScratchCardDialog extends AbstractBaseDialog {
    private View contentView;
    private LinearLayout cardLayout;
    private TextView button;
    private ScratchCard scratchCard;
    private ImageView backButton;
    private String score = "";
    public ScratchCardDialog(final Context context, final CourseScoreInfo scoreInfo, final ScoreListPresenter presenter, final String academicYear, final String semester) {
        super(context);
        // With no score info the constructor stops here, leaving the layout without text or
        // listeners.
        if(scoreInfo == null){
            return;
        }
        ((TextView) contentView.findViewById(ScoreResource.id.score_scratch_card_tv_course_name)).setText(scoreInfo.getKCMC());
        scratchCard = (ScratchCard) contentView.findViewById(ScoreResource.id.score_scratch_card_sc_score);
        // Takes the first non-empty value of CXCJ, BKCJ and XSCJ; otherwise QZCJ is used even if
        // it is empty.
        if(TextUtils.isEmpty(scoreInfo.getCXCJ())){
            if(TextUtils.isEmpty(scoreInfo.getBKCJ())){
                if(TextUtils.isEmpty(scoreInfo.getXSCJ())){
                    score = scoreInfo.getQZCJ();
                }else{
                    score = scoreInfo.getXSCJ();
                }
            }else{
                score = scoreInfo.getBKCJ();
            }
        }else{
            score = scoreInfo.getCXCJ();
        }
        // The second line is the fixed label followed by BJPM, or empty so the card draws the
        // score alone at its larger size.
        scratchCard.setCoveredText(score ,TextUtils.isEmpty(scoreInfo.getBJPM()) ? "" : ("班级排名 " + scoreInfo.getBJPM()));
        setWidthScale(0.9f);
        button = (TextView) contentView.findViewById(ScoreResource.id.score_scratch_card_tv_button);
        backButton = (ImageView) contentView.findViewById(ScoreResource.id.score_scratch_card_tv_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Delivered through the card's Handler, which is created on the thread running this
        // constructor, so these view changes run on that thread.
        scratchCard.setOnScratchCardListener(new ScratchCard.OnScratchCardListener() {
            @Override
            public void onScratchComplete() {
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, ScoreResource.drawable.student_score_right3,0);
                button.setText("查看详情");
                presenter.markCourseScoreViewed(academicYear, semester, scoreInfo.getKCDM());
            }
        });
        cardLayout = (LinearLayout) contentView.findViewById(ScoreResource.id.score_scratch_card_ll);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the card is clean and a score exists.
                if(!scratchCard.isCardClean() || TextUtils.isEmpty(score)){
                    return;
                }
                // context must be a BaseActivity, and the result comes back under request code
                // 8915.
                Intent intent = new Intent(context, ScoreDetailActivity.class);
                intent.putExtra("scoreInfo",scoreInfo);
                intent.putExtra("xn",academicYear);
                intent.putExtra("xq",semester);
                ((BaseActivity)context).startActivityForResult(intent,8915);
                dismiss();
            }
        });
    }

    @Override
    protected View createContentView() {
        // Inflated once and cached, so repeated calls return the same view.
        if(contentView == null){
            contentView = LayoutInflater.from(context).inflate(ScoreResource.layout.student_score_scratch_card,null);
        }
        return contentView;
    }
}
