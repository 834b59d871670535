/*
 * Gives static access to MyApplication.getContext() for code that has no Activity or View to take
 * a context from.
 */
package net.dormelio.teacherspace.utils;

import android.content.Context;

import net.dormelio.teacherspace.application.MyApplication;

/**
 * 界面相关的工具类
 */
public class UIUtils {

    /**
     * 全局的 Application Context
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }
}
