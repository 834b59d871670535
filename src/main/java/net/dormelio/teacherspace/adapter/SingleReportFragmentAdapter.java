/*
 * Feeds a held list of LazyFragment pages to a ViewPager. The page count and each page come
 * straight from the list, and each tab's text comes from its page. The list is kept by reference,
 * so its order fixes the page order.
 */
package net.dormelio.teacherspace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.dormelio.teacherspace.ui.fragment.LazyFragment;

/**
 * 单科报告的四个页面；页面标题（TabLayout 上的文字）取自各页面的 getFragmentTitle()
 */
public class SingleReportFragmentAdapter extends FragmentPagerAdapter {
    private List<LazyFragment> fragments;

    public SingleReportFragmentAdapter(FragmentManager fm, List<LazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getFragmentTitle();
    }
}
