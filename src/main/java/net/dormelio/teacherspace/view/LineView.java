/*
 * Draws a five-stop slider whose popup shows 10, 20, 30, 40 or 50, above a line in four colours
 * with the end values printed beneath it. A touch only stores an x position. The next onDraw calls
 * drawImage, which snaps the popup's left edge to the closest stop, then draws the line, end
 * labels and dot. There is no first-draw flag, so the popup starts at the 10 stop. Layout uses a
 * fixed width of 220 dp rather than the measured view size.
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

public class LineView extends View {
    /**
     * 线条两端文字
     **/
    private String startString;//开始位置的文字
    private String endString;//结束位置的文字

    /**
     * Left edge of the popup in pixels; onTouchEvent sets it from a touch and drawImage snaps it
     * to one of 0, w, 2w, 3w or 4w.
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
     * Layout width in pixels, fixed at 220 dp by init; the stops and line are laid out against it.
     */
    private int mWidth;
    private int mHeight;//线条粗细

    public LineView(Context context) {
        super(context);
        init(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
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
        startString = "10";
        endString = "50";
        imgX = 0;
        imgY = 0;
        wzX = (int) getResources().getDimension(R.dimen.view_2);
        wzY = (int) getResources().getDimension(R.dimen.view_11);
        text = "10";
        pX = 0;
        pY = 0;
        mPaint = new Paint();
        mWidth = DensityUtil.dip2px(context, 220);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mHeight = (int) getResources().getDimension(R.dimen.view_3);
        //线条定义高度
        int lineHeight = (int) getResources().getDimension(R.dimen.view_24);
        //弹框图片宽度
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_tanchukuang2);
        // Must be set before drawImage, because the stop spacing w there is derived from imgWidth.
        imgWidth = temp.getWidth();
        drawImage(canvas);
        //画线
        mPaint.setColor(getResources().getColor(R.color.xb_line_1));
        mPaint.setStrokeWidth(mHeight);
        // The colour breaks fall at 25%, 50% and 75% of mWidth, while the line as a whole runs
        // from imgWidth/2 to mWidth - imgWidth/2, under the popup centres at the outer stops.
        canvas.drawLine(imgWidth / 2, lineHeight, (float) (mWidth * 0.25), lineHeight, mPaint);
        mPaint.setColor(getResources().getColor(R.color.xb_line_2));
        canvas.drawLine((float) (mWidth * 0.25), lineHeight, (float) (mWidth * 0.5), lineHeight, mPaint);
        mPaint.setColor(getResources().getColor(R.color.xb_line_3));
        canvas.drawLine((float) (mWidth * 0.5), lineHeight, (float) (mWidth * 0.75), lineHeight, mPaint);
        mPaint.setColor(getResources().getColor(R.color.xb_line_4));
        canvas.drawLine((float) (mWidth * 0.75), lineHeight, (float) ((1.0 * mWidth) - (imgWidth / 2)), lineHeight, mPaint);
        //滑动点位置
        Bitmap hDian = BitmapFactory.decodeResource(getResources(), R.mipmap.bt_huadongdian1);
        hddWidth = hDian.getWidth();
        hX = (imgWidth / 2) - (hddWidth / 2);
        // drawImage has already read hY in this frame, so the dot uses the value from the previous
        // draw, which is 0 on the first one.
        hY = (int) ((lineHeight / 2) + getResources().getDimension(R.dimen.view_5));
        //文字映射
        Paint textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#1d9496"));
        textPaint.setTextSize(getResources().getDimension(R.dimen.tv_10));
        canvas.drawText(getStartString(), (imgWidth / 2) - (hddWidth / 2), (imgWidth / 2) + lineHeight + getResources().getDimension(R.dimen.view_2), textPaint);
        // The end label's x is mWidth - imgWidth/2 - hddWidth/2, the same offset the start label
        // uses, not a measured text width.
        canvas.drawText(getEndString(), mWidth - (imgWidth / 2) - (hddWidth / 2), (imgWidth / 2) + lineHeight + getResources().getDimension(R.dimen.view_2), textPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imgX = (int) eventX - imgWidth / 2;
                wzX = (int) eventX;
                hX = (int) eventX;
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims the gesture so the remaining touch events keep arriving here.
        return true;
    }

    /**
     * 画图片
     *
     * @param canvas 画布
     */
    private void drawImage(Canvas canvas) {
        // w is the gap between the five stops 0, w, 2w, 3w and 4w, and each branch takes imgX
        // within half a gap of one stop. With mWidth 440 and imgWidth 40, w is 100: imgX 170 lies
        // in 150..249 and snaps to 200 with label 30.
        int w = (mWidth - imgWidth) / 4;
        // A touch left of imgWidth/2 gives a negative imgX, which also lands here on the first
        // stop.
        if (getImgX() < w / 2) {
            text = "10";
            setImgX(0);
        } else if (getImgX() >= (w / 2) && getImgX() < (w / 2 + w)) {
            text = "20";
            setImgX(w);
        } else if (getImgX() >= (w / 2 + w) && getImgX() < (w / 2 + w * 2)) {
            text = "30";
            setImgX(w * 2);
        } else if (getImgX() >= (w / 2 + w * 2) && getImgX() < (w / 2 + w * 3)) {
            text = "40";
            setImgX(w * 3);
        } else {
            text = "50";
            setImgX(w * 4);
        }
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_tanchukuang2);
        //画弹框
        canvas.drawBitmap(temp, getImgX(), getImgY(), mPaint);
        mPaint.setTextSize(getResources().getDimension(R.dimen.tv_10));
        mPaint.setColor(Color.WHITE);
        // The label is offset a quarter of the popup width in from its left edge, on baseline wzY.
        canvas.drawText(text, getImgX() + getImgWidth() / 4, getWzY(), mPaint);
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
