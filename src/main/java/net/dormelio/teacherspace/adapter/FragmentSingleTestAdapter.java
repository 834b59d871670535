package net.dormelio.teacherspace.adapter;

import android.content.Context;

import java.util.List;

/**
 * 试题表格（第 0 行为表头），每行是一个 Student 当作四列使用，例如 题目、均分(满分)、得分率、难度。
 * flag 为 true 时显示全部行（MoreActivity 的完整表格）；为 false 时只显示表头和前 5 行，
 * 最后总有一行"查看更多"，由列表的 OnItemClickListener 打开完整表格。
 */
public class FragmentSingleTestAdapter extends FragmentSingleAdapter {

    public FragmentSingleTestAdapter(Context context, List<Object> list, boolean flag) {
        super(context, list);
        this.flag = flag;
    }

    @Override
    public int getCount() {
        if (flag) {
            return list.size();
        }
        // Collapsed always adds the foot row, even when it is not needed: 3 items give a count of
        // 4. Expanded has no foot row.
        return getRowCount() + 1;
    }
}
