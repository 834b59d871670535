/*
 * Shows one course's exam report as four swipeable pages under a strip of class-name labels. The
 * launch extras supply the exam details. loadData starts a LoadSingleData request, and its result
 * comes back through sendData. sendData hides the loading view, reports the read state to the
 * caller, builds one label per class and hands the data to every page fragment. Page changes and
 * label clicks both go through setTextColor, which applies each page's coloring rule and tells
 * every fragment which class is selected, with vp_cur and tv_cur holding page and class between
 * calls.
 */
package net.dormelio.teacherspace.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.SingleReportFragmentAdapter;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.bean.single.Single;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.ui.fragment.NoticeFragment;
import net.dormelio.teacherspace.ui.fragment.single.SingleAllFragment;
import net.dormelio.teacherspace.ui.fragment.single.SingleClassFragment;
import net.dormelio.teacherspace.ui.fragment.single.SingleGradeFragment;
import net.dormelio.teacherspace.ui.fragment.single.SingleTestFragment;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.LoadSingleData;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;

public class SingleReportActivity extends FragmentActivity implements View.OnClickListener, TitleBar.TitleOnClickListener, ViewPager.OnPageChangeListener, DataCallback,
        LoadingListener {
    private ViewPager viewPager;

    /**
     * One fragment per pager page, in page order 0 to 3; data and class-selection changes are both
     * broadcast to all of them.
     */
    private List<LazyFragment> fragments;
    /**
     * Class names in server order; listTv holds the matching label views at the same positions,
     * and each label's tag is its index here.
     */
    private List<String> listClass;
    private List<TextView> listTv;

    private TabLayout tabLayout;
    private LinearLayout linearLayout;
    private HorizontalScrollView horizontalScrollView;
    private TitleBar titleBar;
    private LoadingHelper loadingHelper;
    /**
     * Set once the loading overlay is shown and its retry listener attached, so initView and
     * checkState do not attach it again.
     */
    private boolean isShowLoading;

    private SingleAll singleAll;

    private SingleExamInfos infos;
    /**
     * List position passed by the launcher; -1 means none was given, and then no activity result
     * is set.
     */
    private int currentindex;
    private boolean isNoNetWork;

    private SingleReportFragmentAdapter adapter;
    /**
     * vp_cur is the last page reported by onPageSelected (0 to 3), and tv_cur is the selected
     * class label; setTextColor reads both and may rewrite tv_cur.
     */
    private int vp_cur;
    private int tv_cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_report);

        Intent intent = getIntent();
        // loadData dereferences infos with no null check, so the launching intent must carry this
        // extra.
        infos = (SingleExamInfos) intent.getSerializableExtra("singleExamInfos");
        currentindex = intent.getIntExtra("currentindex", -1);

        initView();
    }

    private void initView() {
        listClass = new ArrayList<String>();

        viewPager = (ViewPager) findViewById(R.id.fragment_single_ViewPager);
        linearLayout = (LinearLayout) findViewById(R.id.fragment_single_linear);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.fragment_single_hscrollview);
        tabLayout = (TabLayout) findViewById(R.id.fragment_single_tablayout);

        titleBar = (TitleBar) findViewById(R.id.fragment_single_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);

        loadingHelper = new LoadingHelper(findViewById(R.id.loading_prompt_relative), findViewById(R.id.loading_empty_prompt_linear));

        viewPager.setOnPageChangeListener(this);

        listTv = new ArrayList<TextView>();

        if (!isShowLoading) {
            loadingHelper.ShowLoading();
            loadingHelper.SetListener(this);
            isShowLoading = true;
        }
        loadData();
    }

    /**
     * Both messages can apply: with no network the error is set and isNoNetWork blocks the "no
     * exam info" message from replacing it. noData is true on every call in this file.
     */
    private void checkState(boolean noData) {
        if (!isShowLoading) {
            loadingHelper.ShowLoading();
            loadingHelper.SetListener(this);
            isShowLoading = true;
        }

        boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(UIUtils.getContext());
        if (!isNetWorkAvailable) {
            loadingHelper.ShowError("请检查您的网络链接！");
            isShowLoading = true;
            // isNoNetWork is never cleared in this class, so after one failed check later calls
            // keep the network message.
            isNoNetWork = true;
        }
        if (noData) {
            if (!isNoNetWork) {
                loadingHelper.ShowError("您所在学校或您所任教学科没有任何考试信息！");
                isShowLoading = true;
            }
        }
    }

    private void loadData() {
        titleBar.setTitle(infos.getCourseName());

        List<String> classIds = infos.getClassIds();
        // Joins the ids with a trailing comma, so ["12", "15"] becomes "12,15," and overwrites any
        // classId already set; with null or empty ids the existing classId is sent unchanged.
        if (classIds != null && classIds.size() > 0) {
            String classId = "";
            for (int i = 0; i < classIds.size(); i++) {
                classId = classId + classIds.get(i) + ",";
            }
            infos.setClassId(classId);
        }

        // Numeric ids become strings by concatenation, and passing this makes sendData receive the
        // result.
        LoadSingleData loadSingleData = new LoadSingleData(infos.getMeId() + "", infos.getSeId() + "", infos.getSchoolId() + "", infos.getClassId(),
                infos.getMsgId(), infos.getIsReaded(), this);
        loadSingleData.execute(Constants.SINGLE_LESSON);

        // Pages are built right after the request starts, not from its result; data reaches them
        // later through sendDataTo.
        setFragment();
    }

    private void setFragment() {
        fragments = new ArrayList<LazyFragment>();
        fragments.add(new SingleAllFragment());
        fragments.add(new SingleTestFragment());
        fragments.add(new SingleGradeFragment());
        fragments.add(new SingleClassFragment());
        adapter = new SingleReportFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page retained whichever one is showing.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int index = (int) tag;
            // Class selection is locked on page 2, where setTextColor always forces the first
            // class.
            if (vp_cur == 2) {
                return;
            } else {
                tv_cur = index;
                setTextColor(tv_cur, vp_cur);
            }
        }
    }

    // index is the selected class tab, cur the current pager page
    private void setTextColor(int index, int cur) {

        // Every caller passes tv_cur as index. Pages 0 and 1 keep that index. Page 2 scrolls the
        // strip back and dims every label but class 0. On page 3 with three classes and index 0,
        // tv_cur moves to 1: label 1 turns #3abec0, label 2 turns #999999 and label 0 turns
        // #dddddd.
        switch (cur) {
            case 0:
            case 1:
                setColor(index, true);
                break;
            case 2:
                horizontalScrollView.scrollTo(0, 0);
                tv_cur = 0;
                setColor(tv_cur, false);
                break;
            case 3:
                if (index == 0 && listTv.size() > 1) {
                    tv_cur = 1;
                }
                setColor(tv_cur, true);
                if (listTv != null && listTv.size() > 0) {
                    listTv.get(0).setTextColor(Color.parseColor("#dddddd"));
                }
                break;
        }
        // Runs for every page value, even before any labels exist, so fragments are told a
        // selection even while listTv is empty.
        tvChanged(tv_cur);
    }

    /**
     * Colors the label at index #3abec0 and every other label #999999 when isOk, else #dddddd; an
     * index outside the list leaves no label highlighted.
     */
    private void setColor(int index, boolean isOk) {
        for (int i = 0; i < listTv.size(); i++) {
            TextView tv = listTv.get(i);
            if (i == index) {
                tv.setTextColor(Color.parseColor("#3abec0"));
            }
            if (isOk) {
                if (i != index) {
                    tv.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                if (i != index) {
                    tv.setTextColor(Color.parseColor("#dddddd"));
                }
            }
        }
    }

    @Override
    public void leftClick() {
        // The title bar's back icon closes the report; right and title clicks do nothing.
        finish();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void titleClick() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only records the page. Recoloring waits for onPageScrollStateChanged, which runs
        // setTextColor on every drag, settle and idle transition using whatever page was last
        // stored.
        vp_cur = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        setTextColor(tv_cur, vp_cur);
    }

    @Override
    public void sendData(Object obj) {
        // A null or non-SingleAll result is treated as missing data and reported through
        // checkState.
        if (obj != null) {
            if (obj instanceof SingleAll) {
                if (isShowLoading) {
                    loadingHelper.HideLoading(View.INVISIBLE);
                    noticeListUpdate();
                }
                singleAll = (SingleAll) obj;
                // Labels are built before the data goes out, so addTitleTv has already reset
                // tv_cur to 0 and sent that selection to every fragment before sendDataTo runs.
                addTitleTv(singleAll);
                sendDataTo(singleAll);
            } else {
                checkState(true);
            }
        } else {
            checkState(true);
        }
    }

    private void noticeListUpdate() {
        if (currentindex != -1) {
            // This intent is only handed back as result data; it is not started.
            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentindex", currentindex);
            bundle.putInt("isReaded", infos.getIsReaded());
            intent.putExtras(bundle);
            Log.i("setResult",infos.getIsReaded()+"");
            // This result code carries the list position and read flag back to the caller so its
            // list entry can be refreshed.
            setResult(NoticeFragment.NOTICE_ACTIVITY_CODE,intent);
        }
    }

    private void sendDataTo(SingleAll obj) {
        for (int i = 0; i < fragments.size(); i++) {
            LazyFragment lazyFragment = fragments.get(i);
            // tv_cur tells each fragment which class is selected together with the data.
            lazyFragment.sendDataToFragment(tv_cur, obj);
        }
    }

    private void tvChanged(int tv_pos) {
        for (int i = 0; i < fragments.size(); i++) {
            LazyFragment lazyFragment = fragments.get(i);
            lazyFragment.textViewSelectedChanged(tv_pos);
        }
    }

    private void addTitleTv(SingleAll obj) {
        List<Single> list = obj.getList();
        for (int i = 0; i < list.size(); i++) {
            Single single = list.get(i);
            listClass.add(single.getClassName());
        }

        for (int i = 0; i < listClass.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(listClass.get(i));
            tv.setTextSize(15);
            // Both sides get the same horizontal padding from one dimension resource, truncated to
            // whole pixels.
            tv.setPadding((int) getResources().getDimension(R.dimen.singe_test_margin_lr), 0, (int) getResources().getDimension(R.dimen.singe_test_margin_lr), 0);
            // onClick reads this position back as the class index.
            tv.setTag(i);
            tv.setOnClickListener(this);
            listTv.add(tv);
            linearLayout.addView(tv);
        }

        // vp_cur is forced to 0 so the first coloring uses the highlight-and-grey rule, whatever
        // page is showing.
        vp_cur = 0;
        tv_cur = 0;
        setTextColor(tv_cur, vp_cur);
    }

    /**
     * Retry taps from the overlay are accepted but start no new load.
     */
    @Override
    public void OnRetryClick() {

    }
}
