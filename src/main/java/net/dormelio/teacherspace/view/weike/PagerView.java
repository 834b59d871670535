/*
 * Draws a paper-style page: a paper-colored rectangle offset from the top-left by a third of a
 * drag-handle image, the handle on its corner, a figure near the bottom-left, a draft icon at the
 * bottom-right and a tile with an add icon above it. Every image is decoded again on each onDraw.
 * A touch with more than one finger switches the paper color to a semi-transparent variant and
 * redraws.
 */
package net.dormelio.teacherspace.view.weike;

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

public class PagerView extends View {
    /**
     * Parsed with Color.parseColor on each draw; the eight-digit form is AARRGGBB, so "#55f1e1b5"
     * has alpha 0x55.
     */
    private String backgroundColor;
    private Canvas bitmapCanvas;

    public PagerView(Context context) {
        super(context);
        initColor();
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor();
    }
    private void initColor() {
        //设纸本的背景颜色
        backgroundColor="#f1e1b5";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置全部背景颜色透明
        canvas.drawColor(Color.parseColor("#00000000"));

        //拖动白纸背景
        Bitmap tuodong = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_tuodong);
        //画纸本背景
        Bitmap bitmap = Bitmap.createBitmap(getWidth()- tuodong.getWidth()/3, getHeight()-tuodong.getHeight()/3, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(Color.parseColor(backgroundColor));
        bitmapCanvas.drawBitmap(bitmap, 0, 0, new Paint());

        canvas.drawBitmap(bitmap, tuodong.getWidth() / 3, tuodong.getHeight() / 3, new Paint());
        // Drawn after the paper so the handle covers the paper's top-left corner.
        canvas.drawBitmap(tuodong, 0, 0, new Paint());

        //画小人拖动
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.ic_in), tuodong.getWidth() / 3, getHeight() - getContext().getResources().getDimension(R.dimen.view_135), new Paint());


        //画草稿
        Bitmap caogao = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_caogao);
        // The draft icon's bottom-right corner is inset by view_12 from both view edges.
        canvas.drawBitmap(caogao, getWidth()-getContext().getResources().getDimension(R.dimen.view_12)-caogao.getWidth(), getHeight()- getContext().getResources().getDimension(R.dimen.view_12)-caogao.getHeight(), new Paint());
        //画新增
        Bitmap xinzeng2 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_xinzeng2);
        // RGB_565 has no alpha channel, so this view_35 by view_28 tile is fully opaque.
        Bitmap bitmap2 = Bitmap.createBitmap((int)getContext().getResources().getDimension(R.dimen.view_35) , (int)getContext().getResources().getDimension(R.dimen.view_28), Bitmap.Config.RGB_565);
        Canvas canvas2 = new Canvas(bitmap2);
        canvas2.drawColor(Color.parseColor("#e4ce93"));
        // Centers the add icon in the tile, using integer halves.
        canvas2.drawBitmap(xinzeng2, bitmap2.getWidth() / 2 - xinzeng2.getWidth() / 2,
                bitmap2.getHeight() / 2 - xinzeng2.getHeight() / 2, null);
        // Centers the tile horizontally on the draft icon; its bottom ends view_20 minus view_12
        // above the draft icon's top.
        canvas.drawBitmap(bitmap2, getWidth()-getContext().getResources().getDimension(R.dimen.view_12)-caogao.getWidth()/2-bitmap2.getWidth()/2,
                getHeight()- getContext().getResources().getDimension(R.dimen.view_20)-caogao.getHeight()-bitmap2.getHeight(), new Paint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only multi-finger touches change the color, and nothing in this class sets it back.
        if(event.getPointerCount()>1){
            backgroundColor="#55f1e1b5";
            invalidate();
        }
        // Every touch is consumed, whatever the pointer count.
        return true;
    }
}
