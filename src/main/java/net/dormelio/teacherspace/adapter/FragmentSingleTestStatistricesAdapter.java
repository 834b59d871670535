/*
 * Binds Statistics rows into a seven-column layout and takes its fold, footer and count logic from
 * the superclass; only bindRow is replaced. For each row, the seven getters fill the seven
 * TextViews in order. The letters in getRight() decide which of the A–D columns are drawn bold in
 * white on the theme colour. Every cell's style is rewritten on each bind, so a recycled view
 * keeps no highlight from an earlier row.
 */
package net.dormelio.teacherspace.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.Statistics;

/**
 * 客观题统计表格（第 0 行为表头），每行是一个 Statistics：题目、正确率、A、B、C、D、其他。
 * 正确答案所在的选项列高亮显示。行数规则与 FragmentSingleTestAdapter 相同。
 */
public class FragmentSingleTestStatistricesAdapter extends FragmentSingleTestAdapter {

    public FragmentSingleTestStatistricesAdapter(Context context, List<Object> list, boolean flag) {
        super(context, list, flag);
    }

    @Override
    protected View bindRow(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates the statistics layout instead of the superclass's Student layout, and tags
            // it with this class's own ViewHolder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_statistics, parent, false);
            holder = new ViewHolder();
            holder.tvs = new TextView[]{
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_1),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_2),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_3),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_4),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_5),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_6),
                    (TextView) convertView.findViewById(R.id.statistics_item_tv_7)};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry, the header included, must be a Statistics.
        Statistics statistics = (Statistics) list.get(position);
        String[] texts = {statistics.getTitle(), statistics.getCorrectRate(), statistics.getAnswerA(),
                statistics.getAnswerB(), statistics.getAnswerC(), statistics.getAnswerD(), statistics.getAnswerOther()};
        // 第 2 到第 5 列对应选项 A 到 D
        String[] options = {"A", "B", "C", "D"};
        String right = statistics.getRight();

        boolean isTitle = position == 0;
        convertView.setBackgroundResource(isTitle ? R.color.page_bg : R.color.white);
        for (int i = 0; i < holder.tvs.length; i++) {
            TextView tv = holder.tvs[i];
            tv.setText(texts[i]);
            // A cell is highlighted only in a data row, only in columns 2–5, and only when the
            // upper-cased answer contains that column's letter. For example, right = "ac" marks A
            // (i = 2) and C (i = 4), and a null right marks nothing.
            boolean isRight = !isTitle && i >= 2 && i <= 5 && right != null && right.toUpperCase().contains(options[i - 2]);
            tv.setSelected(isRight);
            // All header cells are bold; in data rows, only highlighted cells are.
            tv.setTypeface(null, isTitle || isRight ? Typeface.BOLD : Typeface.NORMAL);
            tv.setTextColor(context.getResources().getColor(isRight ? R.color.white : R.color.text_dark));
            tv.setBackgroundResource(isRight ? R.color.main_theme : android.R.color.transparent);
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * Kept in the same order as the texts array, so index i pairs each view with its value.
         */
        TextView[] tvs;//七列：题目、正确率、A、B、C、D、其他
    }
}
