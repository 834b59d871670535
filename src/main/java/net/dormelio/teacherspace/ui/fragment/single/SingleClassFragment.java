/*
 * Builds the class page of a single-subject report. Views are built once in onCreateView, and
 * showData fills the student table when the report arrives through sendDataToFragment, when the
 * selected tab changes, or when the page becomes visible. showData returns early until both the
 * SingleAll and the views exist, so whichever of onCreateView and sendDataToFragment comes second
 * draws the table. Each redraw builds a new row list, with a header row followed by one row per
 * score report, and puts it in a new FragmentSingleAdapter along with the expanded flag that
 * onItemClick toggles.
 */
package net.dormelio.teacherspace.ui.fragment.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentSingleAdapter;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.general.ScoreReports;
import net.dormelio.teacherspace.bean.single.Single;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.view.FullListView;

/**
 * 班级页：所选班级每个学生的成绩（班级排名、姓名、分数、排名变化），点击学生打开其试卷。
 * 标签 0 是全年级，这一页跳过它：选中标签 0 时显示标签 1，与 SingleReportActivity.setTextColor 一致。
 */
public class SingleClassFragment extends LazyFragment implements AdapterView.OnItemClickListener {

    private LinearLayout linearLayout;
    private TextView tv1;
    private TextView tv2;
    private FullListView listView;
    /**
     * Rows for the adapter. Item 0 is a header row whose fields hold column titles, not student
     * data.
     */
    private List<Object> listStudent;
    private boolean isOpen;//表格是否展开

    private SingleAll singleAll;
    /**
     * Set by sendDataToFragment and textViewSelectedChanged and kept across redraws, so lazyLoad
     * redraws the same class.
     */
    private int cur_tv;//所选班级标签

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_all, container, false);
        initView(inflater, view);
        showData();
        return view;
    }

    private void initView(LayoutInflater inflater, View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_single_all_linear);
        // Inflated with the LinearLayout as parent but not attached, so it takes that parent's
        // layout params; addView attaches it afterwards.
        View v = inflater.inflate(R.layout.fragment_single_all_tittle, linearLayout, false);
        tv1 = (TextView) v.findViewById(R.id.fragment_single_all_title_tv_1);
        tv2 = (TextView) v.findViewById(R.id.fragment_single_all_title_tv_2);
        linearLayout.addView(v);

        v = inflater.inflate(R.layout.fragment_single_section, linearLayout, false);
        ((TextView) v.findViewById(R.id.single_section_title_tv)).setText("学生成绩");
        listView = (FullListView) v.findViewById(R.id.single_section_listview);
        listView.setOnItemClickListener(this);
        linearLayout.addView(v);
    }

    @Override
    protected void lazyLoad() {
        // 页面切到前台时按当前数据和所选班级重新显示
        if (isVisible) {
            showData();
        }
    }

    @Override
    public void sendDataToFragment(int position, Object object) {
        if (object instanceof SingleAll) {
            singleAll = (SingleAll) object;
            cur_tv = position;
            showData();
        }
    }

    @Override
    public void textViewSelectedChanged(int position) {
        // An unchanged tab skips the rebuild of rows and adapter.
        if (position != cur_tv) {
            cur_tv = position;
            showData();
        }
    }

    /**
     * 数据和视图都就绪后才显示；先到的一方等另一方
     */
    private void showData() {
        // getActivity is needed to build the adapter and is null once the fragment is detached.
        if (singleAll == null || linearLayout == null || getActivity() == null) {
            return;
        }
        List<Single> list = singleAll.getList();
        int index = cur_tv;
        // Example: with tabs 0 (grade), 1 and 2, cur_tv 0 gives index 1, the first class. A report
        // with only one entry keeps index 0.
        if (index == 0 && list.size() > 1) {
            index = 1;
        }
        Single single = list.get(index);
        List<ScoreReports> listReports = single.getListScoreReports();
        // A null report list counts as zero participants and gives a table with only the header
        // row.
        int count = listReports == null ? 0 : listReports.size();
        tv1.setText(single.getClassName());
        tv2.setText("参考人数：" + count);

        listStudent = new ArrayList<Object>();
        Student s = new Student();
        s.setsClass("班级排名");
        s.setName("学生");
        s.setScore("分数");
        s.setRankChange("排名变化");
        listStudent.add(s);
        for (int i = 0; i < count; i++) {
            ScoreReports r = listReports.get(i);
            Student student = new Student();
            student.setSchoolId(single.getSchoolId());
            student.setMeId(single.getMeId());
            student.setSeId(single.getSeId());
            student.setStudentId(r.getStudentId());
            // The row carries the student id both as a number and as text.
            student.setsId("" + r.getStudentId());
            student.setsClass(r.getClassOrder());
            student.setName(r.getStudentName());
            String score = r.getScore();
            // Only numeric scores are rounded to one decimal, so "87.46" becomes "87.5".
            // Non-numeric text passes through unchanged.
            if (score != null && SingleAllFragment.isDouble(score)) {
                score = String.format("%.1f", Double.valueOf(score));
            }
            student.setScore(score);
            student.setRankChange(SingleGradeFragment.offsetText(r.getClassOrderOffset()));
            listStudent.add(student);
        }
        setAdapter();
    }

    private void setAdapter() {
        // A new adapter is built each time, so a change to isOpen alone takes effect only through
        // this method.
        FragmentSingleAdapter adapter = new FragmentSingleAdapter(getActivity(), listStudent);
        adapter.setFlag(isOpen);
        listView.setAdapter(adapter);
    }

    @Override
    public String getFragmentTitle() {
        return "班级";
    }

    /**
     * 只有最后的"查看更多" / "收起"行（没有数据项）切换展开状态
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getItemAtPosition(i) != null) {
            return;
        }
        // isOpen survives data and tab changes because showData passes it to every new adapter.
        isOpen = !isOpen;
        setAdapter();
    }
}
