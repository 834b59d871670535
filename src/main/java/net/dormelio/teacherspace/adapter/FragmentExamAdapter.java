/*
 * Feeds a ListView with exam data held in one mixed list of objects. Position 0 is drawn as a
 * title row from an ExamInfo, and every later position as a subject row from a MultiExamInfo or a
 * SingleExamInfos. The flag sets how many rows are shown: only the title when it is false, the
 * whole list when it is true. getView asks getItemViewType for the row kind and hands the row to
 * bindTitle or bindContent. Each of those reuses convertView through a holder kept in its tag.
 */
package net.dormelio.teacherspace.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.exam.ExamInfo;
import net.dormelio.teacherspace.bean.exam.MultiExamInfo;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;

/**
 * 这是一个综合TableView和ListView的那种显示模块
 * 意思是：会有一个标题在第一行，下面会有子条目，如果点击了一个标题下面会就会有一串子条目，
 * 这样就可以联想到用ListView呈现出来，如果不点击标题的话就只会显示成绩表，所以用LisView的
 * ViewType来表示两个整体。
 */
public class FragmentExamAdapter extends BaseAdapter{
    /**
     * Used to inflate the two row layouts and to read the tv_11 and tv_15 dimensions for the
     * average text.
     */
    private Context context;
    private boolean flag =false;//用于判断消息通知是否局部更新
    private List<Object> list;//装整个考试信息的容器，需要在界面上显示这些数据

    /**
     * Keeps the caller's list object itself rather than a copy, so addData and any outside change
     * to that list show up in this adapter.
     */
    public FragmentExamAdapter(Context context, List<Object> list, boolean flag) {
        this.context=context;
        this.list=list;
        this.flag=flag;
    }
    //判断是否点击了左边的局部更新方式
    public void setFlag(boolean flag) {
        // Only updates the field; the row count changes on the next getCount call.
        this.flag = flag;
    }

    public void addData(List<Object> list){
        // Appends to the shared list; unlike getCount, this assumes the list is not null.
        this.list.addAll(list);
    }
    @Override
    public int getCount() {
        if(null!=list){
            // When flag is false, exactly one row is reported even if the list is empty, so index
            // 0 must then hold the title entry that bindTitle reads.
            if(flag){//如果是点击左边的局部更新
                return list.size();
            }else{
                return 1;
            }
        }
        return 0;
    }
    //判断是否点击了左边的局部更新方式
    public boolean isFlag() {
        return flag;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element, which may be an ExamInfo, a MultiExamInfo or a SingleExamInfos
        // depending on position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //获取Type的类型数量
    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle title rows and subject rows separately, so a convertView
        // handed to bindTitle or bindContent always carries the matching holder in its tag.
        return 2;
    }
    //传进position，判断出现哪种类型的条目，并返回值
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the title (0) and every positive position is a subject row (1); a negative
        // position keeps the default 0.
        int type=0;
        if(position==0){
            type=0;
        }else if(position>0){
            type=1;
        }
        return type;
    }
    // 拿到当前条目的类型，通过这个类型把不同类型传入两个不同的绑定方法里
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        if (type==0){
            convertView = bindTitle(position, convertView ,parent);
        }else if (type==1){
            convertView = bindContent(position, convertView ,parent);
        }
        return convertView;
    }
    /**
     * 处理标题部分项的绑定
     * @param position  条目号
     * @param convertView   重用的view
     * @param parent    父layout,这里是ListView
     * @return  返回一个被绑定好的View
     */
    private View bindTitle(int position,View convertView ,ViewGroup parent){
        ViewHolderTitle titleHolder;
        //这一部分是关于重用的
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row's layout parameters while
            // leaving it to ListView to add the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_exam_listview_title,parent,false);
            titleHolder = new ViewHolderTitle();
            titleHolder.tv_grade= (TextView) convertView.findViewById(R.id.fragment_exam_tv_grade);//年纪
            titleHolder.tv_school = (TextView) convertView.findViewById(R.id.fragment_exam_tv_school);//考试名称
            titleHolder.tv_score = (TextView) convertView.findViewById(R.id.fragment_exam_tv_score);//考试成绩
            // The holder is kept in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(titleHolder);
        }else {
            titleHolder = (ViewHolderTitle) convertView.getTag();
        }
        String gradeName = null;
        // If the element at this position is not an ExamInfo, none of the three texts are set and
        // a recycled row keeps what it showed before.
        Object o = list.get(position);
        if(o instanceof ExamInfo) {
            ExamInfo exam = (ExamInfo) o;
            gradeName = exam.getGradeName();
            String meName = exam.getMeName();
            // A missing grade may come as null, an empty string or the literal text "null". In
            // that case the grade is taken from the exam name: the one character before "年级" plus
            // "年级". For example, "高三年级期中" gives "三年级"; a name that starts with "年级" gives "--".
            if(gradeName==null||gradeName.equals("")||gradeName.equals("null")){
                if (meName.indexOf("年级") > 0){
                    int indx = meName.indexOf("年级");
                    gradeName=meName.substring(indx-1, indx) + "年级";
                }else{
                    gradeName="--";
                }
            }
            titleHolder.tv_grade.setText(gradeName);
            //                考试名称
            if (meName!=null&&meName.contains("(")&&meName.indexOf("(")>0){
                int indexOf = meName.indexOf("(");
                String substring = meName.substring(0, indexOf);
                String substring1 = meName.substring(meName.indexOf("("));
                meName=substring+"\n"+substring1;
            }else if(meName!=null&&meName.contains("（")&&meName.indexOf("（")>0){
                int indexOf = meName.indexOf("（");
                String substring = meName.substring(0, indexOf);
                String substring1 = meName.substring(meName.indexOf("（"));
                meName=substring+"\n"+substring1;
            }
            // No span is attached, so the name shows in the TextView's own style.
            SpannableString spanMeName= new SpannableString(meName);
            titleHolder.tv_school.setText(spanMeName);

//                年级平均分设置样式开始
            String avage= "年级均分"+exam.getMultiExamAvg();
            avage=avage.substring(0,4)+"\n"+avage.substring(4);
            SpannableString span= new SpannableString(avage);
            span.setSpan(new AbsoluteSizeSpan(context.getResources()
                            .getDimensionPixelSize(R.dimen.tv_11)),
                    0,4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            span.setSpan(new AbsoluteSizeSpan(context.getResources()
                            .getDimensionPixelSize(R.dimen.tv_15)),
                    4,avage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
//                年级平均分设置样式结束
            titleHolder.tv_score.setText(span);
        }
        return convertView;
    }
    /**
     * 进行子条目的的绑定操作，并将view返回
     * @param position 条目号
     * @param convertView 重用view
     * @param parent 在这里是ListView
     * @return 返回一个被绑定好的View
     */
    private View bindContent(int position,View convertView ,ViewGroup parent){
        ViewHolderContent contentHolder;
        //这一部分是关于重用的
        if (convertView == null) {
            // Same inflation rule as the title row, with the subject row layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_exam_listview_content,parent,false);
            contentHolder = new ViewHolderContent();
            contentHolder.img_left= (ImageView) convertView.findViewById(R.id.fragment_exam_listview_item_image);//左边的图标
            contentHolder.tv_lesson = (TextView) convertView.findViewById(R.id.fragment_exam_listview_item_tv);//科目名称
            contentHolder.img_right = (ImageView) convertView.findViewById(R.id.fragment_exam_listview_item_more);//右边的图标
            convertView.setTag(contentHolder);
        }else {
            contentHolder = (ViewHolderContent) convertView.getTag();
        }
        // A MultiExamInfo gets the fixed all-subject label and icon, and a SingleExamInfos gets
        // its course name plus "成绩" and an icon chosen by course id. Any other element leaves a
        // recycled row unchanged.
        Object o = list.get(position);
        if(o instanceof MultiExamInfo){
            contentHolder.img_left.setImageResource(R.mipmap.quanke);
            contentHolder.tv_lesson.setText("全科成绩");
        }else if(o instanceof SingleExamInfos){
            SingleExamInfos singleExamInfo = (SingleExamInfos) o;
            String courseName = singleExamInfo.getCourseName();
            contentHolder.tv_lesson.setText(courseName+"成绩");
            // Ids 201 to 214, 216, 221 and 222 each map to their own icon. Every other id,
            // including 215 and 217 to 220, falls through to the default icon, so a recycled row
            // never keeps a stale one.
            int courseId = singleExamInfo.getCourseId();
            if (courseId == 201) {
                contentHolder.img_left.setImageResource(R.mipmap.yuwen);
            } else if (courseId == 202) {
                contentHolder.img_left.setImageResource(R.mipmap.shuxue);
            } else if (courseId == 203) {
                contentHolder.img_left.setImageResource(R.mipmap.yingyu);
            } else if (courseId == 204) {
                contentHolder.img_left.setImageResource(R.mipmap.wuli);
            } else if (courseId == 205) {
                contentHolder.img_left.setImageResource(R.mipmap.huaxue);
            } else if (courseId == 206) {
                contentHolder.img_left.setImageResource(R.mipmap.shengwu);
            } else if (courseId == 207) {
                contentHolder.img_left.setImageResource(R.mipmap.zhengzhi);
            } else if (courseId == 208) {
                contentHolder.img_left.setImageResource(R.mipmap.lishi);
            } else if (courseId == 209) {
                contentHolder.img_left.setImageResource(R.mipmap.dili);
            } else if (courseId == 210) {
                contentHolder.img_left.setImageResource(R.mipmap.wenzong);
            } else if (courseId == 211) {
                contentHolder.img_left.setImageResource(R.mipmap.lizong);
            } else if (courseId == 212) {
                contentHolder.img_left.setImageResource(R.mipmap.yinyue);
            } else if (courseId == 213) {
                contentHolder.img_left.setImageResource(R.mipmap.xinxi);
            } else if (courseId == 214) {
                contentHolder.img_left.setImageResource(R.mipmap.meishu);
            }else if (courseId == 216) {
                contentHolder.img_left.setImageResource(R.mipmap.tiyu);//体育
            }else if (courseId == 221) {
                contentHolder.img_left.setImageResource(R.mipmap.sixiangpinde);//思想品德
            }else if (courseId == 222) {
                contentHolder.img_left.setImageResource(R.mipmap.kexue);//科学
            }else {
                contentHolder.img_left.setImageResource(R.mipmap.moren);//默认
            }
        }
        return convertView;
    }
    /**
     * 标题部分条目的控件装载体
     */
    class ViewHolderTitle {
        TextView tv_grade;//年级
        TextView tv_school;//考试名称
        TextView tv_score;//考试成绩
    }
    /**
     * 子条目部分的控件装载体
     */
    class ViewHolderContent{
        TextView tv_lesson;//展示的是什么科目
        ImageView img_left;//是左侧图标
        ImageView img_right;//表示右边的图标
    }





}
