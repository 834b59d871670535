/*
 * Reuses FragmentSingleAdapter with a fold size of 4. For example, a list of 8 entries shows rows
 * 0–4 when folded, with a count of 6, and any list gets a footer only when it holds more than 5
 * entries.
 */
package net.dormelio.teacherspace.adapter.single;

import android.content.Context;

import java.util.List;

import net.dormelio.teacherspace.adapter.FragmentSingleAdapter;

/**
 * 总体情况表（班级、班级平均分、排名、排名变化）。与 FragmentSingleAdapter 相同，
 * 只是收起时表头下面显示 4 行，"查看更多"行在下标 5（SingleAllFragment.onItemClick 按此判断）。
 */
public class SummaryInfoAdapter extends FragmentSingleAdapter {

    public SummaryInfoAdapter(Context context) {
        super(context);
    }

    public SummaryInfoAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    protected int getFoldSize() {
        return 4;
    }
}
