/*
 * Fetches one student's exam papers through HttpManger and lists the pages of the first paper, one
 * tappable item per page. The Student comes from the Intent, and its ids form the request.
 * sendData takes the result, and checkState shows an offline or no-data message through
 * LoadingHelper. A tapped page with a usable URL opens StudentPaperActivity with that page index
 * and the whole paper object.
 */
package net.dormelio.teacherspace.ui.activity.single;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.spaper.StudentExam;
import net.dormelio.teacherspace.bean.spaper.StudentExamPapers;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.HttpManger;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;

/*
 * * 学生试卷页*
 */
public class StudentTestActivity extends FragmentActivity implements TitleBar.TitleOnClickListener, DataCallback, LoadingListener, View.OnClickListener {
    private TitleBar titleBar;
    private LinearLayout linearLayout;
    private LoadingHelper loadingHelper;
    private boolean isShowLoading;
    private boolean isNoNetWork;
    private TextView tv;
    private ImageView imageView;
    private Student student;
    private StudentExam studentExam;
    private long last_click_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_paper);
        // 初始化控件
        initView();
        Intent intent = getIntent();
        student = (Student) intent.getSerializableExtra("student");
        // LoadingHelper must exist before checkState is called, because checkState reports errors
        // through it.
        loadingHelper = new LoadingHelper(findViewById(R.id.loading_prompt_relative),
                findViewById(R.id.loading_empty_prompt_linear));
        // 检测网络
        checkState(false);
        // checkState sets isShowLoading when the device is offline, so in that case the loading
        // state is not shown over the network error.
        if (!isShowLoading) {
            loadingHelper.ShowLoading();
            loadingHelper.SetListener(this);
            isShowLoading = true;
        }
        HttpManger manger = new HttpManger(StudentTestActivity.this);
        // Every id is turned into a string by concatenating it with "" before it goes into the
        // request.
        manger.getTestPaper(student.getSchoolId() + "", student.getMeId() + "",
                student.getSeId() + "", student.getStudentId() + "");
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.paper_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.test_pager_linearlayout);
        tv = (TextView) findViewById(R.id.test_paper_tv);
        imageView = (ImageView) findViewById(R.id.test_paper_iv);
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void titleClick() {

    }

    /**
     * Handles the result object. Page items are appended to linearLayout and never cleared, so
     * each successful call adds a full set of items.
     */
    @Override
    public void sendData(Object object) {
        // A null reply is treated as a network failure. A reply of any other type, or an exam
        // without papers, is treated as having no data.
        if (object != null) {
            if (object instanceof StudentExam && !((StudentExam) object).getStudentExamPapersList().isEmpty()) {
                // The loading view is hidden only if this activity showed the loading state or an
                // error.
                if (isShowLoading)
                    loadingHelper.HideLoading(View.INVISIBLE);
                studentExam = (StudentExam) object;
                titleBar.setTitle(student.getName());
                // Only the first paper in the list is shown.
                tv.setText(studentExam.getStudentExamPapersList().get(0).getPaperName());
                int courseID=studentExam.getStudentExamPapersList().get(0).getCourseId();
                setImage(courseID);
                int len = studentExam.getStudentExamPapersList()
                        .get(0).getExamPaperUrlsList().size();
                for (int i = 0; i < len; i++) {
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.single_paper_item, null);
                    ImageView iv = (ImageView) view
                            .findViewById(R.id.single_paper_item_iv);
                    TextView tv = (TextView) view
                            .findViewById(R.id.single_paper_item_tv);
                    // The page index is stored as the view tag so onClick can find the matching
                    // URL. The label counts from one, e.g. tag 0 is labelled "第( 1 )页".
                    iv.setTag(i);
                    iv.setOnClickListener(this);
                    tv.setText("第( " + (i + 1) + " )页");
                    linearLayout.addView(view);
                }
            } else {
                // 检测数据
                checkState(true);
            }
        } else {
            // 检测网络
            checkState(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads back the Integer tag set in sendData. studentExam has been set by then, because
        // the items only exist after a successful reply.
        int n=(Integer)view.getTag();
        StudentExamPapers papers=studentExam.getStudentExamPapersList().get(0);
        String url = papers
                .getExamPaperUrlsList().get(n).getPageUrl();
        // The literal text "null" is treated the same as a missing or empty URL.
        if (url == null || url.equals("") || url.equals("null")) {
            // Limits the toast to one every 2000 ms. last_click_time starts at 0, so the first tap
            // always shows it.
            if (System.currentTimeMillis() - last_click_time >= 2000) {
                Toast.makeText(StudentTestActivity.this, "试卷暂不存在！",
                        Toast.LENGTH_SHORT).show();
                last_click_time = System.currentTimeMillis();
            }
        } else {
            Intent intent = new Intent(StudentTestActivity.this,
                    StudentPaperActivity.class);
            // The "url" extra carries the whole StudentExamPapers object instead of a URL string,
            // and "index" selects the page inside it.
            intent.putExtra("index", n);
            intent.putExtra("url", papers);
            startActivity(intent);
        }
    }
    /**
     * 检测数据
     *
     * @param isData
     */
    private void checkState(boolean isData) {
        // 检测有无网络
        if (!NetWorkUtils.isNetworkAvailable(UIUtils.getContext())) {
            loadingHelper.ShowError("请检查您的网络链接！");
            isShowLoading = true;
            // isNoNetWork is not reset anywhere in this class, so after one offline check the
            // no-data message below is never shown.
            isNoNetWork = true;
        }
        // With isData false, as in onCreate, only the network message can appear.
        if (isData && !isNoNetWork) {
            loadingHelper.ShowError("没有试卷信息！");
            isShowLoading = true;
        }
    }

    @Override
    public void OnRetryClick() {

    }
    /**
     * Sets the subject image from the paper's course id. Any id not listed, including 215 and 217
     * to 220, falls back to the moren image.
     */
    public void setImage(int id){
        if(id==201){
            imageView.setImageResource(R.mipmap.yuwen);
        }else if(id==202){
            imageView.setImageResource(R.mipmap.shuxue);
        }else if(id==203){
            imageView.setImageResource(R.mipmap.yingyu);
        }else if(id==204){
            imageView.setImageResource(R.mipmap.wuli);
        }else if(id==205){
            imageView.setImageResource(R.mipmap.huaxue);
        }else if(id==206){
            imageView.setImageResource(R.mipmap.shengwu);
        }else if(id==207){
            imageView.setImageResource(R.mipmap.zhengzhi);
        }else if(id==208){
            imageView.setImageResource(R.mipmap.lishi);
        }else if(id==209){
            imageView.setImageResource(R.mipmap.dili);
        }else if(id==210){
            imageView.setImageResource(R.mipmap.wenzong);
        }else if(id==211){
            imageView.setImageResource(R.mipmap.lizong);
        }else if(id==212){
            imageView.setImageResource(R.mipmap.yinyue);
        }else if(id==213){
            imageView.setImageResource(R.mipmap.xinxi);
        }else if(id==214){
            imageView.setImageResource(R.mipmap.meishu);
        }else if(id==216){
            imageView.setImageResource(R.mipmap.tiyu);
        }else if(id==221){
            imageView.setImageResource(R.mipmap.sixiangpinde);
        }else if(id==222){
            imageView.setImageResource(R.mipmap.kexue);
        }else{
            imageView.setImageResource(R.mipmap.moren);
        }
    }
}
