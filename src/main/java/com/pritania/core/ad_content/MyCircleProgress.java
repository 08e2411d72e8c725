/*
 * Draws a ring-shaped progress indicator: an arc that starts at the bottom of the view and sweeps
 * clockwise in proportion to current over max. onMeasure records the measured width. onDraw uses
 * that width for both the centre and the arc bounds, so the view is drawn as a square of that
 * width. SetCurrent stores the value and forces a redraw, while SetMax only stores it.
 */
package com.pritania.core.ad_content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pritania.R;

/**
 * 进度条
 * 自定义圆形
 */
public class MyCircleProgress extends View {

    private static final String TAG = "MyCircleProgress";

    /**
     * 当前值
     */
    private int _current = 0;

    /**
     * 最大值
     */
    private int _max = 100;

    /**
     * 圆弧宽度
     */
    private float _arcWidth = 5;

    /**
     * 背景及进度条画笔
     */
    private Paint _paint = new Paint();

    /**
     * 绘制圆环
     */
    private RectF _rectF;

    /**
     * 绘制文字外部Rect
     */
    private Rect _rect;

    /**
     * Measured width, used by onDraw for both axes; the measured height is never read.
     */
    private float _width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        _width = getMeasuredWidth();
    }

    public MyCircleProgress(Context context) {
        this(context,null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Anti-aliasing smooths the arc edges; the paint's style, stroke width and colour are all
        // set again on every onDraw.
        _paint.setAntiAlias(true);

        // 重置绘制区域
        _rectF = new RectF();
        _rect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

         /*
        画内圆
         */
        _paint.setStyle(Paint.Style.STROKE); // 设置空心
        _paint.setStrokeWidth(_arcWidth); // 空心宽度
        _paint.setColor(Color.TRANSPARENT);
        // The centre is at (width/2, width/2); with width 100 and _arcWidth 5, centre is 50 and
        // radius 45.
        float centre = _width/2; //获取圆心
        // Further down, the arc bounds are inset by _arcWidth on each side so the stroke stays
        // inside the view. The start angle 90 is the bottom of the circle in Android's clockwise
        // degrees. The sweep uses integer math: current 25 of max 100 gives 9000/100 = 90 degrees,
        // and 1 of 7 gives 51.
        float radius = centre-_arcWidth; //半径
        // 画出内圆
        canvas.drawCircle(centre,centre,radius,_paint);

        /*
        画进度条
         */
        _paint.setColor(ContextCompat.getColor(getContext(), R.color.color_ffe9bb));
        //用于定义的圆弧的形状和大小的界限
        _rectF.set(
                _arcWidth,
                _arcWidth,
                _width - _arcWidth,
                _width - _arcWidth);
        // float startAngle(绘制的起始角度),float sweepAngle(绘制的角度),boolean useCenter(是否连接到圆心),Paint paint:
        canvas.drawArc(_rectF,90,360*_current/_max,false,_paint);

    }

    /**
     * 设置当前值
     * @param current 当前值
     */
    public void SetCurrent(int current){
        // No clamping: a value above _max gives a sweep of 360 degrees or more, and a negative
        // value sweeps counterclockwise.
        Log.i(TAG,"当前值："+current+"，最大值："+_max);
        _current = current;
        invalidate();
    }

    /**
     * 获取当前值
     */
    public int getCurrent(){
        return _current;
    }

    /**
     * 设置最大值
     * @param max 最大值
     */
    public void SetMax(int max){
        // _max must stay non-zero because onDraw divides by it; there is no invalidate here, so
        // the new max appears at the next redraw, such as after SetCurrent.
        _max = max;
    }

    /**
     * 获取最大值
     */
    public int getMax(){
        return _max;
    }

}
