/*
 * Lets the user pick a school at login by searching its name. Each edit of the search box sends a
 * GET request to the school search URL. The JSON reply is parsed into a Login_school_con and kept
 * in login_school_con, and showSchools rebuilds the list and the empty-state text from that field.
 * Tapping a row fetches that school's config, writes a login server URL to the "xyd" preferences
 * and finishes with one of two result codes. Back or the left title icon finishes with a third
 * code that means no choice was made.
 */
package net.dormelio.teacherspace.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.login.Login_school;
import net.dormelio.teacherspace.bean.login.Login_school_con;
import net.dormelio.teacherspace.bean.login.Login_school_config;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.utils.JsonUtils;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.utils.UIUtils;
import net.dormelio.teacherspace.view.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录时选择学校：输入学校名称的一部分，列出匹配的学校，选中后取该校配置返回登录页
 */
public class LoginSearchSchoolActivity extends Activity implements TitleBar.TitleOnClickListener, AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private EditText searchEt;
    private ListView listView;
    private TextView emptyTv;

    private Context mContext;
    private SharedPreferences msharedPreferences;
    /**
     * Last accepted search reply. It is null when the box is empty, or when the last request for
     * the current text failed or could not be parsed. List row positions map directly onto its
     * school list.
     */
    private Login_school_con login_school_con;
    /**
     * The adapter wraps this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<String> schoolNames;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_search_school);
        mContext = this;
        msharedPreferences = mContext.getSharedPreferences("xyd", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.search_school_title_bar);
        titleBar.setTitle("选择学校");
        titleBar.setLeftIcon(R.mipmap.ic_fanhui);
        titleBar.setTitleClickListener(this);

        searchEt = (EditText) findViewById(R.id.search_school_et);
        listView = (ListView) findViewById(R.id.search_school_listview);
        emptyTv = (TextView) findViewById(R.id.search_school_empty_tv);

        schoolNames = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, schoolNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchEt.addTextChangedListener(textWatcher);
    }

    // 输入变化时按名称查询学校
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so a box holding only spaces counts as empty and clears the results without
            // sending a request.
            String name = s.toString().trim();
            if (name.equals("")) {
                login_school_con = null;
                showSchools();
            } else {
                // Each non-empty edit sends its own request. Typing "abc" sends three, and the
                // staleness check in searchSchool drops the replies for "a" and "ab" once the box
                // reads "abc".
                searchSchool(name);
            }
        }
    };

    private void searchSchool(final String name) {
        String url;
        try {
            // The name is URL-encoded as UTF-8 and appended as one path segment, so spaces or a
            // "/" in the name do not add segments.
            url = Constants.SEARCH_SCHOOL_URL + "/" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always supported on Java, so this branch should not run; if it does, no
            // request is sent and the list stays as it was.
            return;
        }
        Log.i("查询学校", url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 只显示与当前输入对应的结果，先发出的请求晚到时丢弃
                if (!name.equals(searchEt.getText().toString().trim())) {
                    return;
                }
                // A null result means the body was not JSON, lacked resultCode, or had a school
                // entry missing a required field.
                Login_school_con con = parseSchools(responseInfo.result);
                if (con == null) {
                    login_school_con = null;
                    showSchools();
                    // Must come after showSchools, which sets a blank text when login_school_con
                    // is null.
                    emptyTv.setText("服务器繁忙，请稍后再试");
                } else {
                    login_school_con = con;
                    showSchools();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same staleness check as onSuccess, so a failure for an old query does not wipe
                // the results of a newer one.
                if (!name.equals(searchEt.getText().toString().trim())) {
                    return;
                }
                login_school_con = null;
                showSchools();
                emptyTv.setText("服务器繁忙，请稍后再试");
            }
        });
    }

    /**
     * 解析学校列表，格式错误时返回 null
     */
    private Login_school_con parseSchools(String result) {
        // resultCode is required, because getInt throws when it is absent. resultDesc,
        // schoolNameRegular and schools are optional, and a missing schools array gives an empty
        // list. Every school entry must have schoolId and schoolName, otherwise the whole reply is
        // rejected.
        try {
            JSONObject object = new JSONObject(result);
            int resultCode = object.getInt("resultCode");
            String resultDesc = object.optString("resultDesc");
            String regular = object.optString("schoolNameRegular");
            ArrayList<Login_school> list = new ArrayList<Login_school>();
            JSONArray array = object.optJSONArray("schools");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Login_school school = new Login_school();
                    school.setSchoolId(o.getString("schoolId"));
                    school.setSchoolName(o.getString("schoolName"));
                    list.add(school);
                }
            }
            return new Login_school_con(regular, list, resultCode, resultDesc);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rows are listed only when resultCode is 0. When no rows are listed, the empty-state text
     * covers three cases: no reply (blank), a non-zero resultCode (the server's resultDesc), or a
     * successful reply with no schools.
     */
    private void showSchools() {
        schoolNames.clear();
        if (login_school_con != null && login_school_con.getResultCode() == 0) {
            for (int i = 0; i < login_school_con.getSchoollist().size(); i++) {
                schoolNames.add(login_school_con.getSchoollist().get(i).getSchoolName());
            }
        }
        adapter.notifyDataSetChanged();

        if (schoolNames.size() > 0) {
            emptyTv.setVisibility(View.GONE);
        } else {
            if (login_school_con == null) {
                // 尚未输入
                emptyTv.setText("");
            } else if (login_school_con.getResultCode() != 0) {
                emptyTv.setText(login_school_con.getResultDesc());
            } else {
                emptyTv.setText("没有找到相关学校");
            }
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the school list directly, because showSchools adds one name per school,
        // in order, and only when resultCode is 0.
        Login_school school = login_school_con.getSchoollist().get(position);
        loadSchoolConfig(school);
    }

    /**
     * 取学校配置：有配置返回 401，无配置返回 402
     */
    private void loadSchoolConfig(final Login_school school) {
        // The school id is appended as it is, without URL encoding.
        String url = Constants.SCHOOL_CONFIG_URL + "/" + school.getSchoolId();
        Log.i("学校配置", url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // JsonUtils decides what counts as a config; a null result is handled as a school
                // with no configuration of its own.
                Login_school_config config = JsonUtils.analys_Login_schconfig(responseInfo.result);
                Intent intent = new Intent();
                if (config != null) {
                    // 登录页的自动登录检查读这个地址
                    msharedPreferences.edit().putString("LoginServUrl", config.getLoginServUrl()).apply();
                    intent.putExtra("schoolconfig", config);
                    // The two outcomes differ by result code and extra: "schoolconfig" carries the
                    // whole config, while "schoolInfo" carries only the school name.
                    setResult(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT, intent);
                } else {
                    // 无配置的学校用默认登录地址登录（LoginActivity 取配置失败时的地址）
                    msharedPreferences.edit().putString("LoginServUrl", Constants.BASE_LOGIN_URL).apply();
                    intent.putExtra("schoolInfo", school.getSchoolName());
                    setResult(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_OTHER, intent);
                }
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // No result is set and the screen stays open, so the user can tap the school
                // again.
                ToastUtils.show(UIUtils.getContext(), "服务器繁忙，请稍后再试");
            }
        });
    }

    /**
     * Back press and the left title icon both come here, so they report the same no-choice code
     * with an empty intent.
     */
    private void leaveWithoutChoice() {
        setResult(LoginActivity.NOTICE_CODE_SCHOOL_ACTIVITY_RESULT_NONE, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        leaveWithoutChoice();
    }

    @Override
    public void leftClick() {
        leaveWithoutChoice();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void titleClick() {

    }
}
