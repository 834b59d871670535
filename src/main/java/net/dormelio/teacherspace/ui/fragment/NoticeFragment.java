package net.dormelio.teacherspace.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.MyNoticeAdapter;
import net.dormelio.teacherspace.application.MyApplication;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.bean.notice.Notice_Message;
import net.dormelio.teacherspace.bean.notice.Notice_exam_info;
import net.dormelio.teacherspace.ui.activity.MainActivity;
import net.dormelio.teacherspace.ui.activity.SingleReportActivity;
import net.dormelio.teacherspace.ui.activity.dialog.BoundPhoneDialogActivity;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.FileUtils;
import net.dormelio.teacherspace.utils.HttpManger;
import net.dormelio.teacherspace.utils.JsonUtils;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.MyListView;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;
import net.dormelio.teacherspace.view.pullrefreshview.PullToRefreshBase;
import net.dormelio.teacherspace.view.pullrefreshview.PullToRefreshListView;

/**
 * Lists notices using the first school and user id from the stored lists, and uses the cached
 * xyd_notice.dat file when it can or when offline.
 */
public class NoticeFragment extends LazyFragment implements DataCallback, LoadingListener {

    private HttpManger httpManger;
    private MyApplication myApplication;
    private PullToRefreshListView mPullRefreshListView;
    private MyNoticeAdapter myNoticeAdapter;

    private Notice_Message notice_message;
    private boolean loading = false;
    private boolean isEnd = false;
    private double versionCode;
    private Handler mHandler;
    private TextView tv_notice;
    private MainActivity activity;

    private Context mContext;
    private SharedPreferences msharedPreferences;

    public static final int NOTICE_START_ACTIVITY_CODE = 100;
    public static final int NOTICE_ACTIVITY_CODE = 101;

    private String schoolid, userid;
    private int infoType;

    private boolean isFirstLoad, isPrepared;
    private LoadingHelper loadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notice, container, false);
        mContext = getActivity();
        initView(v);
        isPrepared = true;
        lazyLoad();
        return v;
    }

    private void initValues() {
        msharedPreferences = mContext.getSharedPreferences("xyd", Context.MODE_PRIVATE);
        String mobileNum = msharedPreferences.getString("mobileNum", "");
        schoolid = msharedPreferences.getString("schoolId", "");
        userid = msharedPreferences.getString("userId", "");

        Log.i("NoticeFragment", mobileNum + ";" + schoolid + ";" + userid);

        initData(this.schoolid, userid);
        // This local shadows the field, so the dialog opens only when the app version code equals
        // 1.0 and the stored mobile number is the literal text "null".
        double versionCode = 1.0;
        Log.i("通知界面绑定手机号", "---------------" + versionCode + ",,,," + this.versionCode);
        if (mobileNum.equals("null") && this.versionCode == versionCode) {
            //未绑定手机号
            Intent i = new Intent(mContext, BoundPhoneDialogActivity.class);
            i.putExtra("from", "NoticeFragment");
            i.putExtra("type", 1);
            i.putExtra("resultType", 1);
            i.putExtra("message", "为确保账号安全，请绑定手机号");
            startActivity(i);
        }
        // Clears isFirstLoad before the request completes, so lazyLoad runs initValues only once.
        isFirstLoad = false;
    }

    private void initData(String schoolid, String userid) {
        /*
         * 该用户拥有的所有学校id
         */
        String[] schools = schoolid.split(",");
        /*
         * 该用户在每个学校的用户id
         */
        String[] users = userid.split(",");
        Log.i("通知界面请求：", schools[0] + ";" + users[0]);
        loadData(schools[0], users[0]);
    }

    private void loadData(String schoolid, String userid) {
        // Made again on every load; the pull-down refresh and retry both depend on this having run
        // first.
        httpManger = new HttpManger(this);
        try {
            String result = FileUtils.read2Sd("xyd_notice.dat");
            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                if (result != null && !result.equals("")) {
                    // On the first load with a network, fresh data is fetched even when a cache
                    // exists; later calls show the cached copy instead.
                    if (isFirstLoad) {
                        loadingHelper.ShowLoading();
                        httpManger.getNoticeData(schoolid, userid);
                    } else {
                        showData(result);
                    }
                } else {
                    loadingHelper.ShowLoading();
                    httpManger.getNoticeData(schoolid, userid);
                }
            } else {
                // Offline, the cache is the only source of data; if there is none, an error is
                // shown.
                if (result != null && !result.equals("")) {
                    showData(result);
                } else {
                    loadingHelper.ShowError("请检查您的网络链接！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showData(String result) {
        notice_message = JsonUtils.jsonNoticeInfo(result);
        Log.i("showData", "解析后数据为=" + notice_message.toString());
        if (notice_message.getResultCode() == 0) {
            loadItemData(notice_message);
        } else {
            loadingHelper.ShowError(notice_message.getResultDesc());
        }
    }

    private void initView(View v) {
        loadingHelper = new LoadingHelper(v.findViewById(R.id.loading_prompt_relative), v.findViewById(R.id.loading_empty_prompt_linear));
        loadingHelper.SetListener(this);
        activity = (MainActivity) getActivity();
        myApplication = (MyApplication) activity.getApplication();
        versionCode = myApplication.getVersionCode();

        mHandler = new Handler();
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.my_notice_frame);
        isFirstLoad = true;
        mPullRefreshListView.onPullDownRefreshComplete();
        mPullRefreshListView.onPullUpRefreshComplete();

        try {
            initPullRefreshListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnItemOnclick();
    }

    private void setOnItemOnclick() {
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The row index i is used directly as the index into the notice list; this assumes
                // the list view adds no header row that would shift the rows.
                infoType = notice_message.getNotice_info().getNotice_exam_infoList().get(i).getMsgType();
                if (infoType == 1) {
                    //阅卷通知
                    ToastUtils.show(UIUtils.getContext(), "点击阅卷通知");
                } else if (infoType == 2) {
                    // Only type 2 opens a report. The notice fields are copied into a
                    // SingleExamInfos, and the row index is sent too, so the result can find the
                    // row again.
                    SingleExamInfos singleExamInfos = new SingleExamInfos();
                    singleExamInfos.setCourseName(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getCourseName());
                    singleExamInfos.setMeId(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getMeId());
                    singleExamInfos.setSeId(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getSeId());
                    singleExamInfos.setSchoolId(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getSchoolId());
                    singleExamInfos.setClassId(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getClassId());
                    singleExamInfos.setMsgId(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getMsgId());
                    singleExamInfos.setIsReaded(notice_message.getNotice_info().getNotice_exam_infoList().get(i).getIsReaded());
                    //单科考试报告
                    Intent mIntent = new Intent(getActivity(), SingleReportActivity.class);
                    mIntent.putExtra("singleExamInfos", singleExamInfos);
                    mIntent.putExtra("currentindex", i);
                    startActivityForResult(mIntent, NOTICE_START_ACTIVITY_CODE);
                }

            }
        });
    }

    private void initPullRefreshListView() {
        mPullRefreshListView.setPullLoadEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(false);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // Waits 1500 ms before refreshing. The refresh indicator closes right away, before
                // the request returns, and the adapter is notified of data that has not changed
                // yet.
                if (!loading) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetWorkUtils.isNetworkAvailable(UIUtils.getContext())) {
                                httpManger.getNoticeData(NoticeFragment.this.schoolid.split(",")[0], NoticeFragment.this.userid.split(",")[0]);
                                if (myNoticeAdapter != null) {
                                    myNoticeAdapter.notifyDataSetChanged();
                                }
                                mPullRefreshListView.onPullDownRefreshComplete();
                            } else {
                                mPullRefreshListView.onPullDownRefreshComplete();
                            }
                        }
                    }, 1500);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // Loading more does nothing; after 1500 ms it only says there is no more data.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UIUtils.getContext(), "没有更多数据了");
                        mPullRefreshListView.onPullUpRefreshComplete();
                    }
                }, 1500);
            }


        });
    }


    /**
     * 数据加载
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            if (isFirstLoad) {
                initValues();
            }
        }
    }


    @Override
    public void sendData(Object result) {
        // Runs on every callback; result must not be null, because it is turned into a string. The
        // text "404" is how a server failure shows up here.
        loadingHelper.HideLoading(View.INVISIBLE);
        Log.i("sendData", "数据为=" + result.toString());
        String str = result.toString();
        if (str.equals("404")) {
            loadingHelper.ShowError("服务器繁忙，请稍后再试");
        } else {
            notice_message = JsonUtils.jsonNoticeInfo(str);
            Log.i("sendData", "解析后数据为=" + notice_message.toString());
            if (notice_message.getResultCode() == 0) {
                loadItemData(notice_message);
            } else {
                loadingHelper.ShowError(notice_message.getResultDesc());
            }

        }
    }

    private void loadItemData(Notice_Message notice_message) {
        // Makes a new adapter for each response, and sets both the total count and the unread
        // badge on the activity from the same response.
        myNoticeAdapter = new MyNoticeAdapter(UIUtils.getContext(), notice_message.getNotice_info());
        int totalCount = notice_message.getNotice_info().getTotalCount();
        int desplayNum = notice_message.getNotice_info().getUnReadCount();
        activity.setDisplayNum(desplayNum);
        mPullRefreshListView.setTotalCount(totalCount);
        mPullRefreshListView.getRefreshableView().setAdapter(myNoticeAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case NOTICE_START_ACTIVITY_CODE:
                switch (resultCode) {
                    case NOTICE_ACTIVITY_CODE:
                        int intent_index = data.getExtras().getInt("currentindex");
                        int isReaded = data.getExtras().getInt("isReaded");
                        Log.i("onActivityResult", intent_index + "------" + isReaded);
                        // The row is always marked read. The unread count drops by 1 only if the
                        // report says the item was not read before, so an item already read is not
                        // counted twice.
                        notice_message.getNotice_info().getNotice_exam_infoList().get(intent_index).setIsReaded(1);
                        if (isReaded != 1) {
                            myNoticeAdapter.notifyDataSetChanged();
                            int desplayNum = notice_message.getNotice_info().getUnReadCount() - 1;
                            notice_message.getNotice_info().setUnReadCount(desplayNum);
                            activity.setDisplayNum(desplayNum);
                        }
                        break;

                }
                break;


        }

    }

    @Override
    public void OnRetryClick() {
        httpManger.getNoticeData(schoolid.split(",")[0], userid.split(",")[0]);

    }
}
