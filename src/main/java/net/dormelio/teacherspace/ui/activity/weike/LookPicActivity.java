/*
 * Shows one photo in a zoomable view, decoded from the file path in the "url" extra, with a back
 * button and a select button. Selecting writes a true "pic_isckeck" flag into the private
 * "xyd_weike" preferences and closes the screen, so the caller learns of the choice through shared
 * preferences rather than an activity result. Going back closes the screen without touching the
 * flag.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.view.weike.ZoomPicView;

/**
 * 预览照片
 */
public class LookPicActivity extends FragmentActivity implements OnClickListener {

    private ZoomPicView zoomPicView;
    private ImageView leftButton;
    private TextView selectButton;
    //照片路径
    private String picUrl;

    /**
     * 初始化控件
     */
    private void initViews() {
        zoomPicView = (ZoomPicView) findViewById(R.id.weike_zoom_pic);
        // decodeFile returns null when the path is null or the file cannot be decoded. The image
        // is decoded at full size, with no downsampling.
        Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
        zoomPicView.setImageBitmap(bitmap);
        leftButton = (ImageView) findViewById(R.id.weike_img_left);
        leftButton.setOnClickListener(this);
        selectButton = (TextView) findViewById(R.id.weike_tv_select);
        selectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.weike_img_left:
                finish();
                break;
            case R.id.weike_tv_select:
                Toast.makeText(LookPicActivity.this, "已选择", Toast.LENGTH_SHORT).show();
                SharedPreferences sp = getSharedPreferences("xyd_weike", MODE_PRIVATE);
                Editor ed = sp.edit();
                // PicSelectActivity.onRestart reads this key from the same preferences file, so
                // the file name and the key spelling must match on both sides.
                ed.putBoolean("pic_isckeck", true);
                // commit writes synchronously, so the flag is stored before finish() returns
                // control to the previous screen.
                ed.commit();
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //显示层
        setContentView(R.layout.activity_look_pic);
        Intent intent = getIntent();
        // This must be set before initViews, which decodes this path at once.
        picUrl = intent.getStringExtra("url");
        initViews();
    }
}
