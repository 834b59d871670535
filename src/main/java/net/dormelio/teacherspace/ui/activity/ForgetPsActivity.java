/*
 * Lets a signed-in user set a new password: the user code comes from the xyd shared preferences,
 * the two entries must match after trimming and be non-empty, and then HttpManger sends the change
 * with this activity as its DataCallback. The server reply arrives in sendData, which shows its
 * resultDesc and closes the screen, or shows a failure message. A single TextWatcher on both
 * fields only warns about length; it does not block input.
 */
package net.dormelio.teacherspace.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.DataCallback;
import net.dormelio.teacherspace.utils.HttpManger;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsActivity extends Activity
        implements TitleBar.TitleOnClickListener,View.OnClickListener,DataCallback {
    private TitleBar titleBar;
    private Button cancel_btn,ensure_btn;
    private EditText mNew,maffirm;
    private Context mContext;
    private SharedPreferences msharedPreferences;
    private String userCode,mNewInfo,maffirmInfo;
    private HttpManger httpManger;
    private Toast toast=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        mContext=this;
        msharedPreferences=mContext.getSharedPreferences("xyd",Context.MODE_PRIVATE);
        // Empty when no userCode is stored, which later blocks the request with the empty-password
        // message.
        userCode=msharedPreferences.getString("userCode","");
        initView();
    }
    private void initView(){
        titleBar=(TitleBar)findViewById(R.id.title_bar);
        cancel_btn=(Button)findViewById(R.id.cancel_btn);
        ensure_btn=(Button)findViewById(R.id.ensure_btn);
        mNew=(EditText)findViewById(R.id.new_password_et);
        maffirm=(EditText)findViewById(R.id.affirm_new_password_et);
        titleBar.setTitle(getResources().getString(R.string.change_password));
        titleBar.setLeftIcon(R.mipmap.ic_fanhui);
        titleBar.setTitleClickListener(this);
        cancel_btn.setOnClickListener(this);
        ensure_btn.setOnClickListener(this);
        // Both fields share one watcher, so the warning cannot tell which field triggered it.
        mNew.addTextChangedListener(textWatcher);
        maffirm.addTextChangedListener(textWatcher);
    }
    //输入密码监测
    private TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            Log.d("TAG","afterTextChanged    length="+s.length());
           // The check is 10 or more, so the warning shows as soon as the 10th character is typed
           // and again on every later edit while the text stays that long.
           if (s.toString().length()>=10){
               toast=Toast.makeText(UIUtils.getContext(),"密码不能超过10位",Toast.LENGTH_SHORT);
               // Pinned to the top of the screen, shifted 235 pixels down.
               toast.setGravity(Gravity.TOP,0,235);
               toast.show();

           }
        }
    };


    /**
     * The title bar's left icon closes the screen, as the cancel button does.
     */
    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void titleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.ensure_btn:
                mNewInfo=mNew.getText().toString().trim();
                maffirmInfo=maffirm.getText().toString().trim();
                Log.i("两次输入的密码",mNewInfo.length()+";"+maffirmInfo.length());
                // Both values are trimmed first, so 'abc ' and 'abc' count as equal, and the
                // trimmed text is what gets sent.
                if (mNewInfo.equals(maffirmInfo)){
                    if (userCode.equals("")||mNewInfo.equals("")||maffirmInfo.equals("")) {
                        ToastUtils.show(UIUtils.getContext(),"新密码不能为空");
                    }else {
                        // A new HttpManger is made on each tap and given this activity, so its
                        // reply comes back through sendData.
                        httpManger=new HttpManger(this);
                        httpManger.changeNewPWD(userCode,mNewInfo,maffirmInfo);
                    }
                }else {
                    ToastUtils.show(UIUtils.getContext(),"两次输入密码不一致");
                }
                break;
        }
    }

    @Override
    public void sendData(Object data) {
        String changeResult=data.toString();
        // A reply text of exactly 404 is treated as a failed change; any other text is parsed as
        // JSON.
        if (changeResult.equals("404")){
            ToastUtils.show(UIUtils.getContext(),"修改密码失败");
        }else {
            JSONObject jsonObject=null;
            try {
                jsonObject=new JSONObject(changeResult);
                // The screen closes only when resultDesc is present; a bad reply shows the failure
                // message and the screen stays open.
                String pwdDesc=jsonObject.getString("resultDesc");
                ToastUtils.show(UIUtils.getContext(),pwdDesc);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(UIUtils.getContext(),"修改密码失败");
            }
        }
    }
}
