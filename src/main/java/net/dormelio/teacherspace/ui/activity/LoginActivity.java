/*
 * Runs the teacher login screen. On start it reads the "xyd" preferences and, if a previous login
 * left a flag, a user code and a server URL, it goes straight to MainActivity. Otherwise the user
 * may pick a school through LoginSearchSchoolActivity, then enter credentials; a valid click picks
 * a server URL and hands a Login_use to LoginUtils, which answers through successMsg or errorMsg.
 * On a zero result code, getinsystem and cacheData write the teacher's entries into preferences
 * and open MainActivity. The school config set in onActivityResult is read by onClick, and the
 * parsed teacher info set in successMsg is read by getinsystem and cacheData.
 */
package net.dormelio.teacherspace.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.login.Login_school_config;
import net.dormelio.teacherspace.bean.login.Login_teacherInfo;
import net.dormelio.teacherspace.bean.login.Login_use;
import net.dormelio.teacherspace.bean.login.Login_userInfo;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.activity.dialog.InputUserCode;
import net.dormelio.teacherspace.utils.JsonUtils;
import net.dormelio.teacherspace.utils.LoginUtils;
import net.dormelio.teacherspace.utils.NetWorkUtils;
import net.dormelio.teacherspace.utils.StringUtils;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;

/**
 * Serves as its own click listener for the three tappable views and as the LoginUtils callback, so
 * the network result comes back into successMsg or errorMsg on this instance.
 */
public class LoginActivity extends Activity implements View.OnClickListener,LoginUtils.LoginCallback {
    private Button loginButton;
    private LinearLayout change_school_layout;
    private EditText userName;
    private EditText passWord;
    private TextView forgetPassword;
    private TextView school_name;
    private View loadingbar;

    private Context mContext;
    /**
     * Stays null until the school picker returns NOTICE_CODE_SCHOOL_ACTIVITY_RESULT; onClick
     * relies on its try/catch to fall back to the default URL while it is null.
     */
    private Login_school_config loginschoolconfig;
    private SharedPreferences msharedPreferences;
    private LoginUtils mLoginUtils;
    /**
     * Set by successMsg before getinsystem runs; getinsystem and cacheData read it without a null
     * check.
     */
    private Login_teacherInfo login_teacherInfo;

    /**
     * These start empty and are only ever appended to by cacheData, which builds comma-joined
     * lists from them; they are not reset between calls.
     */
    private String classCode = "";
    private String schoolId = "";
    private String gradeId = "";
    private String userId = "";
    private String courseId = "";
    private String roleId = "";
    private String termCode = "";
    private String enterYear="";
    /**
     * Sets, so a role, course or grade name shared by several entries is stored once.
     */
    private Set<String> roleName;
    private Set<String> teacherInfo;
    /**
     * 400 is the request code for the school picker; 401, 402 and 403 are the result codes
     * onActivityResult expects back from it.
     */
    public static final int NOTICE_START_ACTIVITY_SCHOOL_CODE = 400;
    public static final int NOTICE_CODE_SCHOOL_ACTIVITY_RESULT = 401;
    public static final int NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_OTHER = 402;
    public static final int NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_NONE = 403;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        mContext = this;
        roleName = new HashSet<String>();
        teacherInfo = new HashSet<String>();
        msharedPreferences = mContext.getSharedPreferences("xyd", Context.MODE_PRIVATE);
        Boolean hadlogin = msharedPreferences.getBoolean("had_login", false);
        String userCode=  msharedPreferences.getString("userCode","");
        String urlPath=  msharedPreferences.getString("LoginServUrl","");
        initView();
        Log.i("lxw", "hadlogin="+hadlogin+"----userCode="+userCode+"-----"+
                "urlPath="+urlPath);

        // Auto-login needs all three values; a missing flag, an empty user code or an empty URL
        // leaves the user on this screen.
        if(hadlogin==true&&!userCode.equals("")&&!urlPath.equals("")) {
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
        }
    }


    private void initView() {
        loginButton = (Button)findViewById(R.id.login_btn);
        change_school_layout = (LinearLayout)findViewById(R.id.change_school_layout);
        userName = (EditText)findViewById(R.id.user_et);
        passWord = (EditText)findViewById(R.id.password_et);
        forgetPassword = (TextView)findViewById(R.id.forget_password);
        school_name= (TextView)findViewById(R.id.school_name);
        loadingbar= findViewById(R.id.loadingbar);
        forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userName.setHintTextColor(Color.parseColor("#bbbbbb"));
        passWord.setHintTextColor(Color.parseColor("#bbbbbb"));
        mLoginUtils = new LoginUtils();
        mLoginUtils.setLoginCallback(this);

        loginButton.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        change_school_layout.setOnClickListener(this);
        // Prefills the fields from preferences; getinsystem removes the "password" key after a
        // successful login, so the password field is normally empty from then on.
        userName.setText(msharedPreferences.getString("userCode",""));
        passWord.setText(msharedPreferences.getString("password",""));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.change_school_layout:
                intent=new Intent(this,LoginSearchSchoolActivity.class);
                // The choice comes back through onActivityResult under this request code.
                startActivityForResult(intent, NOTICE_START_ACTIVITY_SCHOOL_CODE);
                break;
            case R.id.forget_password:

                intent=new Intent(this,InputUserCode.class);
                startActivity(intent);

                break;
            case R.id.login_btn:
                if (ischecklogin()) {
                    long clickTime = System.currentTimeMillis();
                    Log.i("lxw", "点击登陆按钮的时间：" + clickTime);
                    loadingbar.setVisibility(View.VISIBLE);
                    Login_use login = new Login_use();
                    // With a school name shown, the URL comes from the picked config; if the name
                    // was set without a config (the 402 result), getLoginServUrl throws on null,
                    // and the catch uses Constants.BASE_LOGIN_URL.
                    if(!school_name.getText().toString().equals("")) {
                        try {
                            login.setUrlPath(loginschoolconfig.getLoginServUrl());
                        } catch (Exception e) {
                            login.setUrlPath(Constants.BASE_LOGIN_URL);
                        }
                    }else{
                        login.setUrlPath(Constants.BASE_LOGIN_URL);
                    }

                    // The values sent are trimmed, while ischecklogin tests the untrimmed text.
                    login.setUsercode(userName.getText().toString().trim());
                    login.setPassword(passWord.getText().toString().trim());
                    Log.i("lxw", login.getUrlPath()+
                            ",getUsercode=" + login.getUsercode());
                    // A config may hold a null URL; then the spinner is hidden again and no
                    // request is made.
                    if(login.getUrlPath()!=null){
                        mLoginUtils.login(mContext, login);
                    }else{
                        loadingbar.setVisibility(View.INVISIBLE);
                    }

                }
                break;

        }
    }

    /**
     * Checks run in order (network, then user name, then password) and only the first failure is
     * toasted; true only when all three pass.
     */
    private boolean ischecklogin(){
        boolean isValid=false;
        String user_name= userName.getText().toString();
        String password= passWord.getText().toString();


        if(!NetWorkUtils.isNetworkAvailable(UIUtils.getContext())){

            Toast.makeText(UIUtils.getContext(), "请检查您的网络链接！", Toast.LENGTH_SHORT).show();

        }else if(StringUtils.isEmpty(user_name)){

            Toast.makeText(UIUtils.getContext(), "请输入账号！", Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(password)){

            Toast.makeText(UIUtils.getContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
        }
        else{

            isValid=true;
        }
        return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the school picker's request code is handled, and an unlisted result code such as a
        // cancel leaves the school name unchanged.
        if (requestCode == NOTICE_START_ACTIVITY_SCHOOL_CODE) {
            switch (resultCode) {
                case NOTICE_CODE_SCHOOL_ACTIVITY_RESULT:
                    loginschoolconfig=(Login_school_config) intent.getExtras().getSerializable("schoolconfig");
                    school_name.setText(loginschoolconfig.getSchoolName());
                    school_name.setTextColor(Color.BLACK);
                    break;
                case NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_OTHER:
                    String schoolname=intent.getExtras().getString("schoolInfo");
                    school_name.setText(schoolname);
                    school_name.setTextColor(Color.BLACK);
                    break;
                // Clearing the name makes onClick and getinsystem both use the default login URL.
                case NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_NONE:
                    school_name.setText("");
                    break;

            }
        }
    }


    /**
     * 登陆成功，
     * @param msg
     */
    @Override
    public void successMsg(String msg){
        // The try also covers getinsystem, so an exception thrown there (for example get(0) on an
        // empty user list) shows the parse-error toast rather than crashing.
        try{
        if(msg!=null){
            login_teacherInfo= JsonUtils.jsontologinuserInfo(msg);
            Log.i("lxw",login_teacherInfo.getLogin_userInfos().toString());
            //如果没有错误，则执行该代码；
            loadingbar.setVisibility(View.INVISIBLE);
            // Result code 0 is the only success value; any other code, like a null message, is
            // reported as a wrong account or password.
            if(login_teacherInfo.getResultCode()==0){
                getinsystem();
            }else{
                loadingbar.setVisibility(View.INVISIBLE);
                Toast.makeText(mContext, "账号或密码不正确！", Toast.LENGTH_SHORT).show();
            }

        }else{
            loadingbar.setVisibility(View.INVISIBLE);
            Toast.makeText(mContext, "账号或密码不正确！", Toast.LENGTH_SHORT).show();
        }
        }catch (Exception ex){
            loadingbar.setVisibility(View.INVISIBLE);
            Toast.makeText(mContext, "解析错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorMsg(String errorMsg){
        loadingbar.setVisibility(View.INVISIBLE);
        // Shows whatever text LoginUtils passes back, after hiding the spinner.
        ToastUtils.show(UIUtils.getContext(),errorMsg);
    }

    /**
     * 进入系统
     */
    private void getinsystem(){
        if (loadingbar != null) {
            loadingbar.setVisibility(View.GONE);
        }
        // Each value is written with its own edit and apply; the "had_login" flag that onCreate
        // checks is written last, after the user data.
        msharedPreferences.edit().putString("userCode", userName.getText().toString().trim()).apply();
        msharedPreferences.edit().remove("password").apply();
        // Name and mobile number come from the first entry only; the other entries feed cacheData.
        msharedPreferences.edit().putString("teacherName", login_teacherInfo.getLogin_userInfos().get(0).getTeacherName()).apply();
        msharedPreferences.edit().putString("mobileNum", login_teacherInfo.getLogin_userInfos().get(0).getMobileNum()).apply();

        //缓存用户id、schoolId等数据
        cacheData();
        //缓存职业信息
        msharedPreferences.edit().putStringSet("teacherInfo", teacherInfo).apply();
        // 未选择学校时，使用默认登录地址
        if(StringUtils.isEmpty(school_name.getText().toString())){
            msharedPreferences.edit().putString("LoginServUrl", Constants.BASE_LOGIN_URL).apply();
        }
        msharedPreferences.edit().putBoolean("had_login", true).apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void cacheData() {

        // Joins each field of every entry with commas and no trailing comma: entries with class
        // codes "A" and "B" give "A,B", a single entry gives "A". With an empty list the strings
        // stay empty and "count" is never written.
        for(int i=0;i<login_teacherInfo.getLogin_userInfos().size();i++){
            if(login_teacherInfo.getLogin_userInfos().size()-1!=i){
                classCode=classCode+login_teacherInfo.getLogin_userInfos().get(i).getClassCode()+",";
                schoolId=schoolId+login_teacherInfo.getLogin_userInfos().get(i).getSchoolId()+",";
                gradeId=gradeId+login_teacherInfo.getLogin_userInfos().get(i).getGradeId()+",";
                userId=userId+login_teacherInfo.getLogin_userInfos().get(i).getUserId()+",";
                courseId=courseId+login_teacherInfo.getLogin_userInfos().get(i).getCourseId()+",";
                termCode=termCode+login_teacherInfo.getLogin_userInfos().get(i).getTermCode()+",";
                enterYear=enterYear+login_teacherInfo.getLogin_userInfos().get(i).getEnterYear()+",";
                // A null getRoles() here throws, and successMsg catches it as a parse error.
                roleId=roleId+login_teacherInfo.getLogin_userInfos().get(i).getRoles().getRoleId()+",";

            }else{
                classCode=classCode+login_teacherInfo.getLogin_userInfos().get(i).getClassCode();
                schoolId=schoolId+login_teacherInfo.getLogin_userInfos().get(i).getSchoolId();
                gradeId=gradeId+login_teacherInfo.getLogin_userInfos().get(i).getGradeId();
                userId=userId+login_teacherInfo.getLogin_userInfos().get(i).getUserId();
                courseId=courseId+login_teacherInfo.getLogin_userInfos().get(i).getCourseId();
                termCode=termCode+login_teacherInfo.getLogin_userInfos().get(i).getTermCode();
                enterYear=enterYear+login_teacherInfo.getLogin_userInfos().get(i).getEnterYear();
                roleId=roleId+login_teacherInfo.getLogin_userInfos().get(i).getRoles().getRoleId();


            }
            // Written on every pass with the same value, the number of entries.
            msharedPreferences.edit().putInt("count",login_teacherInfo.getLogin_userInfos().size()).apply();
            // Course names and grade names go into the same set, so a course and a grade with the
            // same text collapse into one item.
            teacherInfo.add(login_teacherInfo.getLogin_userInfos().get(i).getCourseName());
            teacherInfo.add(login_teacherInfo.getLogin_userInfos().get(i).getGradeName());
            roleName.add(login_teacherInfo.getLogin_userInfos().get(i).getRoles().getRoleName());

        }
        Log.i("教师角色",roleId);
        // Each stored string keeps the entries in list order, so the nth item of "userId" and the
        // nth item of "classCode" belong to the same entry.
        msharedPreferences.edit().putString("userId", userId).apply();
        msharedPreferences.edit().putString("schoolId", schoolId).apply();
        msharedPreferences.edit().putString("gradeId", gradeId).apply();
        msharedPreferences.edit().putString("classCode", classCode).apply();
        msharedPreferences.edit().putString("courseId", courseId).apply();
        msharedPreferences.edit().putString("termCode", termCode).apply();
        msharedPreferences.edit().putString("enterYear",enterYear).apply();
        msharedPreferences.edit().putString("roleId",roleId).apply();

        // Role names are stored as a set, so unlike "roleId" their order and duplicates are not
        // kept.
        msharedPreferences.edit().putStringSet("role",roleName).apply();

    }
}
