/*
 * Shows the all-subjects score report for one exam. The examInfo intent extra gives the title, and
 * multiExamInfo gives the exam, school and class ids for a GET request. showData checks the
 * response's resultCode, parses the body with JsonUtils.StartJson into generalAll, builds one tab
 * per entry and shows tab 0. Each tab switch runs setData, which rebuilds all five lists from that
 * entry. listViews, listData and listState are parallel and indexed 0 to 4. The last list shows
 * per-class rates when the entry has a grade situation, and per-student scores otherwise.
 */
package net.dormelio.teacherspace.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentSingleAdapter;
import net.dormelio.teacherspace.adapter.single.SummaryInfoAdapter;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.exam.ExamInfo;
import net.dormelio.teacherspace.bean.exam.MultiExamInfo;
import net.dormelio.teacherspace.bean.general.ClassSituation;
import net.dormelio.teacherspace.bean.general.GeneralAll;
import net.dormelio.teacherspace.bean.general.GradeSituation;
import net.dormelio.teacherspace.bean.general.MultiExams;
import net.dormelio.teacherspace.bean.general.RatesAndScores;
import net.dormelio.teacherspace.bean.general.ScoreReports;
import net.dormelio.teacherspace.bean.general.TotalSituation;
import net.dormelio.teacherspace.bean.single.BackSliders;
import net.dormelio.teacherspace.bean.single.ExcellentPersons;
import net.dormelio.teacherspace.bean.single.Improvers;
import net.dormelio.teacherspace.bean.single.SummaryInfoDetails;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.fragment.single.SingleAllFragment;
import net.dormelio.teacherspace.ui.fragment.single.SingleGradeFragment;
import net.dormelio.teacherspace.utils.JsonUtils;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.FullListView;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全科成绩报告：第一个标签是年级，其后每个班级一个标签；
 * 每个标签显示总体情况、学霸榜、进步榜、退步榜，年级显示各班成绩，班级显示学生成绩。
 */
public class GeneralActivity extends FragmentActivity implements View.OnClickListener, TitleBar.TitleOnClickListener,
        AdapterView.OnItemClickListener, LoadingListener {

    private TitleBar titleBar;
    private LinearLayout classLinear;
    private LinearLayout contentLinear;
    /**
     * Switches between the loading, error and content prompts; its retry button calls
     * OnRetryClick.
     */
    private LoadingHelper loadingHelper;

    /**
     * Title row texts: the exam name and the date part of its time, filled by setData.
     */
    private TextView tv1;
    private TextView tv2;
    /**
     * Header labels of list 1 and list 4, captured in addView. setExcellent writes the count into
     * tv_Top, and setRates or setScores write the table name into tv_Last.
     */
    private TextView tv_Top;
    private TextView tv_Last;

    /**
     * Required extra: initView reads its name for the title bar before any data loads.
     */
    private ExamInfo examInfo;
    /**
     * Required extra: loadData builds the request URL from its meId, schoolId and classIds.
     */
    private MultiExamInfo multiExamInfo;
    /**
     * Set only after a response passes both checks in showData, so tab handling always has a
     * non-empty list.
     */
    private GeneralAll generalAll;

    /**
     * Tab views in the same order as generalAll's list; each view's tag holds its index.
     */
    private List<TextView> listTv;
    private List<FullListView> listViews;
    // 五个列表的展开状态
    private boolean[] listState;
    // 五个列表的数据（第0行是表头）
    private List<List<Object>> listData;

    /**
     * Index of the selected tab; onClick compares against it so the tab already shown is not
     * rebuilt.
     */
    private int tv_cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_general);

        Intent intent = getIntent();
        examInfo = (ExamInfo) intent.getSerializableExtra("examInfo");
        multiExamInfo = (MultiExamInfo) intent.getSerializableExtra("multiExamInfo");

        // initView runs first because loadData uses loadingHelper and showData fills the views it
        // creates.
        initView();
        loadData();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.general_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        titleBar.setTitle(examInfo.getMeName());

        classLinear = (LinearLayout) findViewById(R.id.general_class_linear);
        contentLinear = (LinearLayout) findViewById(R.id.general_content_linear);

        loadingHelper = new LoadingHelper(findViewById(R.id.loading_prompt_relative), findViewById(R.id.loading_empty_prompt_linear));
        loadingHelper.SetListener(this);

        listTv = new ArrayList<TextView>();
        listViews = new ArrayList<FullListView>();
        listData = new ArrayList<List<Object>>();
        // One flag per list, all false (collapsed) at first. setData does not reset them, so an
        // expanded list stays expanded when another tab is chosen.
        listState = new boolean[5];

        addView();
    }

    /**
     * 标题（考试名称、日期）和五个列表
     */
    private void addView() {
        // Inflated with no parent, then added to contentLinear above the five lists.
        View title = LayoutInflater.from(this).inflate(R.layout.fragment_single_all_tittle, null);
        tv1 = (TextView) title.findViewById(R.id.fragment_single_all_title_tv_1);
        tv2 = (TextView) title.findViewById(R.id.fragment_single_all_title_tv_2);
        contentLinear.addView(title);

        // The loop index becomes the list's position in listViews and listData: 0 overall summary,
        // 1 top students, 2 improvers, 3 backsliders, 4 per-class or per-student table.
        for (int i = 0; i < 5; i++) {
            View v;
            FullListView lv;
            if (i == 1 || i == 4) {
                // 带文字的标题：学霸榜显示人数，最后一个列表显示“各班成绩”或“学生成绩”
                v = LayoutInflater.from(this).inflate(R.layout.fragment_single_test_kgtj_listview, null);
                lv = (FullListView) v.findViewById(R.id.fragment_kgtj_ListView);
                ImageView imageView = (ImageView) v.findViewById(R.id.fragment_title_kgtj_iv);
                TextView tv = (TextView) v.findViewById(R.id.fragment_title_kgtj_tv);
                if (i == 1) {
                    imageView.setImageResource(R.mipmap.img_xuebabang);
                    tv_Top = tv;
                } else {
                    imageView.setVisibility(View.GONE);
                    tv_Last = tv;
                }
            } else {
                v = LayoutInflater.from(this).inflate(R.layout.fragment_exam_listview, null);
                lv = (FullListView) v.findViewById(R.id.fragment_ListView);
                ImageView imageView = (ImageView) v.findViewById(R.id.fragment_title_iv);
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.img_zongtiqingkuang);
                } else if (i == 2) {
                    imageView.setImageResource(R.mipmap.img_jinbubang);
                } else {
                    imageView.setImageResource(R.mipmap.img_tuibubang);
                }
            }
            lv.setOnItemClickListener(this);
            listViews.add(lv);
            // Placeholder, so each later listData.set(position, ...) replaces an existing slot;
            // set on a missing index would throw.
            listData.add(new ArrayList<Object>());
            contentLinear.addView(v);
        }
        // 数据到达前不显示内容
        contentLinear.setVisibility(View.INVISIBLE);
    }

    private void loadData() {
        // Without a network no request is sent; the error prompt's retry calls loadData again.
        if (!NetWorkUtils.isNetworkAvailable(UIUtils.getContext())) {
            loadingHelper.ShowError("请检查您的网络链接！");
            return;
        }
        loadingHelper.ShowLoading();

        // Joins ids with a trailing comma: ids 3 and 5 give "3,5,", and an empty list gives an
        // empty string.
        String classIds = "";
        List<String> ids = multiExamInfo.getClassIds();
        for (int i = 0; i < ids.size(); i++) {
            classIds = classIds + ids.get(i) + ",";
        }
        // Appending "" turns meId and schoolId into strings for the %s slots, whatever their
        // types.
        String url = String.format(Constants.GENERAL_URL, multiExamInfo.getMeId() + "", multiExamInfo.getSchoolId() + "", classIds);
        Log.i("全科成绩接口", url);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("全科成绩", "请求失败" + s);
                loadingHelper.ShowError("服务器繁忙，请稍后再试！");
            }
        });
    }

    private void showData(String result) {
        try {
            // resultCode is read on its own first. A missing or non-numeric code, or a body that
            // is not JSON, lands in the catch and shows the busy message. Any non-zero code shows
            // the no-report message.
            JSONObject object = new JSONObject(result);
            if (object.getInt("resultCode") != 0) {
                loadingHelper.ShowError("没有该考试的全科成绩！");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingHelper.ShowError("服务器繁忙，请稍后再试！");
            return;
        }
        // The same body is parsed again into the full model; a null or empty list counts as no
        // report.
        GeneralAll all = JsonUtils.StartJson(result);
        if (all.getList() == null || all.getList().size() < 1) {
            loadingHelper.ShowError("没有该考试的全科成绩！");
            return;
        }
        generalAll = all;
        loadingHelper.HideLoading(View.INVISIBLE);
        contentLinear.setVisibility(View.VISIBLE);
        addTitleTv();
        // Each successful load starts on tab 0, the first entry of the list.
        tv_cur = 0;
        setTextColor(tv_cur);
        setData(tv_cur);
    }

    /**
     * 年级和各班级的标签
     */
    private void addTitleTv() {
        // Clearing both keeps a retried load from adding a second set of tabs.
        classLinear.removeAllViews();
        listTv.clear();
        List<MultiExams> list = generalAll.getList();
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(list.get(i).getClassName());
            tv.setTextSize(15);
            tv.setPadding((int) getResources().getDimension(R.dimen.singe_test_margin_lr), 0, (int) getResources().getDimension(R.dimen.singe_test_margin_lr), 0);
            // The tag is the entry's index, which onClick reads back.
            tv.setTag(i);
            tv.setOnClickListener(this);
            listTv.add(tv);
            classLinear.addView(tv);
        }
    }

    private void setTextColor(int index) {
        for (int i = 0; i < listTv.size(); i++) {
            if (i == index) {
                listTv.get(i).setTextColor(Color.parseColor("#3abec0"));
            } else {
                listTv.get(i).setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only tab views carry an Integer tag, and a click on the tab already selected changes
        // nothing.
        if (tag instanceof Integer) {
            int index = (Integer) tag;
            if (index != tv_cur) {
                tv_cur = index;
                setTextColor(tv_cur);
                setData(tv_cur);
            }
        }
    }

    private void setData(int position) {
        MultiExams multiExams = generalAll.getList().get(position);
        TotalSituation totalSituation = multiExams.getTotalSituation();
        if (totalSituation != null) {
            tv1.setText(totalSituation.getMeName());
            // Keeps only the text before the first space, dropping a time part; a value with no
            // space is shown as it is.
            String date = totalSituation.getMeDate();
            if (date != null && date.contains(" ")) {
                date = date.substring(0, date.indexOf(" "));
            }
            tv2.setText(date);
        }
        // These four run even when totalSituation is null; each then leaves only its header row,
        // and tv_Top reads "※Top0".
        setSummary(totalSituation);
        setExcellent(totalSituation);
        setImprovers(totalSituation);
        setBackSliders(totalSituation);
        // An entry with a grade situation gets the per-class table; any other entry gets the
        // per-student table from its class situation.
        if (multiExams.getGradeSituation() != null) {
            setRates(multiExams.getGradeSituation());
        } else {
            setScores(multiExams.getClassSituation());
        }
    }

    /**
     * Row 0 of every table is a Student used as a header, with its four columns holding titles
     * instead of data.
     */
    private Student header(String c1, String c2, String c3, String c4) {
        Student s = new Student();
        s.setsClass(c1);
        s.setName(c2);
        s.setScore(c3);
        s.setRankChange(c4);
        return s;
    }

    private void setSummary(TotalSituation totalSituation) {
        List<Object> list = new ArrayList<Object>();
        list.add(header("班级", "平均分", "排名", "排名变化"));
        List<SummaryInfoDetails> details = null;
        if (totalSituation != null && totalSituation.getSummaryInfo() != null) {
            details = totalSituation.getSummaryInfo().getSummaryInfoDetailslist();
        }
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                SummaryInfoDetails d = details.get(i);
                Student s = new Student();
                s.setsClass(d.getClassName());
                // The double is turned into text and then, when isDouble accepts it, rounded to
                // two decimals: 85.456 becomes "85.456" and then "85.46".
                s.setName(formatScore("" + d.getUnitAvgScore(), "%.2f"));
                s.setScore(d.getUnitOrder());
                s.setRankChange(SingleGradeFragment.offsetText(d.getOffsetOrder()));
                list.add(s);
            }
        }
        // The slot is replaced, then notifyData rebuilds the adapter from it.
        listData.set(0, list);
        notifyData(0);
    }

    private void setExcellent(TotalSituation totalSituation) {
        List<Object> list = new ArrayList<Object>();
        list.add(header("班级", "学生", "分数", "年级排名"));
        List<ExcellentPersons> persons = totalSituation == null ? null : totalSituation.getExcellentPersonslist();
        // The header shows the list size: three persons give "※Top3", and no list gives "※Top0".
        tv_Top.setText("※Top" + (persons == null ? 0 : persons.size()));
        if (persons != null) {
            for (int i = 0; i < persons.size(); i++) {
                ExcellentPersons p = persons.get(i);
                list.add(studentRow(p.getClassName(), p.getStudentName(), "" + p.getScore(), p.getGradeOrder(), p.getGradeOrderOffset()));
            }
        }
        listData.set(1, list);
        notifyData(1);
    }

    private void setImprovers(TotalSituation totalSituation) {
        List<Object> list = new ArrayList<Object>();
        list.add(header("班级", "学生", "分数", "年级排名"));
        List<Improvers> improvers = totalSituation == null ? null : totalSituation.getImproverslist();
        if (improvers != null) {
            for (int i = 0; i < improvers.size(); i++) {
                Improvers p = improvers.get(i);
                list.add(studentRow(p.getClassName(), p.getStudentName(), "" + p.getScore(), p.getGradeOrder(), p.getGradeOrderOffset()));
            }
        }
        listData.set(2, list);
        notifyData(2);
    }

    private void setBackSliders(TotalSituation totalSituation) {
        List<Object> list = new ArrayList<Object>();
        list.add(header("班级", "学生", "分数", "年级排名"));
        List<BackSliders> sliders = totalSituation == null ? null : totalSituation.getBackSliderslist();
        if (sliders != null) {
            for (int i = 0; i < sliders.size(); i++) {
                BackSliders p = sliders.get(i);
                list.add(studentRow(p.getClassName(), p.getStudentName(), "" + p.getScore(), p.getGradeOrder(), p.getGradeOrderOffset()));
            }
        }
        listData.set(3, list);
        notifyData(3);
    }

    /**
     * 年级：各班的平均分、优秀率、及格率
     */
    private void setRates(GradeSituation gradeSituation) {
        tv_Last.setText("各班成绩");
        List<Object> list = new ArrayList<Object>();
        list.add(header("班级", "平均分", "优秀率", "及格率"));
        List<RatesAndScores> rates = gradeSituation.getRatesAndScoreslist();
        if (rates != null) {
            for (int i = 0; i < rates.size(); i++) {
                RatesAndScores r = rates.get(i);
                Student s = new Student();
                s.setsClass(r.getClassName());
                // Only the average is reformatted; the excellent and pass rates are shown as
                // received.
                s.setName(formatScore(r.getAvgScore(), "%.2f"));
                s.setScore(r.getExcellentRate());
                s.setRankChange(r.getPassRate());
                list.add(s);
            }
        }
        listData.set(4, list);
        notifyData(4);
    }

    /**
     * 班级：学生的分数、得分率、班级排名
     */
    private void setScores(ClassSituation classSituation) {
        tv_Last.setText("学生成绩");
        List<Object> list = new ArrayList<Object>();
        list.add(header("学生", "分数", "得分率", "班级排名"));
        List<ScoreReports> reports = classSituation == null ? null : classSituation.getScoreReportslist();
        if (reports != null) {
            for (int i = 0; i < reports.size(); i++) {
                ScoreReports r = reports.get(i);
                Student s = new Student();
                s.setsClass(r.getStudentName());
                s.setName(formatScore(r.getScore(), "%.1f"));
                s.setScore(r.getScoreRate());
                // Rank and change share one column: rank 5 becomes "5( X )", where X is
                // offsetText's result.
                s.setRankChange(r.getClassOrder() + orderOffset(r.getClassOrderOffset()));
                list.add(s);
            }
        }
        listData.set(4, list);
        notifyData(4);
    }

    /**
     * Shared by the three student lists. The columns are class, name, score rounded to one
     * decimal, and grade rank followed by the rank change in parentheses.
     */
    private Student studentRow(String className, String name, String score, String gradeOrder, String offset) {
        Student s = new Student();
        s.setsClass(className);
        s.setName(name);
        s.setScore(formatScore(score, "%.1f"));
        s.setRankChange(gradeOrder + orderOffset(offset));
        return s;
    }

    /**
     * 带小数点的分数按格式保留位数，其余原样显示
     */
    private String formatScore(String score, String format) {
        // Only text that SingleAllFragment.isDouble accepts is reformatted, e.g. "87.26" with
        // "%.1f" gives "87.3". Anything else goes through concatenation, so null shows as "null".
        if (score != null && SingleAllFragment.isDouble(score)) {
            return String.format(format, Double.valueOf(score));
        }
        return "" + score;
    }

    private String orderOffset(String offset) {
        // Wraps offsetText's result in spaced parentheses: a result X gives "( X )".
        return "( " + SingleGradeFragment.offsetText(offset) + " )";
    }

    /**
     * A new adapter is built on every call and carries the list's expand flag. List 0 uses
     * SummaryInfoAdapter and the others use FragmentSingleAdapter.
     */
    private void notifyData(int position) {
        FullListView lv = listViews.get(position);
        List<Object> list = listData.get(position);
        if (position == 0) {
            SummaryInfoAdapter summaryInfoAdapter = new SummaryInfoAdapter(this, list);
            summaryInfoAdapter.setFlag(listState[position]);
            lv.setAdapter(summaryInfoAdapter);
        } else {
            FragmentSingleAdapter adapter = new FragmentSingleAdapter(this, list);
            adapter.setFlag(listState[position]);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Finds which of the five lists was clicked; this activity listens to all of them.
        int position = listViews.indexOf(adapterView);
        // 收起时总体情况第5行、其余第6行是“更多”，展开时数据之后的一行是“收起”
        if (i == 5 && position == 0 && !listState[position]) {
            listState[position] = true;
        } else if (i == 6 && position != 0 && !listState[position]) {
            listState[position] = true;
        } else if (listState[position] && listData.get(position).size() == i) {
            listState[position] = false;
        }
        // Runs on every click, even when no flag changed, and rebuilds that list's adapter.
        notifyData(position);
    }

    @Override
    public void leftClick() {
        // The left icon is the back arrow, and it closes the report.
        finish();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void titleClick() {
    }

    @Override
    public void OnRetryClick() {
        // Retry repeats the whole load, including the network check.
        loadData();
    }
}
