package net.dormelio.teacherspace.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentExamAdapter;
import net.dormelio.teacherspace.bean.exam.Exam;
import net.dormelio.teacherspace.bean.exam.ExamInfo;
import net.dormelio.teacherspace.bean.exam.ExamLists;
import net.dormelio.teacherspace.bean.exam.MultiExamInfo;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.activity.GeneralActivity;
import net.dormelio.teacherspace.ui.activity.SingleReportActivity;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.LoadExamData;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.FullListView;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;
import net.dormelio.teacherspace.view.pullrefreshview.MyListener;
import net.dormelio.teacherspace.view.pullrefreshview.PullToRefreshLayout;

/**
 * Shows one FullListView per exam, each opening with its ExamInfo row; tapping that row expands or
 * collapses it, and only one list can be open at a time.
 */
public class ExamFragment extends LazyFragment implements AdapterView.OnItemClickListener, DataCallback, LoadingListener, View.OnTouchListener {

    private List<List<Object>> listAll;
    private List<Object> list;
    private List<FullListView> listViews;
    private List<FragmentExamAdapter> listAdapter;
    private FragmentExamAdapter adapter;
    private PullToRefreshLayout pull;

    private TitleBar titleBar;
    private ExamLists examLists;
    private FullListView listView;
    private LinearLayout linearLayout;

    private int cur_selected;
    private boolean state;
    private boolean isLoaded;
    private boolean isNoNetWork;
    private boolean isFirstLoad, isPrepared;
    private boolean isShowLoading;

    private LoadingHelper loadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        initView(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 网络问题处理
     */
    private void checkState(boolean isRealNet) {
        isNoNetWork = false;
        if (!NetWorkUtils.isNetworkAvailable(UIUtils.getContext())) {
            loadingHelper.ShowError("请检查您的网络连接");
            isShowLoading = true;
            isNoNetWork = true;
        }
        // The busy-server message is shown only while the network is up.
        if (isRealNet && !isNoNetWork) {
            loadingHelper.ShowError("服务器繁忙，请稍后再试！");
            isShowLoading = true;
        }
    }

    private void initView(View view) {
        pull = (PullToRefreshLayout) view.findViewById(R.id.pull);
        pull.setOnRefreshListener(new MyListener());
        pull.setOnTouchListener(this);

        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_exam_linear);
        listViews = new ArrayList<>();
        listAll = new ArrayList<>();
        listAdapter = new ArrayList<>();
        loadingHelper = new LoadingHelper(view.findViewById(R.id.loading_prompt_relative), view.findViewById(R.id.loading_empty_prompt_linear));
        cur_selected = 0;
        state = true;
        addView2();
    }

    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        // Runs once, and only when the view exists and the fragment is visible; isFirstLoad stays
        // true afterwards, so later refreshes come from the pull gesture instead.
        if (!isPrepared || !isVisible || isFirstLoad) {
            return;
        }
        loadData();
        isFirstLoad = true;
    }

    private void loadData() {
        String classCode, courseId, gradeId, roleId, schoolId, termCode, userId, enterYear;
        SharedPreferences sp = getContext().getSharedPreferences("xyd", Context.MODE_PRIVATE);
        classCode = sp.getString("classCode", "");
        courseId = sp.getString("courseId", "");
        gradeId = sp.getString("gradeId", "");
        roleId = sp.getString("roleId", "");
        schoolId = sp.getString("schoolId", "");
        termCode = sp.getString("termCode", "");
        userId = sp.getString("userId", "");
        enterYear = sp.getString("enterYear", "");

        // isShowLoading stops a second loading prompt from stacking on one that is already
        // showing; setData hides it when it rebuilds the rows.
        if (!isShowLoading) {
            loadingHelper.ShowLoading();
            loadingHelper.SetListener(this);
            isShowLoading = true;
        }
        new LoadExamData(classCode, courseId, gradeId, roleId, schoolId, termCode, userId, enterYear, this).execute(Constants.EXAM);
    }

    /**
     * 数据处理
     */
    @Override
    public void sendData(Object result) {
        if (result != null) {
            if (result instanceof ExamLists) {
                state = true;
                // Set to -1 while the rows are rebuilt, then back to 0, so the first exam is the
                // one treated as selected after a refresh.
                cur_selected = -1;
                pull.refreshFinish(PullToRefreshLayout.SUCCEED);
                pull.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                examLists = ((ExamLists) result);
                // The first call, made from initView, only sets isLoaded because examLists is
                // still null; rows are built only on later calls, once data has arrived.
                addView2();
                cur_selected = 0;
            } else if (result instanceof Integer) {
                checkState(true);
                pull.refreshFinish(PullToRefreshLayout.FAIL);
                pull.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        } else {
            checkState(true);
            pull.refreshFinish(PullToRefreshLayout.FAIL);
            pull.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * 初始化布局;
     */
    private void addView2() {
        // Guards setData, which reads examLists and would fail while nothing has been loaded.
        if (isLoaded) {
            setData(0);
        } else {
            isLoaded = true;
        }
    }

    /**
     * 初始化数据
     */
    private void setData(int openPosition) {
        // The lists are rebuilt from scratch on every call.
        listAll.clear();
        listViews.clear();
        listAdapter.clear();
        //移除之前的View
        linearLayout.removeAllViews();
        if (isShowLoading) {
            loadingHelper.HideLoading(View.INVISIBLE);
            isShowLoading = false;
        }
        List<Exam> tempList = examLists.getList();
        for (int i = 0; i < tempList.size(); i++) {
            //每一条数据为一条线的
            list = new ArrayList<>();
            Exam exam = tempList.get(i);
            ExamInfo examInfo = exam.getExamInfo();
            MultiExamInfo multiExamInfo = exam.getMultiExamInfo();
            List<SingleExamInfos> singleExamInfosesList = exam.getSingleExamInfosesList();

            //设定Listview的数据内容
            if (examInfo != null) {
                list.add(examInfo);
            }

            if (multiExamInfo != null && multiExamInfo.getMeName() != null) {
                list.add(multiExamInfo);
            }

            if (singleExamInfosesList != null && singleExamInfosesList.size() > 0) {
                list.addAll(singleExamInfosesList);
            }

            //检查Listview的状态（打开或者关闭）
            boolean isOpen = false;
            // Only the list at openPosition may be open, and it follows the current toggle state;
            // every other list is built closed.
            if (i == openPosition) {
                isOpen = state;
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_listview, null);
            linearLayout.addView(view);
            adapter = new FragmentExamAdapter(getActivity(), list, isOpen);
            //初始化组件，并且设置监听器
            listView = (FullListView) view.findViewById(R.id.fragment_ListView);
            listView.setOnItemClickListener(this);
            //Listview容器添加
            listViews.add(listView);
            listView.setAdapter(adapter);
            //Listview适配器容器添加
            listAll.add(list);
            //转换为自定义适配器容器添加
            listAdapter.add(adapter);
        }
    }

    /**
     * 是否关闭Listview或者第一行点击，从新加载Items
     */
    private void notifyData(int i) {
        // Tapping the open list's header again flips it closed; tapping another list's header
        // opens that one and makes it the selected list.
        if (i == cur_selected) {
            state = !state;
        } else {
            cur_selected = i;
            state = true;
        }
        setData(i);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中项的父LisiView
        int parent_selected = listViews.indexOf(parent);
        listViewClick(parent_selected, position);
    }

    /**
     * Listview的Item的点击事件处理
     */
    private void listViewClick(int parent_selected, int position) {
        List<Object> clickedList = listAll.get(parent_selected);
        // The first row is the ExamInfo; an exam with no ExamInfo has none to pass on.
        ExamInfo examInfo = clickedList.get(0) instanceof ExamInfo ? (ExamInfo) clickedList.get(0) : null;
        Object obj = clickedList.get(position);

        if (position == 0) {
            //若为第一条的，状态取反
            notifyData(parent_selected);
        } else if (obj instanceof MultiExamInfo) {
            // Index 1 is used because the MultiExamInfo, when present, is always added right after
            // the ExamInfo.
            MultiExamInfo multiExamInfo = (MultiExamInfo) clickedList.get(1);
            Intent intent = new Intent(getActivity(), GeneralActivity.class);
            intent.putExtra("examInfo", examInfo);
            intent.putExtra("multiExamInfo", multiExamInfo);
            startActivity(intent);
        } else if (obj instanceof SingleExamInfos) {
            SingleExamInfos singleExamInfos = (SingleExamInfos) clickedList.get(position);
            // Clears the message id and marks the item read before opening the report, so the
            // report screen gets an already-read item.
            singleExamInfos.setMsgId(null);
            singleExamInfos.setIsReaded(1);
            Intent intent = new Intent(getActivity(), SingleReportActivity.class);
            intent.putExtra("examInfo", examInfo);
            intent.putExtra("singleExamInfos", singleExamInfos);
            startActivity(intent);
        }
    }

    @Override
    public void OnRetryClick() {
    }

    /**
     * 自定义下拉刷新
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (NetWorkUtils.isNetworkAvailable(UIUtils.getContext())) {
            // The loading and refreshing states of PullToRefreshLayout start a reload on every
            // touch while the network is up; returning true consumes all touches on the layout.
            if (pull.getCurrentState() == PullToRefreshLayout.LOADING || pull.getCurrentState() == PullToRefreshLayout.REFRESHING) {
                isShowLoading = true;
                loadData();
            }
        }
        return true;
    }
}
