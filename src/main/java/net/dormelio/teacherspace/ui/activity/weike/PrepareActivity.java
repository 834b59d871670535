/*
 * Lets the user check the chosen photos and name the lesson before recording. onCreate takes the
 * "list" extra, falling back to an empty list, and initViews shows the photos in a grid. It also
 * fills the name field with "微课_" plus the current milliseconds and keeps today's date as
 * yyyy-MM-dd. Next passes the list, the name and the date to WeikeRecorderActivity. Back, the left
 * title icon and grid cell 0 all return to PicSelectActivity with flag true and the current list,
 * so that screen can restore the selection.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.weike.ImageGridAdapter;
import net.dormelio.teacherspace.utils.DensityUtil;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.weike.MyShowGridView;

/**
 * 准备页面
 */
public class PrepareActivity extends FragmentActivity implements OnClickListener, OnItemClickListener, TitleBar.TitleOnClickListener {
    private EditText nameEdit;
    private ImageView nextButton;
    private MyShowGridView gridView;
    private TitleBar titleBar;

    /**
     * This is true while the generated default name is still in the field, until the first tap
     * clears it.
     */
    private boolean defaultNameShown;
    /**
     * This is never null after onCreate, which the ArrayList casts in goToPicSelect and onClick
     * rely on.
     */
    List selectedPaths;
    ImageGridAdapter gridAdapter;
    private String dateText;
    private String defaultName;

    /**
     * 初始化控件
     */
    private void initViews() {

        titleBar = (TitleBar) findViewById(R.id.prepare_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        titleBar.setTitle("录制素材准备");

        nameEdit = (EditText) findViewById(R.id.weike_video_name);
        nameEdit.setOnClickListener(this);
        defaultNameShown = true;

        nextButton = (ImageView) findViewById(R.id.weike_next);
        nextButton.setOnClickListener(this);

        //查看已选择照片
        gridView = (MyShowGridView) findViewById(R.id.pic_show_gridview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The grid gets the screen height less 260 dp, as converted by DensityUtil, leaving room
        // for the controls around it.
        gridView.setmHeight(dm.heightPixels - DensityUtil.dip2px(this, 260f));
        gridAdapter = new ImageGridAdapter(this, selectedPaths);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridAdapter.setGridListener(new PrepareGridListener(this));

        //获取当前时间作为视频名称
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The title uses raw milliseconds, while dateText keeps only the day. The two values come
        // from separate clock reads.
        defaultName = "微课_"+System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dateText = formatter.format(curDate);
        nameEdit.setText(defaultName);
    }


    private void goToPicSelect() {
        Intent mIntent = new Intent(PrepareActivity.this, PicSelectActivity.class);
        // The "flag" extra tells PicSelectActivity.restoreSelection to mark these paths again.
        mIntent.putExtra("flag", true);
        mIntent.putStringArrayListExtra("list", (ArrayList) selectedPaths);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void leftClick() {
        goToPicSelect();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void titleClick() {

    }

    @Override
    public void onBackPressed() {
        goToPicSelect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weike_video_name:
                String s = nameEdit.getHint().toString();
                // The first tap always clears the generated name. Later taps clear the text only
                // while the hint equals that exact placeholder string.
                if (defaultNameShown) {
                    nameEdit.setText("");
                    nameEdit.setHint(R.string.weike_edittext_clear);
                    defaultNameShown = false;
                } else if (s.equals("点击输入视频标题")) {
                    nameEdit.setText("");
                    nameEdit.setHint(R.string.weike_edittext_clear);
                }
                break;
            case R.id.weike_next:

                Intent intent = new Intent(this, WeikeRecorderActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList) selectedPaths);
                // The name is sent exactly as typed and may be empty.
                intent.putExtra("name", nameEdit.getText().toString());
                intent.putExtra("time", dateText);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        // selectedPaths must be set before initViews, because the adapter is built from it there.
        selectedPaths = getIntent().getStringArrayListExtra("list");
        if (selectedPaths == null) {
            selectedPaths = new ArrayList();
        }
        initViews();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cell 0 returns to the picker to change the selection.
        if (position == 0) {
            goToPicSelect();
        }

    }
}
