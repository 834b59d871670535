/*
 * Builds the question-analysis page for the selected tab from the QuestionAnalyze of entry cur_tv.
 * The page has a difficulty table, a question-detail table, an objective-question table and a
 * radar entry. Views are built once in onCreateView, and showData fills them when the report
 * arrives, when the tab changes or when the page becomes visible; it returns early until both data
 * and views exist. A missing analysis leaves each table with only its header row and hides the
 * radar entry. Footer clicks in the detail and objective tables open MoreActivity, and the radar
 * entry opens LeidtActivity; both pass the current tab so the new screen shows the same class.
 */
package net.dormelio.teacherspace.ui.fragment.single;

import android.content.Intent;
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
import net.dormelio.teacherspace.adapter.FragmentSingleTestAdapter;
import net.dormelio.teacherspace.adapter.FragmentSingleTestStatistricesAdapter;
import net.dormelio.teacherspace.bean.Statistics;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.single.ObjectQuestion;
import net.dormelio.teacherspace.bean.single.QuestionAnalyze;
import net.dormelio.teacherspace.bean.single.QuestionDifficulty;
import net.dormelio.teacherspace.bean.single.QuestionScoreDetails;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.ui.activity.single.LeidtActivity;
import net.dormelio.teacherspace.ui.activity.single.MoreActivity;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.view.FullListView;

/**
 * 试题分析页：所选班级（标签 0 为全年级）的试题难度、试题详情（前 5 题，"查看更多"打开
 * MoreActivity type 0）、客观题统计（前 5 题，"查看更多"打开 MoreActivity type 1）
 * 和知识点雷达图入口（LeidtActivity）。
 */
public class SingleTestFragment extends LazyFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout linearLayout;
    private FullListView lvDifficulty;//试题难度
    private FullListView lvDetails;//试题详情
    private FullListView lvObject;//客观题统计
    private TextView tv_objectCount;
    private TextView tv_radar;

    private SingleAll singleAll;
    /**
     * Unlike on the class page, tab 0 is used as given here, so index 0 shows the whole-grade
     * analysis.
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

        // 试题难度
        View v = inflater.inflate(R.layout.fragment_single_section, linearLayout, false);
        ((TextView) v.findViewById(R.id.single_section_title_tv)).setText("试题难度");
        // No item click listener is set, so clicks in this table do nothing.
        lvDifficulty = (FullListView) v.findViewById(R.id.single_section_listview);
        linearLayout.addView(v);

        // 试题详情
        v = inflater.inflate(R.layout.fragment_exam_listview, linearLayout, false);
        ((ImageView) v.findViewById(R.id.fragment_title_iv)).setImageResource(R.mipmap.img_shitixiangqing);
        lvDetails = (FullListView) v.findViewById(R.id.fragment_ListView);
        lvDetails.setOnItemClickListener(this);
        linearLayout.addView(v);

        // 客观题统计
        v = inflater.inflate(R.layout.fragment_single_test_kgtj_listview, linearLayout, false);
        ((ImageView) v.findViewById(R.id.fragment_title_kgtj_iv)).setImageResource(R.mipmap.img_keguantitongji);
        tv_objectCount = (TextView) v.findViewById(R.id.fragment_title_kgtj_tv);
        lvObject = (FullListView) v.findViewById(R.id.fragment_kgtj_ListView);
        lvObject.setOnItemClickListener(this);
        linearLayout.addView(v);

        // 知识点雷达图
        tv_radar = (TextView) inflater.inflate(R.layout.fragment_single_test_radar, linearLayout, false);
        tv_radar.setOnClickListener(this);
        linearLayout.addView(tv_radar);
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
        // An unchanged tab skips the redraw.
        if (position != cur_tv) {
            cur_tv = position;
            showData();
        }
    }

    /**
     * 数据和视图都就绪后才显示；先到的一方等另一方
     */
    private void showData() {
        // getActivity is checked because every adapter is built with it.
        if (singleAll == null || linearLayout == null || getActivity() == null) {
            return;
        }
        // cur_tv indexes the report list directly, with 0 meaning the whole grade.
        QuestionAnalyze analyze = singleAll.getList().get(cur_tv).getQuestionAnalyze();
        setDifficulty(analyze == null ? null : analyze.getQuestionDifficulty());
        setDetails(analyze == null ? null : analyze.getListQuestionScoreDetails());
        setObjectQuestion(analyze == null ? null : analyze.getListObjectQuestion());
        // 没有知识点时雷达图无法绘制，不显示入口
        boolean hasKnowledge = analyze != null && analyze.getListQstAnalyzes() != null && analyze.getListQstAnalyzes().size() > 0;
        tv_radar.setVisibility(hasKnowledge ? View.VISIBLE : View.GONE);
    }

    /**
     * 容易、中等、困难三类题的分值、占比和失分率；占比和失分率是 0 到 1 的小数，按百分数显示
     */
    private void setDifficulty(QuestionDifficulty difficulty) {
        List<Object> listDifficulty = new ArrayList<Object>();
        Student s = new Student();
        s.setsClass("难度");
        s.setName("分值");
        s.setScore("占比");
        s.setRankChange("失分率");
        listDifficulty.add(s);
        if (difficulty != null) {
            // Example: full score 40 with share 0.3125 and lost rate 0.125 gives "40.0", "31.25%"
            // and "12.50%".
            listDifficulty.add(difficultyRow("容易", difficulty.getEsayEqFullScore(), difficulty.getEsayEqScore(), difficulty.getEsayEqLostScore()));
            listDifficulty.add(difficultyRow("中等", difficulty.getMidEqFullScore(), difficulty.getMidEqScore(), difficulty.getMidEqLostScore()));
            listDifficulty.add(difficultyRow("困难", difficulty.getHardEqFullScore(), difficulty.getHardEqScore(), difficulty.getHardEqLostScore()));
        }
        lvDifficulty.setAdapter(new FragmentSingleTestAdapter(getActivity(), listDifficulty, true));
    }

    /**
     * Formats one difficulty level: full score to one decimal, and share and lost rate multiplied
     * by 100 to two decimals with a percent sign.
     */
    private Student difficultyRow(String name, double fullScore, double share, double lostRate) {
        Student s = new Student();
        s.setsClass(name);
        s.setName(String.format("%.1f", fullScore));
        s.setScore(String.format("%.2f", share * 100) + "%");
        s.setRankChange(String.format("%.2f", lostRate * 100) + "%");
        return s;
    }

    /**
     * 试题详情，列的格式与 MoreActivity 的完整表格相同
     */
    private void setDetails(List<QuestionScoreDetails> listQS) {
        List<Object> listStudent = new ArrayList<Object>();
        Student student = new Student();
        student.setsClass("题目");
        student.setName("均分(满分)");
        student.setScore("得分率");
        student.setRankChange("难度");
        listStudent.add(student);
        if (listQS != null) {
            for (int i = 0; i < listQS.size(); i++) {
                QuestionScoreDetails qs = listQS.get(i);
                student = new Student();
                student.setsClass(qs.getEqDisplayName());
                // Example: average 3.456 with full score 5 gives "3.46(5)". Difficulty 0.72 gives
                // "0.72( " + description + " )".
                String ret = String.format("%.2f", qs.getScore());
                student.setName(ret + "(" + qs.getFullScore() + ")");
                // The score rate is shown as received, without number formatting.
                student.setScore(qs.getEqScoreRate());
                ret = String.format("%.2f", qs.getEqDifficulty());
                student.setRankChange(ret + "( " + qs.getEqDifficultyDesc() + " )");
                listStudent.add(student);
            }
        }
        lvDetails.setAdapter(new FragmentSingleTestAdapter(getActivity(), listStudent, false));
    }

    /**
     * 客观题统计，列的格式与 MoreActivity 的完整表格相同
     */
    private void setObjectQuestion(List<ObjectQuestion> listOQ) {
        List<Object> listStatistics = new ArrayList<Object>();
        Statistics statistics = new Statistics();
        statistics.setTitle("题目");
        statistics.setCorrectRate("正确率");
        statistics.setAnswerA("A");
        statistics.setAnswerB("B");
        statistics.setAnswerC("C");
        statistics.setAnswerD("D");
        statistics.setAnswerOther("其他");
        listStatistics.add(statistics);
        // Counts questions rather than rows, so the header row is left out: three questions give
        // "※共3题".
        int count = listOQ == null ? 0 : listOQ.size();
        for (int i = 0; i < count; i++) {
            ObjectQuestion q = listOQ.get(i);
            Statistics statistics_ = new Statistics();
            statistics_.setTitle(q.getEqDisplayName());
            statistics_.setCorrectRate(q.getCorrectRate());
            // Option counts become text by concatenation with an empty string.
            statistics_.setAnswerA("" + q.getOptionANum());
            statistics_.setAnswerB("" + q.getOptionBNum());
            statistics_.setAnswerC("" + q.getOptionCNum());
            statistics_.setAnswerD("" + q.getOptionDNum());
            statistics_.setAnswerOther("" + q.getOptionOtherNum());
            // The correct answer is kept on the row alongside the option counts.
            statistics_.setRight(q.getCorrectAnswer());
            listStatistics.add(statistics_);
        }
        tv_objectCount.setText("※共" + count + "题");
        lvObject.setAdapter(new FragmentSingleTestStatistricesAdapter(getActivity(), listStatistics, false));
    }

    @Override
    public String getFragmentTitle() {
        return "试题分析";
    }

    /**
     * 预览表格的最后一行"查看更多"打开完整表格：试题详情为 type 0，客观题统计为 type 1
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getItemAtPosition(i) != null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MoreActivity.class);
        // Only lvDetails and lvObject have this listener, so any table other than lvDetails means
        // the objective table.
        intent.putExtra("type", adapterView == lvDetails ? 0 : 1);
        intent.putExtra("index", cur_tv);
        // The whole report goes with the index, so MoreActivity can show it without a new request.
        // putExtra takes it only because SingleAll is Serializable or Parcelable.
        intent.putExtra("single", singleAll);
        startActivity(intent);
    }

    /**
     * 知识点雷达图；选中的是班级（标签不为 0）时同时画出班级得分率
     */
    @Override
    public void onClick(View view) {
        // Taps that come before the report arrives do nothing.
        if (view == tv_radar && singleAll != null) {
            Intent intent = new Intent(getActivity(), LeidtActivity.class);
            intent.putExtra("analyze", singleAll.getList().get(cur_tv).getQuestionAnalyze());
            intent.putExtra("flag", cur_tv != 0);
            startActivity(intent);
        }
    }
}
