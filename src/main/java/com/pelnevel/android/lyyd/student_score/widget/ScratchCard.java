/*
 * Custom view that draws one or two centred lines of text on a light grey background and covers
 * them with an off-screen ARGB layer that the user wipes away by dragging. Touches build a single
 * Path, and every onDraw erases that path from the layer with a DST_OUT stroke before drawing the
 * layer on top. Each finger lift starts a background thread that counts fully transparent pixels
 * in the layer. Once the cleared share passes cleanPercentage, that thread sets isComplete,
 * triggers a redraw without the layer and posts onScratchComplete through a Handler. The layer is
 * created only in onSizeChanged, so drawing and counting depend on the view having been laid out.
 */
package com.pelnevel.android.lyyd.student_score.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.student_score.ScoreResource;

public class ScratchCard extends View {
    private Context mContext;

    /**
     * Scratch layer, sized to the view in onSizeChanged. Both onDraw and the pixel count read it.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * Accumulates every stroke since the view was created and is never reset, so each redraw
     * erases the whole stroke history again.
     */
    private Path mPath;
    /**
     * Shared by the grey fill of the layer and the erasing strokes; drawPath switches it to STROKE
     * with DST_OUT.
     */
    private Paint mOutterPaint = new Paint();
    private Paint mBackPint = new Paint();
    private Paint mBackPint2 = new Paint();

    /**
     * Last touch point, used only for the 3-pixel movement threshold.
     */
    private int mLastX;
    private int mLastY;

    private Rect mTextBound = new Rect();
    private Rect mTextBound2 = new Rect();
    //第一行文字
    private String mCoveredText = "";
    //第二行文字
    private String mCoveredText2 = "";
    //第一行文字大小
    private float coveredTextSize;
    //第二行文字大小
    private float coveredTextSize2;
    //默认第一行文字大小
    private float defaultCoverTextSize;
    //第一行文字颜色值
    private int coveredTextColor;
    //第二行文字颜色值
    private int coveredTextColor2;
    //遮层drawable
    private int overlayDrawableResId;
    //消除多少可见回调监听
    private float cleanPercentage = 20;

    /**
     * Created on the thread that first registers a listener, so the completion callback runs on
     * that thread rather than on the counting thread.
     */
    private Handler handler;
    /**
     * Set on the counting thread and never cleared. While it is false, onDraw keeps painting the
     * layer and each finger lift starts a new count.
     */
    private boolean isComplete = false;
    private OnScratchCardListener mOnScratchCardListener;

    public interface OnScratchCardListener {
        void onScratchComplete();
    }

    /**
     * Runs on a fresh thread for each finger lift and counts the pixels of mBitmap equal to 0
     * (fully transparent). Example: a 100x100 view with 2500 cleared pixels gives 25, which
     * exceeds the default 20. With 2000 cleared pixels the result is exactly 20, which does not
     * complete because the test is strictly greater.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int w = getWidth();
            int h = getHeight();

            float wipeArea = 0;
            float totalArea = w * h;

            Bitmap bitmap = mBitmap;

            // One int per pixel, allocated anew on every count.
            int[] mPixels = new int[w * h];
            //获取小块 0,0 - w,h(整个）
            bitmap.getPixels(mPixels, 0, w, 0, 0, w, h);

            //统计透明像素
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    // Row-major index matching the stride w passed to getPixels.
                    int index = i + j * w;
                    if (mPixels[index] == 0) {
                        wipeArea++;
                    }
                }
            }

            // The percentage is truncated to an int before the comparison, so 20.9% counts as 20.
            if (wipeArea > 0 && totalArea > 0) {
                //totalArea 面积
                int percent = (int) (wipeArea * 100 / totalArea);
                //当面积百分比大于一定值
                if (percent > cleanPercentage) {
                    //清楚图区
                    isComplete = true;
                    // postInvalidate is used because this code runs off the UI thread; the
                    // resulting redraw skips the layer.
                    ScratchCard.this.postInvalidate();
                    //回调用户
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnScratchCardListener != null) {
                                    mOnScratchCardListener.onScratchComplete();
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Compared against the truncated integer percent with a strict greater-than test; a new value
     * applies from the next finger lift.
     */
    public void setCleanPercentage(float cleanPercentage) {
        this.cleanPercentage = cleanPercentage;
    }

    /**
     * Only the first call creates the handler, so the callback thread is fixed by the first
     * registration.
     */
    public void setOnScratchCardListener(OnScratchCardListener onScratchCardListener) {
        if(handler == null){
            handler = new Handler();
        }
        mOnScratchCardListener = onScratchCardListener;
    }

    public ScratchCard(Context context) {
        this(context,null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here. With null attrs, the attribute defaults below apply.
     */
    public ScratchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ScoreResource.styleable.ScratchCard);
        // Defaults are 30 px for the first-line size, a colour resource for the text colour, and
        // -1 meaning no overlay drawable. The second line gets 15 dp and the first line's colour;
        // 50 dp is the first-line size used when there is no second line.
        coveredTextSize = typedArray.getDimensionPixelSize(ScoreResource.styleable.ScratchCard_coveredTextSize, 30);
        coveredTextColor = typedArray.getColor(ScoreResource.styleable.ScratchCard_coveredTextColor, getContext().getResources().getColor(ScoreResource.color.common_color_18));
        overlayDrawableResId = typedArray.getResourceId(ScoreResource.styleable.ScratchCard_overlayDrawable, -1);
        typedArray.recycle();
        coveredTextSize2 = DensityUtil2.dp2px(mContext,15);
        defaultCoverTextSize = DensityUtil2.dp2px(mContext,50);
        coveredTextColor2 = coveredTextColor;

        // setUpBackPaint runs while both texts are still empty, so the bounds it measures are for
        // empty strings.
        mPath = new Path();
        setUpOutPaint();
        setUpBackPaint();
    }

    //设置盖层文字
    public void setCoveredText(String coveredText, String coveredText2) {
        // Either text may be null, and onDraw draws null as an empty string. An empty or null
        // second text makes onDraw draw the first line at the 50 dp size.
        mCoveredText = coveredText;
        mCoveredText2 = coveredText2;
        invalidate();
    }
    //设置盖层文字大小
    public void setCoveringTextSize(float textSize) {
        // The stored size is used only when a second line exists; otherwise onDraw overrides it
        // with the 50 dp default.
        coveredTextSize = textSize;
        if (mBackPint != null) {
            mBackPint.setTextSize(coveredTextSize);
        }
        invalidate();
    }
    //设置盖层颜色
    public void setCoveringTextColor(int textColor) {
        coveredTextColor = textColor;
        if (mBackPint != null) {
            mBackPint.setColor(coveredTextColor);
        }
        invalidate();
    }
    //设置遮层
    public void setOverlayDrawableResId(int overlayDrawableResId) {
        // This id is read only in onSizeChanged, so a new id changes the layer after the next size
        // change, not on this invalidate.
        this.overlayDrawableResId = overlayDrawableResId;
        invalidate();
    }

    //设置背景的样式
    private void setUpBackPaint() {
        mBackPint.setStyle(Paint.Style.FILL);
        mBackPint.setColor(coveredTextColor);
        mBackPint.setTextSize(coveredTextSize);
        mBackPint.setTypeface(Typeface.DEFAULT_BOLD);
        mBackPint.getTextBounds(mCoveredText, 0, mCoveredText.length(), mTextBound);
        mBackPint2.setStyle(Paint.Style.FILL);
        mBackPint2.setColor(coveredTextColor2);
        mBackPint2.setTextSize(coveredTextSize2);
        mBackPint2.getTextBounds(mCoveredText2, 0, mCoveredText2.length(), mTextBound2);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#f2f2f2"));
        // Text size is reset on every draw: 50 dp when the first line stands alone,
        // coveredTextSize when a second line follows.
        mBackPint.setTextAlign(Paint.Align.CENTER);
        if(TextUtils.isEmpty(mCoveredText2)){
            mBackPint.setTextSize(defaultCoverTextSize);
        }else{
            mBackPint.setTextSize(coveredTextSize);
        }
        //第一行文字基线位于高度的5/12处，第二行位于3/4处
        Paint.FontMetrics fontMetrics = mBackPint.getFontMetrics();
        // ascent is negative, so subtracting descent plus ascent shifts the baseline to centre the
        // glyphs. Example: height 240, ascent -40 and descent 10 give (240+30)/12*5 = 112.5, drawn
        // at 112.
        int y = (int) ((getHeight() - (fontMetrics.descent + fontMetrics.ascent)) / 12 * 5);
        canvas.drawText(mCoveredText == null ? "" : mCoveredText, getWidth() / 2, y, mBackPint);

        mBackPint2.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = mBackPint2.getFontMetrics();
        // Same centring for the second line, placed at three quarters of the height.
        int y2 = (int) ((getHeight() - (fontMetrics2.descent + fontMetrics2.ascent)) / 4 * 3);
        canvas.drawText(mCoveredText2 == null ? "" : mCoveredText2, getWidth() / 2, y2, mBackPint2);

        // The layer is erased first and then composited, so the latest strokes show in this frame.
        // Once complete, the layer is skipped and the text is fully visible.
        if (!isComplete) {
            drawPath();
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    //当View的宽高发生变化，重新创建涂层Bitmap 并通过Canvas绘制默认颜色
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replaces the layer with a fresh grey rounded rectangle (radius 30 px). The stored path
        // is erased from the new layer again on the next draw.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mOutterPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRoundRect(new RectF(0, 0, w, h), 30, 30, mOutterPaint);
        // Resource ids are positive, so the -1 default skips the overlay. Otherwise the drawable
        // is decoded and stretched over the whole view.
        if(overlayDrawableResId > 0){
            mCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(), overlayDrawableResId), null, new RectF(0, 0, w, h), null);
        }
    }

    //初始化画笔
    private void setUpOutPaint() {
        mOutterPaint.setColor(Color.parseColor("#c0c0c0"));
        mOutterPaint.setAntiAlias(true);
        mOutterPaint.setDither(true);
        mOutterPaint.setStyle(Paint.Style.STROKE);
        mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
        mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
        // Round strokes 20 dp wide set the eraser's brush size.
        mOutterPaint.setStrokeWidth(DensityUtil2.dp2px(getContext(), 20));

    }

    //绘制路径
    private void drawPath() {
        mOutterPaint.setStyle(Paint.Style.STROKE);
        // DST_OUT clears the layer wherever the stroke covers it, leaving fully transparent pixels
        // (value 0), which are what the count looks for.
        mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mCanvas.drawPath(mPath, mOutterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture, so move and up events keep arriving.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mPath.moveTo(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - mLastX);
                int dy = Math.abs(y - mLastY);
                // A move of 3 px or less on both axes adds no segment, but the last point still
                // advances.
                if (dx > 3 || dy > 3)
                    mPath.lineTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Each lift while the card is incomplete starts another count thread, and every
                // count that passes the threshold posts the callback.
                if (!isComplete) {
                    new Thread(mRunnable).start();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 是否刮开区域是否足够
     */
    public boolean isCardClean(){
        // Reflects the latest count that passed the threshold; it stays false until some finger
        // lift has been counted.
        return isComplete;
    }

}
