/*
 * Builds the main screen: a ViewPager holding a notice page and an exam page, linked to a
 * TabLayout whose tabs use a custom layout. setDisplayNum shows or hides a count badge on the
 * notice tab. The fragments list and the titles array are indexed by the same position. The badge
 * view is taken from the first tab while the tabs are built.
 */
package net.dormelio.teacherspace.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.ui.fragment.ExamFragment;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;
import net.dormelio.teacherspace.ui.fragment.NoticeFragment;

/**
 * 主界面：通知、考试两个页面，通知标签上显示未读数
 */
public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tv_badge;

    private List<LazyFragment> fragments;
    /**
     * The order must match the fragments list, because getPageTitle and the custom tab labels both
     * index this array by page position.
     */
    private String[] titles = {"通知", "考试"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.main_tablayout);

        fragments = new ArrayList<LazyFragment>();
        fragments.add(new NoticeFragment());
        fragments.add(new ExamFragment());

        // FragmentPagerAdapter 会调用 setUserVisibleHint，LazyFragment 靠它触发 lazyLoad
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // 每个标签用自定义布局，通知标签的角标在其中
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
            TextView tv = (TextView) v.findViewById(R.id.main_tab_tv);
            tv.setText(titles[i]);
            TextView badge = (TextView) v.findViewById(R.id.main_tab_badge);
            badge.setVisibility(View.GONE);
            if (i == 0) {
                // Only the first tab's badge is kept, so only the notice tab can show a count.
                tv_badge = badge;
            }
            tabLayout.getTabAt(i).setCustomView(v);
        }
    }

    /**
     * 设置通知标签上的未读数，0 及以下时隐藏
     */
    public void setDisplayNum(int num) {
        if (num > 0) {
            tv_badge.setText(String.valueOf(num));
            tv_badge.setVisibility(View.VISIBLE);
        } else {
            tv_badge.setVisibility(View.GONE);
        }
    }
}
