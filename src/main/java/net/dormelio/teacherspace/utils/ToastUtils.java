package net.dormelio.teacherspace.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理类
 */
public class ToastUtils {

    /**
     * 显示短时Toast
     *
     * @param context   上下文
     * @param text      文本信息
     * @param dutraTime 延时时间（未使用）
     */
    public static void show(Context context, String text, int dutraTime) {
        // The dutraTime argument is not used.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        show(context, text, 0);
    }

    public static void close() {

    }

    /**
     * Returns true, after showing a parse-error toast, only when obj is null. Callers can stop
     * processing on true.
     */
    public static boolean checkJsonError(Context cxt, Object obj) {
        if (obj == null) {
            ToastUtils.show(cxt, "解析错误");
            return true;
        }
        return false;
    }
}
