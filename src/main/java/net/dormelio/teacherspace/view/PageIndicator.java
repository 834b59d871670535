package net.dormelio.teacherspace.view;

import android.support.v4.view.ViewPager;

/**
 * An indicator that follows a ViewPager. It receives the pager's page-change callbacks by
 * extending its listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 关联ViewPager
     * @param view
     */
    public void setViewPager(ViewPager view);
    /**
     * 关联ViewPager
     * @param view
     */
    public void setViewPager(ViewPager view, int initialPosition);
    /**
     * 设置当前的item
     * @param item
     */
    public void setCurrentItem(int item);
    /**
     * 设置监听ViewPager状态改变
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    /**
     * 通知ViewPager的数据是否改变了
     */
    public void notifyDataSetChanged();
}
