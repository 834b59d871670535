/*
 * Starts the forgot-password flow. The user enters an account, which is saved under "userCode" in
 * the "xyd" preferences and sent through HttpManger. sendData, acting as the DataCallback, reads
 * the reply. On resultCode 0 it opens a contact dialog when no phone number is bound, or
 * BoundPhoneDialogActivity in type 3 to verify the bound phone, and then closes itself.
 */
package net.dormelio.teacherspace.ui.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.HttpManger;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：输入账号，账号绑定了手机号则去验证手机，否则显示联系人
 */
public class InputUserCode extends Activity implements View.OnClickListener, DataCallback {

    private EditText mUserCode;
    private Button mEnsure;
    private SharedPreferences msharedPreferences;
    /**
     * Created on each confirm tap with this activity as its callback, so every tap sends a new
     * request.
     */
    private HttpManger httpManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_input_user_code);
        msharedPreferences = getSharedPreferences("xyd", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        mUserCode = (EditText) findViewById(R.id.input_user_code_et);
        mEnsure = (Button) findViewById(R.id.input_user_code_ensure);
        mEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_user_code_ensure:
                String userCode = mUserCode.getText().toString().trim();
                // Trimmed first, so an account of only spaces is rejected here and never saved or
                // sent.
                if (userCode.equals("")) {
                    ToastUtils.show(UIUtils.getContext(), "请输入账号！");
                } else {
                    // ForgetPsActivity 和验证手机的对话框从这里读账号
                    msharedPreferences.edit().putString("userCode", userCode).apply();
                    httpManger = new HttpManger(this);
                    httpManger.sendUserCode(userCode);
                }
                break;
        }
    }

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
                // optString gives an empty string when the key is absent and the text "null" for a
                // JSON null, so both cases count as no bound phone.
                String mobileNum = object.optString("mobileNum");
                Log.i("账号绑定的手机号", mobileNum);
                Intent intent;
                if (mobileNum.equals("") || mobileNum.equals("null")) {
                    // 未绑定手机号，联系管理员
                    intent = new Intent(this, LinkmanDialogActivity.class);
                } else {
                    intent = new Intent(this, BoundPhoneDialogActivity.class);
                    intent.putExtra("from", "InputUserCode");
                    // Type 3 makes the dialog send the reset type with its SMS and code requests
                    // and open ForgetPsActivity on success; resultType 3 is the code it finishes
                    // with.
                    intent.putExtra("type", 3);
                    intent.putExtra("resultType", 3);
                    intent.putExtra("message", "请输入账号绑定的手机号");
                }
                startActivity(intent);
                // Finished in both branches, so this account screen is closed once either dialog
                // is started.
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
