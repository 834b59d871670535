/*
 * Shows a dialog-style screen where the user enters a phone number, requests an SMS code and then
 * submits the code for checking. The intent's type is sent with both requests. HttpManger takes
 * this activity as its DataCallback, and sendData receives the code-check reply. On resultCode 0,
 * type 3 opens ForgetPsActivity, while other types save the phone number under "mobileNum"; either
 * way the dialog then finishes with resultType. Any other resultCode keeps the dialog open and
 * shows the server's message.
 */
package net.dormelio.teacherspace.ui.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.ui.activity.ForgetPsActivity;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.HttpManger;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证对话框：type 1 绑定手机（通知页），2 更换手机（IfChangePhoneNumber），3 找回密码（InputUserCode）
 */
public class BoundPhoneDialogActivity extends Activity implements View.OnClickListener, DataCallback {

    private static final int TYPE_BIND = 1;
    private static final int TYPE_RESET = 3;

    private TextView mMessage;
    private EditText mPhone;
    private EditText mCode;
    private Button mGetCode;
    private Button mEnsure;

    private SharedPreferences msharedPreferences;
    private HttpManger httpManger;
    private int type;
    /**
     * Result code returned to the caller on success; it falls back to type when the intent gives
     * none.
     */
    private int resultType;
    /**
     * Read from the "xyd" preferences, where InputUserCode writes it in the password-reset flow;
     * empty when nothing is stored.
     */
    private String userCode;
    /**
     * Phone number sent with the last code check. It is kept so that sendData saves the number
     * that was verified, not whatever the field holds when the reply arrives.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bound_phone_dialog);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_BIND);
        resultType = intent.getIntExtra("resultType", type);

        msharedPreferences = getSharedPreferences("xyd", Context.MODE_PRIVATE);
        userCode = msharedPreferences.getString("userCode", "");
        httpManger = new HttpManger(this);

        initView(intent.getStringExtra("message"));
    }

    private void initView(String message) {
        mMessage = (TextView) findViewById(R.id.bound_phone_message_tv);
        mPhone = (EditText) findViewById(R.id.bound_phone_et);
        mCode = (EditText) findViewById(R.id.bound_phone_code_et);
        mGetCode = (Button) findViewById(R.id.bound_phone_get_code_btn);
        mEnsure = (Button) findViewById(R.id.bound_phone_ensure_btn);

        mMessage.setText(message);
        mGetCode.setOnClickListener(this);
        mEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bound_phone_get_code_btn:
                if (phone.equals("")) {
                    ToastUtils.show(UIUtils.getContext(), "请输入手机号");
                } else {
                    // 成功时按钮开始倒计时，失败时提示服务器的结果
                    httpManger.getSMSData(phone, type, userCode, mGetCode);
                }
                break;
            case R.id.bound_phone_ensure_btn:
                // The phone field is checked before the code, so with both fields empty only the
                // phone prompt appears.
                String code = mCode.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtils.show(UIUtils.getContext(), "请输入手机号");
                } else if (code.equals("")) {
                    ToastUtils.show(UIUtils.getContext(), "请输入验证码");
                } else {
                    phoneNum = phone;
                    httpManger.ifCodeRight(phone, code, userCode, type);
                }
                break;
        }
    }

    /**
     * 验证验证码的结果
     */
    @Override
    public void sendData(Object obj) {
        String result = obj.toString();
        // A reply of exactly "404" is treated as a failed request.
        if (result.equals("404")) {
            ToastUtils.show(UIUtils.getContext(), "服务器繁忙，请稍后再试");
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            int resultCode = object.getInt("resultCode");
            if (resultCode == 0) {
                // Only type 3 goes to the password screen. Types 1 and 2, and any other value,
                // take the save-and-toast branch.
                if (type == TYPE_RESET) {
                    // 验证通过，设置新密码
                    startActivity(new Intent(this, ForgetPsActivity.class));
                } else {
                    // 绑定或更换成功，记下新的手机号
                    msharedPreferences.edit().putString("mobileNum", phoneNum).apply();
                    ToastUtils.show(UIUtils.getContext(), object.optString("resultDesc"));
                }
                // Reached for every type on success; for type 3 the dialog closes right after
                // starting ForgetPsActivity.
                setResult(resultType);
                finish();
            } else {
                ToastUtils.show(UIUtils.getContext(), object.optString("resultDesc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(UIUtils.getContext(), "服务器繁忙，请稍后再试");
        }
    }
}
