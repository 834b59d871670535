/*
 * Base class for report pages in a pager. It turns each visibility change into a lazyLoad call and
 * gives no-op defaults for the report-data hooks.
 */
package net.dormelio.teacherspace.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * ViewPager 中的页面基类：页面对用户可见时才调用 lazyLoad() 加载数据。
 * 单科报告的页面还通过 sendDataToFragment / textViewSelectedChanged 接收报告数据和所选班级。
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 页面当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is set before lazyLoad so the subclass reads the new value. A pager can call
        // setUserVisibleHint before onCreateView, so lazyLoad may run while a subclass's views are
        // still null.
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    /**
     * 加载数据；子类自行判断视图是否已创建、页面是否可见
     */
    protected abstract void lazyLoad();

    /**
     * 接收报告数据，position 为当前选中的班级标签；不展示报告数据的页面忽略
     */
    public void sendDataToFragment(int position, Object object) {
    }

    /**
     * 选中的班级标签改变；不按班级展示的页面忽略
     */
    public void textViewSelectedChanged(int position) {
    }

    /**
     * 页面标题（ViewPager 标签文字），没有标题时为 null
     */
    public String getFragmentTitle() {
        return null;
    }
}
