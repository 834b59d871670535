/*
 * Drives a ListView that folds a Student table to a short view or expands it, plus one footer row
 * that switches between the two states. getRowCount and getCount work out the visible rows from
 * list.size(), getFoldSize() and flag. getItemViewType then sorts each position into a table row
 * or the footer, so each kind recycles only its own layout. The list passed in is held by
 * reference, not copied, so later changes to it appear once notifyDataSetChanged runs.
 */
package net.dormelio.teacherspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.ui.activity.single.StudentTestActivity;

/**
 * 四列表格（第 0 行为表头），每行是一个 Student：班级、姓名、分数、排名变化。
 * 收起时（flag 为 false）只显示表头和前 getFoldSize() 行，数据更多时在其后加一行"查看更多"；
 * 展开时（flag 为 true）显示全部数据，并在下标 list.size() 处加一行"收起"。
 * 这两行的点击由 ListView 的 OnItemClickListener 处理（例如 SingleAllFragment.onItemClick），
 * 有 sId 的学生行点击后打开该学生的试卷页。
 */
public class FragmentSingleAdapter extends BaseAdapter {
    /**
     * View types must stay in 0..getViewTypeCount() - 1, because the ListView uses them to index
     * its recycle bins.
     */
    private static final int TYPE_ROW = 0;//表头和数据行
    private static final int TYPE_FOOT = 1;//"查看更多" / "收起" 行

    protected Context context;
    /**
     * bindRow in this class casts every entry to Student; the header is a Student whose fields
     * hold the column titles.
     */
    protected List<Object> list;//表格数据，第 0 项为表头
    /**
     * Defaults to false, so a new adapter starts folded.
     */
    protected boolean flag;//true 展开全部，false 收起

    public FragmentSingleAdapter(Context context) {
        // An empty list gives a count of 0 and no footer.
        this(context, new ArrayList<Object>());
    }

    public FragmentSingleAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置展开（true）或收起（false），并刷新列表
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        // A redraw is needed because both getCount and the footer text depend on flag.
        notifyDataSetChanged();
    }

    /**
     * 收起时表头下面显示的数据行数
     */
    protected int getFoldSize() {
        return 5;
    }

    /**
     * 显示出来的表格行数（表头加数据行，不含最后的"查看更多" / "收起"行）
     */
    protected int getRowCount() {
        if (flag) {
            return list.size();
        }
        // Folded: the header plus up to getFoldSize() data rows; e.g. a list of 10 entries gives
        // min(10, 6) = 6.
        return Math.min(list.size(), getFoldSize() + 1);
    }

    /**
     * 数据比收起时能显示的多，才有"查看更多" / "收起"行
     */
    @Override
    public int getCount() {
        // With 10 entries, the folded count is 6 + 1 = 7 with the footer at 6, and the expanded
        // count is 10 + 1 = 11 with the footer at 10 = list.size(). With 6 or fewer entries there
        // is no footer in either state.
        if (list.size() > getFoldSize() + 1) {
            return getRowCount() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < getRowCount()) {
            return list.get(position);
        }
        // The footer row has no data item behind it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only getCount can produce a position at or past getRowCount(), and that position is the
        // footer.
        if (position < getRowCount()) {
            return TYPE_ROW;
        }
        return TYPE_FOOT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_ROW) {
            return bindRow(position, convertView, parent);
        }
        return bindFoot(convertView, parent);
    }

    /**
     * 最后一行：收起时为"查看更多"，展开时为"收起"
     */
    private View bindFoot(View convertView, ViewGroup parent) {
        // View types keep recycling apart, so a non-null convertView here is always an
        // item_single_more view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_more, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.single_item_more_tv);
        tv.setText(flag ? "收起" : "查看更多");
        return convertView;
    }

    /**
     * 绑定表头或一行学生数据
     */
    protected View bindRow(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_student, parent, false);
            holder = new ViewHolder();
            holder.tv_class = (TextView) convertView.findViewById(R.id.single_item_tv_1);
            holder.tv_name = (TextView) convertView.findViewById(R.id.single_item_tv_2);
            holder.tv_score = (TextView) convertView.findViewById(R.id.single_item_tv_3);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.single_item_tv_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This cast fails for any entry that is not a Student; subclasses with other row beans
        // override bindRow.
        final Student student = (Student) list.get(position);
        holder.tv_class.setText(student.getsClass());
        holder.tv_name.setText(student.getName());
        holder.tv_score.setText(student.getScore());
        holder.tv_rank.setText(student.getRankChange());

        // 表头：灰底、粗体
        boolean isTitle = position == 0;
        // Background and typeface are set in both cases because convertView may be a recycled
        // header or a recycled data row.
        convertView.setBackgroundResource(isTitle ? R.color.page_bg : R.color.white);
        int style = isTitle ? Typeface.BOLD : Typeface.NORMAL;
        holder.tv_class.setTypeface(null, style);
        holder.tv_name.setTypeface(null, style);
        holder.tv_score.setTypeface(null, style);
        holder.tv_rank.setTypeface(null, style);

        String sId = student.getsId();
        // The literal text "null" counts as a missing id, just like null and the empty string.
        if (!isTitle && sId != null && !sId.equals("") && !sId.equals("null")) {
            // The listener is replaced on every bind so that a recycled view opens the student now
            // bound to it. The row consumes the tap, so the ListView's item listener does not get
            // it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentTestActivity.class);
                    // Student is Serializable, so the whole object travels as the Intent extra.
                    intent.putExtra("student", student);
                    context.startActivity(intent);
                }
            });
        } else {
            // 没有学生id的行（表头、班级汇总、试题）不响应点击，交给 ListView 处理
            convertView.setOnClickListener(null);
            // setOnClickListener makes the view clickable even with a null listener, so clickable
            // is cleared here. Without this, the row would swallow taps meant for the ListView.
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Stored as the row view's tag, so a recycled row skips the four findViewById calls.
     */
    class ViewHolder {
        TextView tv_class;//第一列
        TextView tv_name;//第二列
        TextView tv_score;//第三列
        TextView tv_rank;//第四列
    }
}
