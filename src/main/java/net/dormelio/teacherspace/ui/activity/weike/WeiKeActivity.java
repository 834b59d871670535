/*
 * Shows the micro-lesson entry screen, which has a title bar whose left icon closes the screen and
 * a record entry that opens PicSelectActivity.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.view.TitleBar;

/**
 * 微课入口：选择图片后开始录制
 */
public class WeiKeActivity extends FragmentActivity implements View.OnClickListener, TitleBar.TitleOnClickListener {

    private TitleBar titleBar;
    private View recordEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; the screen draws
        // its own TitleBar in place of the system title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weike);

        titleBar = (TitleBar) findViewById(R.id.weike_title_bar);
        titleBar.setTitle("微课");
        titleBar.setLeftIcon(R.drawable.fragment_back);
        // leftClick, rightClick and titleClick below receive this bar's events.
        titleBar.setTitleClickListener(this);

        recordEntry = findViewById(R.id.weike_record_entry);
        recordEntry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weike_record_entry:
                // 选图页返回时会重新打开本页，所以这里先关闭
                startActivity(new Intent(this, PicSelectActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void leftClick() {
        finish();
    }

    /**
     * Right and title clicks belong to the TitleBar callback interface and do nothing on this
     * screen.
     */
    @Override
    public void rightClick() {
    }

    @Override
    public void titleClick() {
    }
}
