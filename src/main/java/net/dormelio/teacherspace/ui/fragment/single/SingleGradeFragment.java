/*
 * Builds the grade page from entry 0 of the SingleAll list, whatever tab is selected. It has three
 * tables (class averages, class excellent/pass/low rates, and the top-student list) plus a count
 * label. listViews, lists and listState share the index order 0, 1, 2, which is fixed by the order
 * of the addList calls in initView. showData rebuilds all three row lists and adapters when the
 * report arrives or the page becomes visible, but only once the views exist. onItemClick finds the
 * clicked table by its index in listViews and toggles only that table's expanded state.
 */
package net.dormelio.teacherspace.ui.fragment.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentSingleAdapter;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.general.RatesAndScores;
import net.dormelio.teacherspace.bean.single.ExcellentPersons;
import net.dormelio.teacherspace.bean.single.GradeSituation;
import net.dormelio.teacherspace.bean.single.Single;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.view.FullListView;

/**
 * 年级页：全年级（报告第 0 项）的各班平均分、各班优秀率/及格率/低分率和年级学霸榜。
 * 这一页不跟随班级标签（SingleReportActivity 在这一页固定选中标签 0），所以不处理
 * textViewSelectedChanged。三个表格都可以"查看更多" / "收起"。
 */
public class SingleGradeFragment extends LazyFragment implements AdapterView.OnItemClickListener {

    private LinearLayout linearLayout;
    /**
     * Filled by addList in table order; an index here matches the same index in lists and
     * listState.
     */
    private List<FullListView> listViews;
    private List<List<Object>> lists;//三个表格的数据：平均分、三率、学霸榜
    private boolean[] listState;//三个表格是否展开
    private TextView tv_Top;

    private SingleAll singleAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_all, container, false);
        initView(inflater, view);
        showData();
        return view;
    }

    private void initView(LayoutInflater inflater, View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_single_all_linear);
        listViews = new ArrayList<FullListView>();
        lists = new ArrayList<List<Object>>();
        // Sized 3 to match the three addList calls; every table starts collapsed.
        listState = new boolean[3];

        // Only the first two tables use the plain section layout. The top list uses a layout with
        // an image title and a count label.
        String[] titles = {"各班平均分", "各班优秀率、及格率、低分率"};
        for (int i = 0; i < titles.length; i++) {
            View v = inflater.inflate(R.layout.fragment_single_section, linearLayout, false);
            ((TextView) v.findViewById(R.id.single_section_title_tv)).setText(titles[i]);
            addList((FullListView) v.findViewById(R.id.single_section_listview));
            linearLayout.addView(v);
        }

        // 学霸榜
        View v = inflater.inflate(R.layout.fragment_single_test_kgtj_listview, linearLayout, false);
        ((ImageView) v.findViewById(R.id.fragment_title_kgtj_iv)).setImageResource(R.mipmap.img_xuebabang);
        tv_Top = (TextView) v.findViewById(R.id.fragment_title_kgtj_tv);
        addList((FullListView) v.findViewById(R.id.fragment_kgtj_ListView));
        linearLayout.addView(v);
    }

    private void addList(FullListView lv) {
        lv.setOnItemClickListener(this);
        listViews.add(lv);
        // Placeholder slot that showData replaces by index with lists.set.
        lists.add(new ArrayList<Object>());
    }

    @Override
    protected void lazyLoad() {
        // 页面切到前台时按当前数据重新显示
        if (isVisible) {
            showData();
        }
    }

    @Override
    public void sendDataToFragment(int position, Object object) {
        if (object instanceof SingleAll) {
            singleAll = (SingleAll) object;
            showData();
        }
    }

    /**
     * 数据和视图都就绪后才显示；先到的一方等另一方
     */
    private void showData() {
        if (singleAll == null || linearLayout == null || getActivity() == null) {
            return;
        }
        // Entry 0 is the whole-grade report; the tab position sent with the data is not used.
        Single single = singleAll.getList().get(0);
        GradeSituation gradeSituation = single.getGradeSituation();
        // A missing grade situation leaves each table with its header row only and the label at
        // Top0.
        List<RatesAndScores> listRates = gradeSituation == null ? null : gradeSituation.getListRatesAndScores();
        List<ExcellentPersons> listExcellent = gradeSituation == null ? null : gradeSituation.getListExcellentPersons();

        List<Object> listAvg = new ArrayList<Object>();
        Student s = new Student();
        s.setsClass("班级");
        s.setName("参考人数");
        s.setScore("平均分");
        s.setRankChange("排名");
        listAvg.add(s);

        List<Object> listRate = new ArrayList<Object>();
        s = new Student();
        s.setsClass("班级");
        s.setName("优秀率");
        s.setScore("及格率");
        s.setRankChange("低分率");
        listRate.add(s);

        // Each RatesAndScores entry adds one row to both the average table and the rate table, so
        // those two tables always have the same number of rows.
        if (listRates != null) {
            for (int i = 0; i < listRates.size(); i++) {
                RatesAndScores r = listRates.get(i);
                Student avg = new Student();
                avg.setsClass(r.getClassName());
                avg.setName(r.getExamNum());
                String avgScore = r.getAvgScore();
                if (avgScore != null && SingleAllFragment.isDouble(avgScore)) {
                    // Example: "78.456" becomes "78.46". Non-numeric values are shown as given.
                    avgScore = String.format("%.2f", Double.valueOf(avgScore));
                }
                avg.setScore(avgScore);
                avg.setRankChange(r.getAvgScoreOrder());
                listAvg.add(avg);

                // 比率后面括号里是人数，例如 "20%(8)"
                Student rate = new Student();
                rate.setsClass(r.getClassName());
                rate.setName(r.getExcellentRate() + "(" + r.getExcellentNum() + ")");
                rate.setScore(r.getPassRate() + "(" + r.getPassNum() + ")");
                rate.setRankChange(r.getLowRate() + "(" + r.getLowNum() + ")");
                listRate.add(rate);
            }
        }

        List<Object> listXb = new ArrayList<Object>();
        s = new Student();
        s.setsClass("班级");
        s.setName("学生");
        s.setScore("分数");
        s.setRankChange("年级排名");
        listXb.add(s);
        // The label counts the listed students, so ten entries give "※Top10".
        tv_Top.setText("※Top" + (listExcellent == null ? 0 : listExcellent.size()));
        if (listExcellent != null) {
            for (int i = 0; i < listExcellent.size(); i++) {
                ExcellentPersons e = listExcellent.get(i);
                Student student = new Student();
                // Each row copies the grade entry's exam and school ids along with the student id.
                student.setSchoolId(single.getSchoolId());
                student.setMeId(single.getMeId());
                student.setSeId(single.getSeId());
                student.setStudentId(e.getStudentId());
                student.setsId("" + e.getStudentId());
                student.setsClass(e.getClassName());
                student.setName(e.getStudentName());
                String score = e.getScore();
                if (score != null && SingleAllFragment.isDouble(score)) {
                    score = String.format("%.1f", Double.valueOf(score));
                }
                student.setScore(score);
                // Example: grade order "5" with offset "2" shows as "5( ↑2 )".
                student.setRankChange(e.getGradeOrder() + "( " + offsetText(e.getGradeOrderOffset()) + " )");
                listXb.add(student);
            }
        }

        // Replaced by index so that lists keeps its three slots in table order.
        lists.set(0, listAvg);
        lists.set(1, listRate);
        lists.set(2, listXb);
        // All three adapters are rebuilt, and each keeps its own expanded flag.
        for (int i = 0; i < lists.size(); i++) {
            setAdapter(i);
        }
    }

    /**
     * 排名变化："3" 显示为 "↑3"，"-2" 显示为 "↓2"，"0" 为 "0"，空或不是整数时为 "--"
     */
    public static String offsetText(String offset) {
        int j;
        try {
            // parseInt throws NumberFormatException for null as well as for non-integer text, so
            // both cases reach "--".
            j = Integer.parseInt(offset);
        } catch (NumberFormatException e) {
            return "--";
        }
        if (j > 0) {
            return "↑" + j;
        } else if (j < 0) {
            return "↓" + Math.abs(j);
        }
        return "0";
    }

    private void setAdapter(int position) {
        // A fresh adapter per call; a toggled flag shows only after this rebuild.
        FragmentSingleAdapter adapter = new FragmentSingleAdapter(getActivity(), lists.get(position));
        adapter.setFlag(listState[position]);
        listViews.get(position).setAdapter(adapter);
    }

    @Override
    public String getFragmentTitle() {
        return "年级";
    }

    /**
     * 只有最后的"查看更多" / "收起"行（没有数据项）切换展开状态
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked table's position in listViews selects both its flag and its rows.
        int position = listViews.indexOf(adapterView);
        if (adapterView.getItemAtPosition(i) != null) {
            return;
        }
        // Only the clicked table changes; the others keep their state.
        listState[position] = !listState[position];
        setAdapter(position);
    }
}
