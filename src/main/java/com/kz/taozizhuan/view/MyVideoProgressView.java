/*
 * Draws a horizontal three-stage progress track with a labelled marker for each stage, and
 * animates the filled part from zero to the current progress. setProgress supplies the stage
 * descriptions and minute intervals from the first three list items, plus the elapsed progress,
 * its span and the required minutes. setMaxProgress or the styled attribute supplies the scale.
 * Both must be set before the first pre-draw, because the one-shot pre-draw listener reads the
 * view size, places the points with initPoint and starts the animation only once. onDraw paints
 * the track, the fill, circles coloured by which points the fill has reached, and the labels.
 */
package com.kz.taozizhuan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.VideoDetailBean;

import java.util.List;

public class MyVideoProgressView extends View {

    private ValueAnimator animation;
    private float mProgressMargin = 0.0f;
    /**
     * X positions of the three stage markers in pixels, set by initPoint.
     */
    private int pointOne;
    private int pointTwo;
    private int pointThree;
    /**
     * Vertical centre shared by all markers.
     */
    private int pointY;
    /**
     * Full-width background track, 8 px tall around the centre line.
     */
    private RectF defaultLineRect;
    /**
     * Labels drawn above each marker; they keep this placeholder text until setProgress replaces
     * them.
     */
    private String firstMoney = "元";
    private String secondMoney = "元";
    private String thridMoney = "元";

    private int progressBackColor;

    private int progressColor;

    private int textProgressColor;

    /**
     * Total seconds mapped onto the full width; it is 0 unless the attribute or setMaxProgress
     * sets it, and initPoint divides by it.
     */
    private int mMaxProgress;

    /**
     * Outer white ring radius and inner coloured dot radius, in raw pixels.
     */
    private int circleOutRadius = 16;
    private int circleInRadius = 10;

    private Paint mCircleInPaint;

    private Paint mDefaltCircleInPaint;

    private Paint mDefaltCircleOutPaint;

    private Paint mLinePaint;
    private Paint mDefaltLinePaint;

    private Paint mTvPaint;
    private Paint mTvBottomPaint;

    private int progress;
    /**
     * Current end of the fill in pixels; initPoint computes the target, then the animator
     * overwrites it on every frame.
     */
    private int realProgress;

    /**
     * Seconds of progress that map onto one segment; initPoint divides by it, so it must not be 0.
     */
    private int defaultTime;
    /**
     * Stage thresholds in seconds, taken from each item's interval minutes times 60.
     */
    private int firstTime;
    private int secondTime;
    private int thirdTime;

    /**
     * Required minutes, compared against the stage thresholds to pick a segment.
     */
    private int needTime;

    /**
     * Track bounds and view size, captured in the pre-draw callback.
     */
    private int top;
    private int bottom;
    private int width;
    private int height;

    /**
     * Captions under each marker; they are null until setProgress runs.
     */
    private String firstRequest;
    private String secondRequest;
    private String thridRequest;

    public MyVideoProgressView(Context context) {
        this(context, null, 0);
    }

    public MyVideoProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVideoProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defaultProgressColor = ResourcesCompat.getColor(getResources(), R.color.color_ff6538, null);
        int defaultTextColor = ResourcesCompat.getColor(getResources(), R.color.color_ff6538, null);
        int defaultBackColor = ResourcesCompat.getColor(getResources(), R.color.color_f3dad2, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyVideoProgressView);
        try {
            mProgressMargin = typedArray.getDimension(R.styleable.MyVideoProgressView_videoProgressMargin, mProgressMargin);
            progressBackColor = typedArray.getColor(R.styleable.MyVideoProgressView_videoProgressBackColor, defaultBackColor);
            progressColor = typedArray.getColor(R.styleable.MyVideoProgressView_videoProgressColor, defaultProgressColor);
            textProgressColor = typedArray.getColor(R.styleable.MyVideoProgressView_videoTextProgressColor, defaultTextColor);
            // Falls back to the current field value, which is 0 at construction.
            mMaxProgress = typedArray.getInteger(R.styleable.MyVideoProgressView_videoMaxProgress, mMaxProgress);
        } finally {
            typedArray.recycle();
        }
        initPaint();

        // getWidth and getHeight are only known after layout, so the geometry waits for the first
        // pre-draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override

            public boolean onPreDraw() {

                // Removed right away, so the points are placed and the animation started a single
                // time.
                getViewTreeObserver().removeOnPreDrawListener(this);

                height = getHeight();

                width = getWidth();

                // The track spans 4 px either side of the centre line, matching the 8 px stroke of
                // the line paints.
                top = height / 2 - 4;
                bottom = height / 2 + 4;
                defaultLineRect = new RectF(0, top, width, bottom);

                initPoint();


                return true;

            }

        });
    }

    /**
     * Reached parts use progressColor, unreached ones use progressBackColor, and outer rings are
     * white; both text paints are 10 sp.
     */
    private void initPaint() {

        mCircleInPaint = new Paint();
        mCircleInPaint.setStyle(Paint.Style.FILL);//设置填满
        mCircleInPaint.setColor(progressColor);
        mCircleInPaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(progressColor);
        mLinePaint.setStrokeWidth(8);

        mDefaltCircleOutPaint = new Paint();
        mDefaltCircleOutPaint.setStyle(Paint.Style.FILL);//设置填满
        mDefaltCircleOutPaint.setColor(Color.WHITE);
        mDefaltCircleOutPaint.setAntiAlias(true);

        mDefaltCircleInPaint = new Paint();
        mDefaltCircleInPaint.setStyle(Paint.Style.FILL);//设置填满
        mDefaltCircleInPaint.setColor(progressBackColor);
        mDefaltCircleInPaint.setAntiAlias(true);

        mDefaltLinePaint = new Paint();
        mDefaltLinePaint.setColor(progressBackColor);
        mDefaltLinePaint.setStrokeWidth(8);

        mTvPaint = new Paint();
        mTvPaint.setColor(textProgressColor);
        mTvPaint.setAntiAlias(true);
        mTvPaint.setTextSize(sp2px(getContext(), 10));

        mTvBottomPaint = new Paint();
        mTvBottomPaint.setColor(Color.parseColor("#999999"));
        mTvBottomPaint.setAntiAlias(true);
        mTvBottomPaint.setTextSize(sp2px(getContext(), 10));
    }

    /**
     * The list needs at least three items, since indexes 0 to 2 are read without a check. Times
     * are stored in seconds, and the captions are built from the interval minutes.
     */
    public void setProgress(List<VideoDetailBean> list, int defaultTime, int progress, int needTime) {
        this.needTime = needTime;
        this.progress = progress;
        this.defaultTime = defaultTime;
        this.firstMoney = list.get(0).getDescribe();
        this.secondMoney = list.get(1).getDescribe();
        this.thridMoney = list.get(2).getDescribe();
        this.firstTime=list.get(0).getInterval_minutes()*60;
        this.secondTime=list.get(1).getInterval_minutes()*60;
        this.thirdTime=list.get(2).getInterval_minutes()*60;
        this.firstRequest = Kits.Strings.append("刷").append(list.get(0).getInterval_minutes()).append("分钟").toString();
        this.secondRequest = Kits.Strings.append("刷").append(list.get(1).getInterval_minutes()).append("分钟").toString();
        this.thridRequest = Kits.Strings.append("刷").append(list.get(2).getInterval_minutes()).append("分钟").toString();
    }

    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }

    /**
     * Turns stage times into x positions, then maps progress into the segment chosen by needTime.
     * With width 1000, mMaxProgress 1800, firstTime 600 and thirdTime 1800: pointOne = 333,
     * pointTwo = 1000*1200/1800 = 666, pointThree = 1000.
     */
    private void initPoint() {

        pointY = height / 2;
        pointOne = width * firstTime / mMaxProgress;
        // The second marker sits halfway between the first and third times, not at secondTime.
        pointTwo = width * ((firstTime + thirdTime)/2) / mMaxProgress;
        pointThree = width * thirdTime / mMaxProgress;


        // needTime is in minutes, so it is scaled by 60 before matching a stage; with progress
        // 300, defaultTime 600 and pointOne 333, this branch gives 300*333/600 = 166.
        if (this.needTime*60==firstTime){
            realProgress=progress*pointOne/defaultTime;
        }else if (this.needTime*60==secondTime){
            realProgress=pointOne+(progress*(pointTwo-pointOne)/defaultTime);
        }else{
            // Any needTime that matches neither the first nor the second stage fills between the
            // second and third markers.
            realProgress=pointTwo+(progress*(pointThree-pointTwo)/defaultTime);
        }

        // The clamp keeps the fill within the track.
        if (this.realProgress >= width) {
            realProgress = width;
        }

        // The animator is only created when null, so its end value is the realProgress computed on
        // this first call.
        if(animation==null){
            animation= ValueAnimator.ofInt(0,realProgress);
        }

        animation
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated value back into realProgress and redraws,
                        // so the fill grows over 2000 ms.
                        realProgress = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });
        animation.setDuration(2000);
        animation.start();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getSuggestedMinimumWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background track is drawn first so the fill paints over it.
        canvas.drawRoundRect(defaultLineRect, 4, 4, mDefaltLinePaint);

        // The fill runs from 0 to the animated realProgress.
        RectF rectF = new RectF(0, top, realProgress, bottom);

        canvas.drawRoundRect(rectF, 4, 4, mLinePaint);

        // Each branch draws three white rings, then fills the inner dots in progressColor for
        // points already reached and in progressBackColor for the rest; before pointOne none is
        // filled. For example, realProgress 500 with points at 333, 666 and 1000 fills only the
        // first dot.
        if (realProgress >= pointOne && realProgress < pointTwo) {
            canvas.drawCircle(pointOne, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointTwo, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointThree, pointY, circleOutRadius, mDefaltCircleOutPaint);

            canvas.drawCircle(pointOne, pointY, circleInRadius, mCircleInPaint);
            canvas.drawCircle(pointTwo, pointY, circleInRadius, mDefaltCircleInPaint);
            canvas.drawCircle(pointThree, pointY, circleInRadius, mDefaltCircleInPaint);

        } else if (realProgress >= pointTwo && realProgress < pointThree) {
            canvas.drawCircle(pointOne, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointTwo, pointY, circleOutRadius, mDefaltCircleOutPaint);

            canvas.drawCircle(pointThree, pointY, circleOutRadius, mDefaltCircleOutPaint);

            canvas.drawCircle(pointOne, pointY, circleInRadius, mCircleInPaint);
            canvas.drawCircle(pointTwo, pointY, circleInRadius, mCircleInPaint);
            canvas.drawCircle(pointThree, pointY, circleInRadius, mDefaltCircleInPaint);

        } else if (realProgress >= pointThree) {
            canvas.drawCircle(pointOne, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointTwo, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointThree, pointY, circleOutRadius, mDefaltCircleOutPaint);

            canvas.drawCircle(pointOne, pointY, circleInRadius, mCircleInPaint);
            canvas.drawCircle(pointTwo, pointY, circleInRadius, mCircleInPaint);
            canvas.drawCircle(pointThree, pointY, circleInRadius, mCircleInPaint);

        } else {
            canvas.drawCircle(pointOne, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointTwo, pointY, circleOutRadius, mDefaltCircleOutPaint);
            canvas.drawCircle(pointThree, pointY, circleOutRadius, mDefaltCircleOutPaint);

            canvas.drawCircle(pointOne, pointY, circleInRadius, mDefaltCircleInPaint);
            canvas.drawCircle(pointTwo, pointY, circleInRadius, mDefaltCircleInPaint);
            canvas.drawCircle(pointThree, pointY, circleInRadius, mDefaltCircleInPaint);
        }

        //设置金额文字
        canvas.drawText(firstMoney, pointOne - getTextWidth(firstMoney), height / 2 - 30, mTvPaint);
        // Each money label is shifted left by half its width to centre it on its marker, 30 px
        // above the centre line.
        canvas.drawText(secondMoney, pointTwo - getTextWidth(secondMoney), height / 2 - 30, mTvPaint);
        canvas.drawText(thridMoney, pointThree - getTextWidth(thridMoney), height / 2 - 30, mTvPaint);

        //设置Bottom文字
        canvas.drawText(firstRequest, pointOne - getTextWidth(firstRequest), height / 2 + 60, mTvBottomPaint);
        // Captions sit 60 px below the centre line and are centred the same way; their width is
        // measured with mTvPaint rather than the paint that draws them, and both paints use 10 sp.
        canvas.drawText(secondRequest, pointTwo - getTextWidth(secondRequest), height / 2 + 60, mTvBottomPaint);
        canvas.drawText(thridRequest, pointThree - getTextWidth(thridRequest), height / 2 + 60, mTvBottomPaint);
    }


    /**
     * Half the text's width under mTvPaint, used to centre labels on a marker's x position.
     */
    public float getTextWidth(String text) {
        return mTvPaint.measureText(text) / 2;
    }

    /**
     * Converts sp to pixels with rounding; a scaledDensity of 3 turns 10 sp into (int)(30 + 0.5) =
     * 30.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


}
