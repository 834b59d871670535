/*
 * An ImageView that lets a finger draw freehand strokes, committing each finished stroke into an
 * offscreen bitmap that onDraw paints first, with the live stroke drawn on top. The bitmap is
 * created lazily on the first onDraw, once the view has a size. A touch down builds a fresh Path
 * and paint, each move extends the path with a quadratic curve, and a touch up draws the path into
 * the bitmap and records it. The color, width and xfermode setters only take effect at the next
 * touch down, when initPaint reads them.
 */
package net.dormelio.teacherspace.view.weike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CanvasImageView extends ImageView {
    private Path path;
    private float lastX, lastY;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    private Paint strokePaint;
    /**
     * Static, so one list is shared by every instance, and each initCanvas call replaces it with
     * an empty one.
     */
    private static List strokes;
    private StrokeRecord currentStroke;

    private int screenWidth;
    private int screenHeight;


    private Xfermode xfermode;

    private float paintWidth;
    private int color;
    private int alpha;

    public CanvasImageView(Context context) {
        super(context, null);
    }

    public CanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化画布
     */
    private void initCanvas() {
        // Uses the view's laid-out size, so it must run after layout; createBitmap rejects a zero
        // width or height.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // These defaults (6 px, opaque red, no xfermode) overwrite anything the setters stored
        // before the first onDraw.
        paintWidth = 6;
        color = 0xffff0000;
        alpha = 0xff;
        xfermode = null;

        initPaint();
        strokes = new ArrayList<>();
    }

    /**
     * 开始书写了
     */
    private void startStroke(float x, float y) {
        path.moveTo(x, y); // 首次move在某个位置到手指点击位置
        lastX = x;
        lastY = y;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true); // 抗锯齿
        strokePaint.setStyle(Paint.Style.STROKE); // 设置画笔为空心
        strokePaint.setStrokeJoin(Paint.Join.ROUND); // 笔触的类型
        strokePaint.setStrokeCap(Paint.Cap.ROUND); // 笔帽的类型
        // Alpha is set after color, so it overrides the color's alpha byte: color 0x80ff0000 with
        // alpha 0xff draws fully opaque.
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setColor(color);
        strokePaint.setAlpha(alpha);
        strokePaint.setXfermode(xfermode);


    }


    /**
     * 继续书写
     */
    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);

        // Moves under 4 px on both axes are ignored without updating lastX/lastY, so small jitter
        // accumulates until it crosses the threshold. The curve uses the previous sample as
        // control point and ends at the midpoint, e.g. last (0,0) and new (10,0) give a curve
        // ending at (5,0), which keeps joined segments smooth.
        if (dx >= 4 || dy >= 4) {
            // 判断移动的距离是否达到了阀值
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2); // 最终效果形成的时贝塞尔曲线
            lastX = x;
            lastY = y;
        }
    }

    /**
     * 结束笔画
     */
    private void finishStroke() {
        // 绘制笔画
        path.lineTo(lastX, lastY); // 结束执行的move
        // The final line reaches past the last midpoint to the last sample; drawing into the
        // bitmap makes the stroke permanent.
        canvas.drawPath(path, strokePaint);

        // 添加到笔画对象
        strokes.add(currentStroke);

        // With path null, onDraw stops drawing a live stroke until the next touch down.
        path = null;
        strokePaint = null;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getmColor() {
        return color;
    }

    public float getmPaintWidth() {
        return paintWidth;
    }

    public Xfermode getmXfermode() {
        return xfermode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Lazy initialization, because the size is only known once drawing starts.
        if (bitmap == null || this.canvas == null) {
            initCanvas();
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (path != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // getAction is not masked, so secondary-pointer down/up codes match no case and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // 重置绘画路径和画笔
                path = new Path();
                // Rebuilds the paint from the current color, width, alpha and xfermode.
                initPaint();
                // 新建笔画对象
                currentStroke = new StrokeRecord(this);
                // The record holds the same Path object, so later curve additions also appear in
                // it.
                currentStroke.path = path;

                currentStroke.paint = strokePaint;
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();

                invalidate();
                break;
        }
        // Consuming every event keeps MOVE and UP events arriving for this view.
        return true;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }


    public void setmColor(int color) {
        this.color = color;
        this.alpha = 0xff;
        this.xfermode = null;
    }

    public void setmPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
        this.alpha = 0xff;
        this.xfermode = null;
    }

    public void setmXfermode(Xfermode xfermode) {
        this.xfermode = xfermode;
        // Alpha drops to zero whenever an xfermode is set; setmColor and setmPaintWidth restore
        // full alpha and clear the mode.
        this.alpha = 0x00;
    }


}
