/*
 * Asks whether the user wants to change the bound phone number. Confirming opens
 * BoundPhoneDialogActivity with extras that mark the change-phone flow and supply its prompt text.
 * Either button closes this dialog.
 */
package net.dormelio.teacherspace.ui.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.UIUtils;

public class IfChangePhoneNumber extends Activity implements View.OnClickListener {

    private TextView mYes;
    private TextView mNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_if_change_phone_number);

        initView();
    }

    private void initView() {
        mYes = (TextView) findViewById(R.id.yes);
        mNo = (TextView) findViewById(R.id.no);

        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // The context comes from UIUtils rather than this activity, and the fixed values 2
                // for type and resultType are passed through unchanged.
                Intent intent = new Intent(UIUtils.getContext(), BoundPhoneDialogActivity.class);
                intent.putExtra("from", "ChangeBoundPhone");
                intent.putExtra("type", 2);
                intent.putExtra("resultType", 2);
                intent.putExtra("message", "输入要绑定的手机号");
                startActivity(intent);
                // Finishing right after the start means going back from the binding dialog skips
                // this question.
                finish();
                break;
            case R.id.no:
                finish();
                break;
        }
    }
}
