/*
 * Keeps one Matrix that maps the picture to the view's content area and hands it to the ImageView
 * in MATRIX scale mode. fitImage rebuilds the matrix whenever the drawable or the size changes.
 * During a pinch, zoom scales it about the gesture focus and pans it by the focus movement;
 * keepInBounds then shifts it so the picture is either centred or fills the view. Subclasses read
 * the scale through getCurrentScale.
 */
package net.dormelio.teacherspace.view.weike;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：图片先按控件大小居中完整显示，双指捏合放大缩小（最多放大 4 倍），
 * 捏合时两指中点的移动同时拖动图片
 */
public class ZoomPicView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    /**
     * The working matrix; every change to it is followed by setImageMatrix.
     */
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    // 完整显示时的缩放比例
    private float fitScale = 1f;
    /**
     * The focus of the previous scale event, without padding. onScaleBegin seeds it, so panning
     * counts only movement since the pinch began.
     */
    private float lastFocusX, lastFocusY;

    public ZoomPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // MATRIX mode makes ImageView draw with the matrix passed to setImageMatrix instead of
        // fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX() - getPaddingLeft();
                lastFocusY = detector.getFocusY() - getPaddingTop();
                // Returning false without a drawable means onScale, and so zoom and keepInBounds,
                // never run without one; keepInBounds reads the drawable's size.
                return getDrawable() != null;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Detector coordinates are relative to the view, so padding is removed to match
                // the matrix's space.
                zoom(detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can set a drawable before init has run.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is 0 until the first layout, so a drawable set earlier gets its fit here.
        fitImage();
    }

    /**
     * 图片按控件大小等比缩放并居中
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        matrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size, the identity matrix is
        // set and fitScale keeps its previous value.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setImageMatrix(matrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // For example, with a 1000 x 500 content area and a 400 x 400 picture, fitScale = min(2.5,
        // 1.25) = 1.25. The picture shows at 500 x 500 and moves 250 right and 0 down.
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - dw * fitScale) / 2f, (viewHeight - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * 以 (focusX, focusY)（去掉内边距后的控件坐标）为中心缩放，缩放比例限制在完整显示到 4 倍之间
     */
    private void zoom(float factor, float focusX, float focusY) {
        float scale = getCurrentScale();
        float target = scale * factor;
        // For example, with fitScale 1.25 the maximum scale is 5. At scale 4.5, a factor of 1.2
        // would reach 5.4, so the factor becomes 5 / 4.5, about 1.11. Below fit, the factor brings
        // the scale back to fitScale.
        if (target < fitScale) {
            factor = fitScale / scale;
        } else if (target > fitScale * MAX_ZOOM) {
            factor = fitScale * MAX_ZOOM / scale;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        // Moves the picture by the change in the focus point, so two fingers dragged together pan
        // it.
        matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
        lastFocusX = focusX;
        lastFocusY = focusY;
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // For example, in a 1000 px wide area, a picture 600 wide with its left edge at 100 moves
        // 100 right, to be centred at 200. A picture 1500 wide with its left edge at 50 moves 50
        // left so no gap shows.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * 当前图片的缩放比例（图片像素到控件像素）
     */
    protected float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading MSCALE_X is enough because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the whole gesture.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
