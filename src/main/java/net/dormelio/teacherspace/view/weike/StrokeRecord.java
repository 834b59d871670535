/*
 * Pairs a Path with the Paint used to draw it, so each stroke keeps its own color, width and blend
 * mode. WeikeZoomView keeps a list of these and draws them in order.
 */
package net.dormelio.teacherspace.view.weike;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 一笔：路径和画这一笔用的画笔
 */
public class StrokeRecord {
    public Path path;
    public Paint paint;

    /**
     * 草稿纸上的一笔：画笔按画布当前的颜色、粗细和擦除模式准备好，路径从空开始
     */
    public StrokeRecord(CanvasImageView view) {
        path = new Path();
        // Width, color and xfermode are read from the given view once, when the stroke is created;
        // round joins and caps smooth the corners and ends.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(view.getmPaintWidth());
        paint.setColor(view.getmColor());
        paint.setXfermode(view.getmXfermode());
    }

    /**
     * 图片上的一笔（WeikeZoomView）
     */
    public StrokeRecord(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
