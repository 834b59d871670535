/*
 * Draws a three-stop score slider labelled 20分, 50分 and 100分: a popup with the current score and a
 * dot above a two-colour line, with the end scores beneath. A touch only stores a raw x position.
 * Each onDraw calls drawImage, which snaps that position to the closest stop and picks the label,
 * then draws the line and end labels. Layout uses a fixed 150 dp width, not the measured view
 * size.
 */
package net.dormelio.teacherspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.DensityUtil;

public class GeneralLineViewClass extends View {
    /**
     * 线条两端文字
     **/
    private String startString;//开始位置的文字
    private String endString;//结束位置的文字

    /**
     * Left edge of the popup in pixels; onTouchEvent sets it from a touch and drawImage snaps it
     * to 0, w or 2w.
     */
    private int imgX;//图片坐标
    private int imgY;
    private int wzX;//文字坐标
    private int wzY;
    private int hX;//滑动点坐标
    private int hY;
    private String text;
    private int pX;//poP位置
    private int pY;
    private Paint mPaint;
    private int hddWidth;
    private int imgWidth;
    /**
     * Layout width in pixels, fixed at 150 dp by init; all positions are computed against it
     * rather than the view's measured width.
     */
    private int mWidth;
    private int mHeight;//线条粗细
    /**
     * False until the first drawImage call, which then puts the popup on the middle stop before
     * snapping.
     */
    private boolean firstLoader;//首次绘制

    public GeneralLineViewClass(Context context) {
        super(context);
        init(context, null);
    }

    public GeneralLineViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 控件初始化
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void init(Context context, AttributeSet attrs) {
        startString = "20分";
        endString = "100分";
        imgX = 0;
        imgY = 0;
        wzX = (int) getResources().getDimension(R.dimen.view_2);
        wzY = (int) getResources().getDimension(R.dimen.view_11);
        text = "20分";
        pX = 0;
        pY = 0;
        mPaint = new Paint();
        mWidth = DensityUtil.dip2px(context, 150);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mHeight = (int) getResources().getDimension(R.dimen.view_3);
        //线条定义高度
        int lineHeight = (int) getResources().getDimension(R.dimen.view_24);
        //弹框图片宽度
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_tanchukuang4);
        // imgWidth must be refreshed before drawImage runs, because the stop spacing w there is
        // derived from it.
        imgWidth = temp.getWidth();
        drawImage(canvas);
        //画线
        mPaint.setColor(getResources().getColor(R.color.xb_line_5));
        mPaint.setStrokeWidth(mHeight);
        // The line runs between the popup centres at the outer stops, imgWidth/2 and mWidth -
        // imgWidth/2, split in colour at mWidth/2; with mWidth 300 and imgWidth 60 that gives 30
        // to 150 and 150 to 270.
        canvas.drawLine(imgWidth / 2, lineHeight, (float) (mWidth * 0.5), lineHeight, mPaint);
        mPaint.setColor(getResources().getColor(R.color.xb_line_6));
        canvas.drawLine((float) (mWidth * 0.5), lineHeight, (float) ((1.0 * mWidth) - (imgWidth / 2)), lineHeight, mPaint);
        //滑动点位置
        Bitmap hDian = BitmapFactory.decodeResource(getResources(), R.mipmap.bt_huadongdian1);
        hddWidth = hDian.getWidth();
        hX = (imgWidth / 2) - (hddWidth / 2);
        // drawImage has already used hY in this frame, so the dot is placed with the value from
        // the previous draw, which is 0 on the very first one.
        hY = (int) ((lineHeight / 2) + getResources().getDimension(R.dimen.view_5));
        //文字映射
        Paint textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#296a8c"));
        textPaint.setTextSize(getResources().getDimension(R.dimen.tv_10));
        canvas.drawText(getStartString(), (imgWidth / 2) - (hddWidth / 2), (imgWidth / 2) + lineHeight + getResources().getDimension(R.dimen.view_2), textPaint);
        // The end label is measured so it can be centred on the line's right end; the start label
        // is offset by half the dot width instead.
        float width = textPaint.measureText(getEndString(), 0, getEndString().length());
        canvas.drawText(getEndString(), mWidth - (imgWidth / 2) - (width / 2), (imgWidth / 2) + lineHeight + getResources().getDimension(R.dimen.view_2), textPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN moves the popup, so a drag does not follow the finger. The popup,
                // centred on x, is snapped to a stop on the next draw.
                imgX = (int) eventX - imgWidth / 2;
                wzX = (int) eventX;
                hX = (int) eventX;
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims the gesture, so this view keeps receiving the rest of the touch
        // sequence.
        return true;
    }

    /**
     * 画图片
     *
     * @param canvas 画布
     */
    private void drawImage(Canvas canvas) {
        // w is the gap between the stops 0, w and 2w; the thresholds w/2 and w + w/2 snap imgX to
        // the closest one. With mWidth 300 and imgWidth 60, w is 120: imgX 50 snaps to 0, 100 to
        // 120, and 200 to 240.
        int w = (mWidth - imgWidth) / 2;
        if (!firstLoader) {
            imgX = w;
            firstLoader = true;
        }
        // A touch left of imgWidth/2 gives a negative imgX, which lands in this first branch.
        if (getImgX() < w / 2) {
            text = "20分";
            setImgX(0);
        } else if (getImgX() >= (w / 2) && getImgX() < (w / 2 + w)) {
            text = "50分";
            setImgX(w);
        } else {
            text = "100分";
            setImgX(w * 2);
        }
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_tanchukuang2);
        //画弹框
        canvas.drawBitmap(temp, getImgX(), getImgY(), mPaint);
        mPaint.setTextSize(getResources().getDimension(R.dimen.tv_10));
        mPaint.setColor(Color.WHITE);
        // The label sits an eighth of the popup width in from its left edge, on baseline wzY.
        canvas.drawText(text, getImgX() + getImgWidth() / 8, getWzY(), mPaint);
        //画动点
        temp = BitmapFactory.decodeResource(getResources(), R.mipmap.bt_huadongdian1);
        canvas.drawBitmap(temp, getImgX() + getImgWidth() / 4, gethY(), new Paint());
        // Requests another draw; onTouchEvent requests none, so this is what makes a new touch
        // position appear.
        invalidate();
    }


    public String getStartString() {
        return startString;
    }

    public void setStartString(String startString) {
        this.startString = startString;
    }

    public String getEndString() {
        return endString;
    }

    public void setEndString(String endString) {
        this.endString = endString;
    }

    public int getImgX() {
        return imgX;
    }

    public void setImgX(int imgX) {
        this.imgX = imgX;
    }

    public int getImgY() {
        return imgY;
    }

    public void setImgY(int imgY) {
        this.imgY = imgY;
    }

    public int getWzX() {
        return wzX;
    }

    public void setWzX(int wzX) {
        this.wzX = wzX;
    }

    public int getWzY() {
        return wzY;
    }

    public void setWzY(int wzY) {
        this.wzY = wzY;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getpX() {
        return pX;
    }

    public void setpX(int pX) {
        this.pX = pX;
    }

    public int getpY() {
        return pY;
    }

    public void setpY(int pY) {
        this.pY = pY;
    }

    public int gethX() {
        return hX;
    }

    public void sethX(int hX) {
        this.hX = hX;
    }

    public int gethY() {
        return hY;
    }

    public void sethY(int hY) {
        this.hY = hY;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getHddWidth() {
        return hddWidth;
    }

    public void setHddWidth(int hddWidth) {
        this.hddWidth = hddWidth;
    }
}
