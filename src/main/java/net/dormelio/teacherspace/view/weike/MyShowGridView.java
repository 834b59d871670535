/*
 * A GridView whose height is limited to a value supplied through setmHeight instead of by its
 * parent.
 */
package net.dormelio.teacherspace.view.weike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyShowGridView extends GridView {

    private int gridHeight;

    public MyShowGridView(Context context) {
        super(context);
    }

    public MyShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyShowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getmHeight() {
        return gridHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced with AT_MOST gridHeight; at the
        // default of 0 the grid measures at most 0 tall. setmHeight does not request a layout, so
        // a new value applies at the next measure pass.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getmHeight(), MeasureSpec.AT_MOST));
    }

    public void setmHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }
}
