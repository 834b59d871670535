/*
 * Shows the general paper screen without a title bar and closes it when the back image is tapped.
 */
package net.dormelio.teacherspace.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;

public class GeneralPaperActivity extends FragmentActivity implements View.OnClickListener{

    private TextView paper_coursename;
    private ImageView paper_fanhui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_general_paper);
        // Defaults to 0 when the starting intent has no index extra; here the value is only
        // logged.
        int index=getIntent().getIntExtra("index",0);
        Log.i("miss","index=="+index);
        init();

    }
    public void init(){
        paper_coursename = (TextView) findViewById(R.id.paper_coursename);
        paper_fanhui = (ImageView) findViewById(R.id.paper_fanhui);
        paper_fanhui.setOnClickListener(this);
    }

    /*读取传入的 "indexx" 数据*/
    public void receiveDate(){
        getIntent().getStringExtra("indexx");
    }



    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so other ids fall through with no
        // action.
        switch (v.getId()){
            case R.id.paper_fanhui:
                finish();
                break;
        }
    }

}
