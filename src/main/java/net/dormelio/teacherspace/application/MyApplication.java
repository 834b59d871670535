/*
 * Keeps the application Context in a static field from onCreate on, so getContext returns null
 * only when called before the Application is created.
 */
package net.dormelio.teacherspace.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用入口：保存全局 Context，供 UIUtils.getContext() 使用。
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 清单中的 versionCode
     */
    public int getVersionCode() {
        try {
            // Flag 0 asks for no extra package details; only versionCode is read.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 查询的是本应用自己的包，不会找不到
            throw new IllegalStateException(e);
        }
    }
}
