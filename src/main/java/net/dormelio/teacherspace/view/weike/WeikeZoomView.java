/*
 * Adds drawing on top of ZoomPicView's pinch zoom. Each touch event first goes to the zoom
 * handling, then is mapped through the inverse image matrix into picture coordinates. A one-finger
 * gesture builds a StrokeRecord in those coordinates, and a second finger drops that stroke.
 * onDraw replays every stroke through the same image matrix, so the strokes move and scale with
 * the picture.
 */
package net.dormelio.teacherspace.view.weike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制页的图片画板：双指缩放图片（ZoomPicView），单指在图片上画笔或擦除。
 * 笔画按图片坐标保存，缩放时跟着图片走；擦除只擦笔画，不擦图片。
 */
public class WeikeZoomView extends ZoomPicView {

    // 笔和橡皮在屏幕上的粗细（dp）
    private static final float PEN_WIDTH_DP = 3f;
    private static final float ERASER_WIDTH_DP = 24f;

    /**
     * Strokes are kept in drawing order, and undo drops the last one. An eraser stroke is an entry
     * too, so undoing it brings back what it cleared.
     */
    private List<StrokeRecord> strokes = new ArrayList<StrokeRecord>();
    private StrokeRecord currentStroke;
    private int mColor = Color.RED;
    private DrawMode mode = DrawMode.TY;
    /**
     * The previous point in picture coordinates, used as the control point of the next curve.
     */
    private float lastX, lastY;
    // 一次手势里出现过第二根手指，就是缩放而不是画
    private boolean multiTouch;

    public WeikeZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmColor(int color) {
        this.mColor = color;
    }

    public void setMode(DrawMode mode) {
        this.mode = mode;
    }

    /**
     * 撤销最后一笔
     */
    public void undo() {
        if (strokes.size() > 0) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /**
     * 清除所有笔画
     */
    public void clearDrawing() {
        strokes.clear();
        currentStroke = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This lets the scale detector see every event, including the ones that become strokes.
        super.onTouchEvent(event);
        // 触点换算成图片坐标（ImageView 画图时先按内边距平移，再用图片矩阵）
        float[] point = new float[]{event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        // For example, with an image matrix that scales by 2 and shifts 100 px right, and no
        // padding, a touch at (300, 200) maps to (100, 100) on the picture.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                currentStroke = new StrokeRecord(new Path(), newPaint());
                currentStroke.path.moveTo(point[0], point[1]);
                lastX = point[0];
                lastY = point[1];
                // The stroke is listed at once so it shows while it is being drawn.
                strokes.add(currentStroke);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a zoom; the stroke begun by the first
                // finger is dropped.
                multiTouch = true;
                if (currentStroke != null) {
                    strokes.remove(currentStroke);
                    currentStroke = null;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a second finger, currentStroke stays null until the next ACTION_DOWN, so
                // the finger left after a pinch draws nothing.
                if (!multiTouch && currentStroke != null) {
                    // Each segment curves to the midpoint between the last point and the new one,
                    // with the last point as control, which smooths the line. ACTION_UP adds the
                    // final segment to the lift point.
                    currentStroke.path.quadTo(lastX, lastY, (point[0] + lastX) / 2, (point[1] + lastY) / 2);
                    lastX = point[0];
                    lastY = point[1];
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!multiTouch && currentStroke != null) {
                    currentStroke.path.lineTo(point[0], point[1]);
                    invalidate();
                }
                currentStroke = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves no partial stroke.
                if (currentStroke != null) {
                    strokes.remove(currentStroke);
                    currentStroke = null;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * 按当前工具准备画笔；粗细除以当前缩放比例，画下去时在屏幕上粗细不变
     */
    private Paint newPaint() {
        float density = getResources().getDisplayMetrics().density;
        float scale = getCurrentScale();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mode == DrawMode.XP) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // For example, at density 2 and current scale 2 the eraser is 24 * 2 / 2 = 24 picture
            // pixels wide. The image matrix doubles that to 48 screen pixels, which is 24 dp.
            paint.setStrokeWidth(ERASER_WIDTH_DP * density / scale);
        } else {
            paint.setColor(mColor);
            paint.setStrokeWidth(PEN_WIDTH_DP * density / scale);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no strokes the off-screen layer is skipped.
        if (strokes.isEmpty()) {
            return;
        }
        // Strokes go on their own layer so the eraser (CLEAR) removes strokes only, not the
        // picture drawn underneath.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // This is the same transform the picture uses, so paths stored in picture coordinates land
        // on it.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        for (StrokeRecord stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // restoreToCount composites the stroke layer onto the picture.
        canvas.restoreToCount(count);
    }
}
