/*
 * Shows one exam's overall results as four stacked lists: a class summary, a top-students list, an
 * improvers list and a back-sliders list. Data arrives as a SingleAll through sendDataToFragment,
 * cur_tv selects which Single in its list is shown, and textViewSelectedChanged switches to
 * another one. For each list a set method builds Student rows behind a fixed header row, then
 * notifyData attaches a new adapter built from those rows. The listState array holds one flag per
 * list, which onItemClick changes and notifyData passes to the adapter, and isLoaded makes
 * rendering wait until both the view and the data exist.
 */
package net.dormelio.teacherspace.ui.fragment.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.FragmentSingleAdapter;
import net.dormelio.teacherspace.adapter.single.SummaryInfoAdapter;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.single.BackSliders;
import net.dormelio.teacherspace.bean.single.ExcellentPersons;
import net.dormelio.teacherspace.bean.single.Improvers;
import net.dormelio.teacherspace.bean.single.Single;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.bean.single.SingleTotalSituation;
import net.dormelio.teacherspace.bean.single.SummaryInfoDetails;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.view.FullListView;

public class SingleAllFragment extends LazyFragment implements AdapterView.OnItemClickListener{

    private LinearLayout linearLayout;
    private List<FullListView> listViews;
    private FragmentSingleAdapter adapter;
    private SummaryInfoAdapter summaryInfoAdapter;
    /**
     * One flag per list, indexed like listViews (0 summary, 1 top, 2 improvers, 3 back sliders);
     * all start false and are handed to each adapter through setFlag.
     */
    private boolean[] listState;

    /**
     * Index into singleAll.getList() of the Single currently shown; it starts at 0 and is replaced
     * by sendDataToFragment and textViewSelectedChanged.
     */
    private int cur_tv;

    /**
     * Row lists for lists 0 to 3; each set method replaces its list with a new one whose index 0
     * is the header row, so data rows start at index 1.
     */
    private List<Object> listAll;
    private List<Object> listXb;
    private List<Object> listJb;
    private List<Object> listTb;

    private TextView tv1;
    private TextView tv2;
    private TextView tv_Top;

    /**
     * Holds the adapters created in addView, in list order; adapters created later in notifyData
     * are not added here.
     */
    private List<BaseAdapter> listAdapter;

    private SingleAll singleAll;

    /**
     * False until addData has been called once; the second call is the first one that renders.
     */
    private boolean isLoaded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_all, container, false);
        initView(view);
        return view;
    }

    /**
     * listState and listViews must exist before addView, because addView reads listState for each
     * adapter flag and appends each list view to listViews.
     */
    private void initView(View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_single_all_linear);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_single_all_tittle,null);
        tv1 = (TextView) v.findViewById(R.id.fragment_single_all_title_tv_1);
        tv2 = (TextView) v.findViewById(R.id.fragment_single_all_title_tv_2);
        linearLayout.addView(v);

        // 四个fullListView 的显示隐藏状态记录 数组
        listState = new boolean[4];
        listViews = new ArrayList<>();
        listAdapter = new ArrayList<>();

        // addView runs before addData so that notifyData finds four list views instead of
        // returning early.
        addView();
        addData();


    }

    /**
     * Adds the four sections below the title in a fixed order; the loop index i is the same key
     * used by listState, listViews, notifyData and onItemClick.
     */
    private void addView(){
        for (int i=0;i<4;i++){
            View v;
            FullListView lv;
            ImageView imageView;
            // Section 1 uses its own layout with a count label, tv_Top, whose text setExcellent
            // later replaces with the real number of top students.
            if (i==1){
                v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_single_test_kgtj_listview,null);
                lv = (FullListView) v.findViewById(R.id.fragment_kgtj_ListView);
                imageView = (ImageView) v.findViewById(R.id.fragment_title_kgtj_iv);
                tv_Top = (TextView) v.findViewById(R.id.fragment_title_kgtj_tv);
                tv_Top.setText("※Top50");
            }else{
                v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exam_listview,null);
                lv = (FullListView) v.findViewById(R.id.fragment_ListView);
                imageView = (ImageView) v.findViewById(R.id.fragment_title_iv);
            }

            // All four lists share this fragment as click listener; onItemClick tells them apart
            // by their position in listViews.
            lv.setOnItemClickListener(this);
            listViews.add(lv);
            linearLayout.addView(v);

            // These first adapters hold no rows; notifyData replaces them once data is rendered.
            if (i==0){
                summaryInfoAdapter = new SummaryInfoAdapter(getActivity());
                summaryInfoAdapter.setFlag(listState[0]);
                listAdapter.add(summaryInfoAdapter);
                lv.setAdapter(summaryInfoAdapter);
            }else{
                adapter = new FragmentSingleAdapter(getActivity());
                adapter.setFlag(listState[i]);
                listAdapter.add(adapter);
                lv.setAdapter(adapter);
            }

            // 给每个标题设置图片
            if (i==0){
                imageView.setImageResource(R.mipmap.img_zongtiqingkuang);
            }else if(i==1){
                imageView.setImageResource(R.mipmap.img_xuebabang);
            }else if(i==2){
                imageView.setImageResource(R.mipmap.img_jinbubang);
            }else if(i==3){
                imageView.setImageResource(R.mipmap.img_tuibubang);
            }

        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void sendDataToFragment(int position, Object object) {

        if (object!=null && object instanceof SingleAll){
            singleAll = (SingleAll) object;
            cur_tv = position;
            addData();

        }
    }

    /**
     * Renders only on the second call, whichever comes first: if the view is built first,
     * initView's call just sets the flag and the data call renders, and if data arrives first, its
     * call sets the flag and initView's later call renders with the stored singleAll and cur_tv.
     */
    private void addData(){

        if (isLoaded){
            setTv(cur_tv);
            setSummary(cur_tv);
            setExcellent(cur_tv);
            setImprovers(cur_tv);
            setBackSliders(cur_tv);
        }else{
            isLoaded = true;
        }

    }

    /**
     * Puts the exam name in tv1 and the date in tv2, keeping only the text before the first space,
     * so a value "A B" shows as "A"; a date with no space or a null date is shown as it is.
     */
    private void setTv(int position ){
        Single single = (Single) singleAll.getList().get(position);
        SingleTotalSituation singleTotalSituation = single.getSingleTotalSituation();
        tv1.setText(singleTotalSituation.getSeName());
        String date = singleTotalSituation.getSeDate();
        if (date!=null && date.contains(" ")){
            date = date.substring(0,date.indexOf(" "));
        }
        tv2.setText(date);

    }

    @Override
    public void textViewSelectedChanged(int position) {
        // Reselecting the current tab does nothing.
        if (position!=cur_tv){
            setTv(position);
            setSummary(position);
            setExcellent(position);
            setImprovers(position);
            setBackSliders(position);
            // Stored after rendering so that choosing the same index again is skipped.
            cur_tv = position;
        }
    }

    /**
     * Builds the class summary rows for the Single at position: class name, class average, class
     * rank and rank change, then rebinds list 0.
     */
    private void setSummary(int position){
        Single single = (Single) singleAll.getList().get(position);
        List<SummaryInfoDetails> listSI = single.getSingleTotalSituation().getListSummaryInfoDetails();

        listAll = new ArrayList<>();
        // 放入固定的头
        Student s = new Student();
        s.setsClass("班级");
        s.setName("班级平均分");
        s.setScore("排名");
        s.setRankChange("排名变化");
        listAll.add(s);
        // notifyData is called even when there are no details, so the list then shows only the
        // header row.
        if (listSI==null || listSI.size()<1){
            // 数据为空
        }else {
            for (int i=0;i<listSI.size();i++) {
                SummaryInfoDetails sI = listSI.get(i);
                Student student = new Student();

                student.setsClass(sI.getClassName());
                String classAvgScore = "";
                // The average gets two decimals only when isDouble accepts it, so "87.456" becomes
                // "87.46" while "87" or "--" are shown unchanged.
                if (isDouble(""+sI.getUnitAvgScore())){
                    classAvgScore = String.format("%.2f",Double.valueOf(sI.getUnitAvgScore()));
                }else{
                    classAvgScore = ""+sI.getUnitAvgScore();
                }
                student.setName(classAvgScore);
                student.setScore(sI.getUnitOrder());

                // Null, empty or "--" offsets show "--"; any other value must be an integer, or
                // parseInt throws NumberFormatException, and 3 shows "↑3", -2 shows "↓2" and 0
                // shows "0".
                if(sI.getOffsetOrder()==null||sI.getOffsetOrder().equals("")||sI.getOffsetOrder().equals("--")||sI.getOffsetOrder().equals("--")){
                    student.setRankChange("--");
                }else{
                    int r = Integer.parseInt(sI.getOffsetOrder());
                    int rr = Math.abs(r);
                    if (r>0){
                        student.setRankChange("↑" + rr);
                    }else if(r<0){
                        student.setRankChange("↓" + rr);
                    }else {
                        student.setRankChange("" + rr);
                    }
                }

                listAll.add(student);
            }
        }
        notifyData(0);

    }

    /**
     * Builds the top-student rows for the Single at position, copying the school, me and se ids
     * from the Single onto each row along with the student's own fields, then rebinds list 1.
     */
    private void setExcellent(int position){
        listXb = new ArrayList<>();
        // 放入固定的头
        Student s = new Student();
        s.setsClass("班级");
        s.setName("学生");
        s.setScore("分数");
        s.setRankChange("年级排名");
        listXb.add(s);

        List<ExcellentPersons> listExcellentPersons = ((Single) singleAll.getList().get(position)).getSingleTotalSituation().getListExcellentPersons();
        Single single = (Single) singleAll.getList().get(position);
        // The label shows the actual count, so 12 entries give "※Top12" and a null list gives
        // "※Top0".
        tv_Top.setText("※Top" + (listExcellentPersons == null ? 0 : listExcellentPersons.size()));
        if (listExcellentPersons==null || listExcellentPersons.size()<1){
            // 数据为空
        }else {
            for (int i=0;i<listExcellentPersons.size();i++) {
                Student student = new Student();
                ExcellentPersons excellentPersons = listExcellentPersons.get(i);

                student.setSchoolId(single.getSchoolId());
                student.setMeId(single.getMeId());
                student.setSeId(single.getSeId());
                student.setStudentId(excellentPersons.getStudentId());
                student.setsId(""+excellentPersons.getStudentId());
                student.setsClass(excellentPersons.getClassName());
                student.setName(excellentPersons.getStudentName());
                String score = "";
                // Same rule as the summary average but with one decimal, so "95.25" becomes "95.3"
                // and "95" stays "95".
                if (isDouble(""+excellentPersons.getScore())){
                    score = String.format("%.1f",Double.valueOf(excellentPersons.getScore()));
                }else{
                    score = ""+excellentPersons.getScore();
                }
                student.setScore(score);

                String ret = excellentPersons.getGradeOrderOffset();
                // With no usable offset the grade rank is followed by "（ -- ）"; otherwise a rank
                // of 12 with offset 3 shows "12( ↑3 )", offset -3 shows "12( ↓3 )" and offset 0
                // shows "12( 0 )".
                if (ret==null || ret.equals("") || ret.equals("--") || ret.equals("--")){
                    student.setRankChange(excellentPersons.getGradeOrder()+"（ -- ）");
                }else {
                    int j = Integer.parseInt(excellentPersons.getGradeOrderOffset());
                    String rankChange = "";
                    if (j > 0) {
                        rankChange = excellentPersons.getGradeOrder()+"( ↑" + j +" )";
                    } else if (j < 0){
                        j = Math.abs(j);
                        rankChange = excellentPersons.getGradeOrder()+"( ↓" + j +" )";
                    }else{
                        rankChange = excellentPersons.getGradeOrder()+"( 0 )";
                    }
                    student.setRankChange(rankChange);
                }

                listXb.add(student);
            }
        }
        notifyData(1);
    }

    /**
     * Builds the improver rows for the Single at position the same way as setExcellent, but leaves
     * tv_Top alone, then rebinds list 2.
     */
    private void setImprovers(int position){
        listJb = new ArrayList<>();
        // 放入固定的头
        Student s = new Student();
        s.setsClass("班级");
        s.setName("学生");
        s.setScore("分数");
        s.setRankChange("年级排名");
        listJb.add(s);

        List<Improvers> listI = ((Single) singleAll.getList().get(position)).getSingleTotalSituation().getListImprovers();
        Single single = (Single) singleAll.getList().get(position);
        if (listI==null || listI.size()<1){
            // 数据为空
        }else {
            for (int i=0;i<listI.size();i++) {
                Student student = new Student();

                student.setSchoolId(single.getSchoolId());
                student.setMeId(single.getMeId());
                student.setSeId(single.getSeId());

                Improvers improvers = listI.get(i);
                student.setStudentId(improvers.getStudentId());
                student.setsId(""+improvers.getStudentId());
                student.setsClass(improvers.getClassName());
                student.setName(improvers.getStudentName());
                String score = "";
                if (isDouble(""+improvers.getScore())){
                    score = String.format("%.1f",Double.valueOf(improvers.getScore()));
                }else{
                    score = ""+improvers.getScore();
                }
                student.setScore(score);

                String ret = improvers.getGradeOrderOffset();
                if (ret==null || ret.equals("") || ret.equals("--") || ret.equals("--")){
                    student.setRankChange(improvers.getGradeOrder()+"( -- )");
                }else{
                    // The integer is parsed only to test for zero; any other value is appended
                    // after "↑" as the original text, so rank 12 with offset "4" shows "12( ↑4 )".
                    int j = Integer.parseInt(ret);
                    if (j==0){
                        student.setRankChange(improvers.getGradeOrder()+"( 0 )");
                    }else{
                        student.setRankChange(improvers.getGradeOrder()+"( ↑" + ret +" )");
                    }
                }

                listJb.add(student);
            }
        }
        notifyData(2);
    }

    /**
     * Builds the back-slider rows for the Single at position the same way as setImprovers, then
     * rebinds list 3.
     */
    private void setBackSliders(int position){
        listTb = new ArrayList<>();
        // 放入固定的头
        Student s = new Student();
        s.setsClass("班级");
        s.setName("学生");
        s.setScore("分数");
        s.setRankChange("年级排名");
        listTb.add(s);

        List<BackSliders> listBs = ((Single) singleAll.getList().get(position)).getSingleTotalSituation().getListBackSliders();
        Single single = (Single) singleAll.getList().get(position);
        if (listBs==null || listBs.size()<1){
            // 数据为空
        }else {
            for (int i=0;i<listBs.size();i++) {
                Student student = new Student();

                student.setSchoolId(single.getSchoolId());
                student.setMeId(single.getMeId());
                student.setSeId(single.getSeId());

                BackSliders sliders = listBs.get(i);
                student.setStudentId(sliders.getStudentId());
                student.setsId(""+sliders.getStudentId());
                student.setsClass(sliders.getClassName());
                student.setName(sliders.getStudentName());
                String score = "";
                if (isDouble(""+sliders.getScore())){
                    score = String.format("%.1f",Double.valueOf(sliders.getScore()));
                }else{
                    score = ""+sliders.getScore();
                }
                student.setScore(score);

                String ret = sliders.getGradeOrderOffset();
                if (ret == null || ret.equals("") || ret.equals("--") || ret.equals("--")){
                    student.setRankChange(sliders.getGradeOrder()+"( -- )");
                }else {
                    int j = Integer.parseInt(sliders.getGradeOrderOffset());
                    // The sign is dropped before display, so both "5" and "-5" show as "( ↓5 )",
                    // and 0 shows "( 0 )".
                    j = Math.abs(j);
                    if (j==0){
                        student.setRankChange(sliders.getGradeOrder()+"( 0 )");
                    }else {
                        student.setRankChange(sliders.getGradeOrder() + "( ↓" + j + " )");
                    }
                }
                listTb.add(student);
            }
        }
        notifyData(3);
    }

    /**
     * Rebinds one list by creating a new adapter from the current row list for that index and
     * passing it that list's listState flag; before addView has filled listViews it does nothing.
     */
    private void notifyData(int position){
        if (listViews==null || listViews.size()<1)
            return;

        FullListView lv = listViews.get(position);

        if (position==0){
            summaryInfoAdapter = new SummaryInfoAdapter(getActivity(),listAll);
            summaryInfoAdapter.setFlag(listState[position]);
            lv.setAdapter(summaryInfoAdapter);
        }else{
            // The single adapter field is reused for lists 1 to 3, so afterwards it refers to
            // whichever of those lists was rebound last.
            if (position==1){
                adapter = new FragmentSingleAdapter(getActivity(),listXb);
            }else if (position==2){
                adapter = new FragmentSingleAdapter(getActivity(),listJb);
            }else if (position==3){
                adapter = new FragmentSingleAdapter(getActivity(),listTb);
            }
            lv.setAdapter(adapter);
            adapter.setFlag(listState[position]);
        }
    }

    @Override
    public String getFragmentTitle() {
        return "总体情况";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int  position = listViews.indexOf(adapterView);

        // 这里对fullListView 的控制
        if (i==5 && position==0 && !listState[position]){
            listState[position] = true;
        }

        if (i==6 && !listState[position]){
            listState[position] = true;
        }

        // A click at an index equal to the row list's size, which is one past the header and all
        // data rows, clears the flag again; this check runs after the set checks, so it wins when
        // both match.
        if (position==0){
            if (listAll.size()==i){
                listState[position]=false;
            }
        }else if (position==1){
            if (listXb.size()==i){
                listState[position]=false;
            }
        }else if (position==2){
            if (listJb.size()==i){
                listState[position]=false;
            }
        }else if (position==3){
            if (listTb.size()==i){
                listState[position]=false;
            }
        }

        notifyData(position);
    }

    /**
     * Returns true only for text that parses as a double and contains a dot: "3.5" gives true,
     * while "3", "1e3", "abc" and the string "null" give false. Callers pass ""+value, so the
     * argument is never null.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);

            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
