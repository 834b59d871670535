/*
 * Converts dp lengths to whole pixels with the display density, rounding by adding 0.5 before
 * truncation.
 */
package net.dormelio.teacherspace.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtil {

    /**
     * dp 转为 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
