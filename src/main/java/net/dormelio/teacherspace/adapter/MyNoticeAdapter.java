/*
 * Binds a Notice_Info to a ListView of notice rows, where each position reads the Notice_exam_info
 * at that index. getView inflates or reuses a row and caches its views in a ViewHolder that is
 * stored both in the row's tag and in the viewHolder field. setReadIcon then uses that field to
 * show or hide the unread dot. The message type picks the row's title and icon: type 1 uses a
 * fixed notice icon, and type 2 uses an icon looked up from the course id.
 */
package net.dormelio.teacherspace.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.notice.Notice_Info;
import net.dormelio.teacherspace.bean.notice.Notice_exam_info;
import net.dormelio.teacherspace.utils.StringUtils;
import net.dormelio.teacherspace.utils.SubjectIconUtil;

public class MyNoticeAdapter extends BaseAdapter {
    private Context mContext;
    private Notice_Info notice_info;//传进来的包含信息的对象
    /**
     * Holds the holder of the row being bound. getView sets it before calling setReadIcon, which
     * reads it, so it is only meaningful during a getView call.
     */
    private ViewHolder viewHolder;

    public MyNoticeAdapter(Context context, Notice_Info notice_info) {
        this.mContext = context;
        this.notice_info = notice_info;
    }

    @Override
    public int getCount() {
        // The row count comes from getTotalCount while getView indexes the exam info list by
        // position, so the total must not exceed that list's size.
        return notice_info.getTotalCount();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // ViewHolder对象用来缓存控件
        //如果缓存为空就加载布局，并将控件返回给ViewHolder再缓存到convertView当中
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //加载布局并返回给convertView
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
            viewHolder.info_img = (ImageView) convertView.findViewById(R.id.info_img);
            viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.unRead_img = (ImageView) convertView.findViewById(R.id.unread_img);
            //将每个item的控件对象储存到一个View里面
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (notice_info != null) {
            List<Notice_exam_info> notice_exam_infos = notice_info.getNotice_exam_infoList();
            // An empty list leaves the row as inflated or as last recycled.
            if (notice_exam_infos.size() > 0) {
                int type = notice_exam_infos.get(position).getMsgType();
                //显示阅读过和没阅读的状态
                setReadIcon(notice_exam_infos.get(position).getIsReaded());

                String info = notice_exam_infos.get(position).getInfo();//通知
                // Only the part before the first space is shown, so a value holding a date and a
                // time shows just the date; a value without a space is shown whole.
                String[] time = notice_exam_infos.get(position).getIndbtime().split(" ");//时间
                //富文本框设置内容字体大小和颜色
                SpannableStringBuilder buleText = StringUtils.getSpannableStringBuilder(info);
                // A type other than 1 or 2 only updates the unread dot, so a recycled row keeps
                // its previous text, icon and title.
                if (type == 1) {
                    viewHolder.tv_info.setText(buleText);//通知内容
                    viewHolder.info_img.setImageResource(R.mipmap.tongzhi);//通知图标
                    viewHolder.tv_time.setText(time[0]);//时间
                    viewHolder.tv_title.setText("阅卷通知");//标题
                } else if (type == 2) {
                    viewHolder.tv_info.setText(buleText);//成绩
                    viewHolder.info_img.setImageResource(SubjectIconUtil.getIconById(notice_exam_infos.get(position).getCourseId()));//科目图标
                    viewHolder.tv_time.setText(time[0]);//时间
                    viewHolder.tv_title.setText("成绩查询");//标题
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView info_img;
        private TextView tv_info;
        private TextView tv_time;
        private TextView tv_title;
        private ImageView unRead_img;//是否为未读信息的小红点
    }

    /**
     * 这个方法根据是否阅读过来控制小红点的显示
     */
    private void setReadIcon(int isReaded) {
        // Zero means unread and shows the dot; any other value hides it with GONE, so it takes no
        // space.
        if (isReaded == 0) {
            viewHolder.unRead_img.setVisibility(View.VISIBLE);//未阅读
        } else {
            viewHolder.unRead_img.setVisibility(View.GONE);//已阅读
        }

    }

}
