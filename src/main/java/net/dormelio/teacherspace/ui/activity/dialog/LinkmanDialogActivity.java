/*
 * Shows a contact phone number with call and cancel buttons, using the activity_forget_password
 * layout. Call dials the number read from that layout at creation through ACTION_CALL, and cancel
 * closes the dialog.
 */
package net.dormelio.teacherspace.ui.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.dormelio.teacherspace.R;

public class LinkmanDialogActivity extends Activity implements View.OnClickListener {

    private TextView mcall;
    private TextView mcancel;
    private TextView mphone;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);

        initView();
    }

    private void initView() {
        mcancel = (TextView) findViewById(R.id.dialog_cancel);
        mcall = (TextView) findViewById(R.id.dialog_call);
        mphone = (TextView) findViewById(R.id.linkman_phone_tv);

        // Read once here, so the number dialed is whatever the layout text held when the view was
        // set up, with surrounding spaces removed.
        phoneNumber = mphone.getText().toString().trim();

        mcall.setOnClickListener(this);
        mcancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_call:
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only with the CALL_PHONE permission; this screen stays open
                // afterwards.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            case R.id.dialog_cancel:
                finish();
                break;
        }
    }
}
