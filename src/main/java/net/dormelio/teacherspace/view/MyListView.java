/*
 * A plain ListView subclass that PullToRefreshListView builds in code as its scrolling view.
 */
package net.dormelio.teacherspace.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 下拉刷新列表（PullToRefreshListView）内部的列表
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

}
