/*
 * Shows one of two tables for a single entry of a SingleAll passed in the Intent. The "type" extra
 * picks the table and the "index" extra picks the entry in singleAll's list. Type 0 lists
 * per-question score details and type 1 lists answer-option counts for objective questions. Each
 * table is a List<Object> whose first item is a header row built from the same bean as the data
 * rows, and it is given to an adapter with the flag true.
 */
package net.dormelio.teacherspace.ui.activity.single;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentSingleTestAdapter;
import net.dormelio.teacherspace.adapter.FragmentSingleTestStatistricesAdapter;
import net.dormelio.teacherspace.bean.Statistics;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.single.ObjectQuestion;
import net.dormelio.teacherspace.bean.single.QuestionScoreDetails;
import net.dormelio.teacherspace.bean.single.Single;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.view.FullListView;
import net.dormelio.teacherspace.view.TitleBar;

public class MoreActivity extends FragmentActivity implements TitleBar.TitleOnClickListener {
    private FullListView listView;
    private ImageView imageView;
    private TitleBar titleBar;
    private List<Object> listStudent;
    private FragmentSingleTestAdapter adapter;
    private List<Object> listStatistics;
    private FragmentSingleTestStatistricesAdapter statistricesAdapter;
    private SingleAll singleAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more);
        listView = (FullListView) findViewById(R.id.more_fulllistview);
        imageView = (ImageView) findViewById(R.id.more_image);
        titleBar = (TitleBar) findViewById(R.id.more_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        Intent intent = getIntent();
        // Both extras default to -1. With type -1 or any value other than 0 and 1, loadData sets
        // nothing, leaving no title, no image and no adapter.
        int type = intent.getIntExtra("type", -1);
        int index = intent.getIntExtra("index", -1);
        singleAll= (SingleAll) intent.getSerializableExtra("single");
        loadData(type,index);
    }

    private void loadData(int type,int index) {
        if(type==0){
            imageView.setImageResource(R.mipmap.img_shitixiangqing);
            titleBar.setTitle("试题详情");
            setTestDetial(index);
        }else if(type==1){
            imageView.setImageResource(R.mipmap.img_keguantitongji);
            titleBar.setTitle("客观题统计");
            setObjectQuestion(index);
        }
    }

    private void setTestDetial(int index) {
        // The list entry is cast to Single, so the item at index must be a Single for this to
        // work.
        List<QuestionScoreDetails> listQS = ((Single) singleAll.getList().get(index)).getQuestionAnalyze().getListQuestionScoreDetails();
        listStudent=new ArrayList<Object>();
        // Student is reused as a four-column row: sClass holds the question name, name holds the
        // average with the full mark, score holds the score rate and rankChange holds the
        // difficulty.
        Student student=new Student();
        student.setsClass("题目");
        student.setName("均分(满分)");
        student.setScore("得分率");
        student.setRankChange("难度");
        listStudent.add(student);
        for(int i=0;i<listQS.size();i++){
            QuestionScoreDetails qs=listQS.get(i);
            student=new Student();
            student.setsClass(qs.getEqDisplayName());
            String ret=String.format("%.2f", qs.getScore());
            // Average to two decimals followed by the full mark, e.g. score 7.456 with full score
            // 10 gives "7.46(10)".
            student.setName(ret+"("+qs.getFullScore()+")");
            student.setScore(qs.getEqScoreRate());
            ret=String.format("%.2f", qs.getEqDifficulty());
            // Difficulty to two decimals with its description in spaced brackets, e.g. 0.625 gives
            // "0.63( " + description + " )".
            student.setRankChange(ret+"( "+qs.getEqDifficultyDesc()+" )");
            listStudent.add(student);
        }
        adapter=new FragmentSingleTestAdapter(MoreActivity.this,listStudent,true);
        listView.setAdapter(adapter);
    }

    private void setObjectQuestion(int index) {
        listStatistics=new ArrayList<Object>();
        // The entry is again cast to Single, this time to read its objective-question list.
        List<ObjectQuestion> listOQ = ((Single) singleAll.getList().get(index)).getQuestionAnalyze().getListObjectQuestion();
        Statistics statistics=new Statistics();
        statistics.setTitle("题目");
        statistics.setCorrectRate("正确率");
        statistics.setAnswerA("A");
        statistics.setAnswerB("B");
        statistics.setAnswerC("C");
        statistics.setAnswerD("D");
        statistics.setAnswerOther("其他");
        listStatistics.add(statistics);
        for(int i=0;i<listOQ.size();i++){
            ObjectQuestion q=listOQ.get(i);
            Statistics statistics_=new Statistics();
            statistics_.setTitle(q.getEqDisplayName());
            statistics_.setCorrectRate(q.getCorrectRate());
            // Option counts are turned into strings by concatenating them with "", since
            // Statistics takes text for every column.
            statistics_.setAnswerA(""+q.getOptionANum());
            statistics_.setAnswerB(""+q.getOptionBNum());
            statistics_.setAnswerC(""+q.getOptionCNum());
            statistics_.setAnswerD(""+q.getOptionDNum());
            statistics_.setAnswerOther(""+q.getOptionOtherNum());
            // Only data rows get the correct answer, and the header row leaves it unset.
            statistics_.setRight(q.getCorrectAnswer());
            listStatistics.add(statistics_);
        }
        statistricesAdapter=new FragmentSingleTestStatistricesAdapter(MoreActivity.this,listStatistics,true);
        listView.setAdapter(statistricesAdapter);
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
}
