/*
 * Wraps the app's HTTP endpoints as asynchronous xUtils requests whose results all flow to the one
 * DataCallback given at construction. Each method builds its URL from a Constants entry, usually
 * plus the caller's identifiers, and sends it with a fresh HttpUtils. The response handler then
 * either parses the JSON into a bean (SingleAll, StudentExam or ExamLists), passes the raw
 * response string through, or reports failure as the Integer 404. Callers therefore must check the
 * type of the object they receive. getSMSData alone ignores the callback and reacts through toasts
 * and a button countdown.
 */
package net.dormelio.teacherspace.utils;

import android.net.Uri;
import android.util.Log;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import net.dormelio.teacherspace.bean.exam.ExamLists;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.bean.spaper.StudentExam;
import net.dormelio.teacherspace.constant.Constants;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManger {

	/**
	 * Shared by every request on this instance; if several are in flight, their answers arrive
	 * here in completion order and can be told apart only by their type.
	 */
	private DataCallback dataCallback;

	public HttpManger(DataCallback callback) {
		this.dataCallback = callback;
	}

	/*
	 * 获取单元练习数据的方法
	 */
	public void getSingleData(String meId, String seId, String schoolId, String classIds) {

		HttpUtils httpUtils = new HttpUtils();

		String url2 = Constants.SINGLE_LESSON2;

		// The four ids fill the template's placeholders in the order given; String.format throws
		// if the template asks for more than four.
		Log.i("info", "请求网址=" + String.format(url2, meId, seId, schoolId, classIds));

		httpUtils.send(HttpRequest.HttpMethod.GET, String.format(url2, meId, seId, schoolId, classIds),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String ret = responseInfo.result;
						try {
							JSONObject object = new JSONObject(ret);
							int resultCode = object.getInt("resultCode");
							// Only resultCode 0 yields data; any other code, a missing singleExams
							// array or unparsable text all end in the 404 sentinel, so the caller
							// cannot tell these cases apart.
							if (resultCode == 0) {
								JSONArray array = object.getJSONArray("singleExams");
								SingleAll singleAll = new SingleAll();
								Log.i("info", "数据长度=" + array.length());
								// SingleAll is filled from the array alone, not from the
								// surrounding object.
								singleAll.parserJson(array);
								dataCallback.sendData(singleAll);
								Log.i("info", "请求成功" + ret);
							} else {
								dataCallback.sendData(404);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							dataCallback.sendData(404);
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.i("info", "请求失败" + e.getMessage());
						dataCallback.sendData(404);
					}
				});

	}

	/**
	 * 获取学生试卷数据的方法
	 */
	public void getTestPaper(String schoolId, String meId, String seId, String studentId) {
		HttpUtils httpUtils = new HttpUtils();
		String url2 = Constants.TEST_PAPER;

		// Placeholders are filled in a different order than in getSingleData: school id first,
		// then meId, seId and the student id.
		Log.i("info", "请求试卷网址=" + String.format(url2, schoolId, meId, seId, studentId));

		httpUtils.send(HttpRequest.HttpMethod.GET, String.format(url2, schoolId, meId, seId, studentId),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String ret = responseInfo.result;
						try {
							JSONObject object = new JSONObject(ret);
							int resultCode = object.getInt("resultCode");
							if (resultCode == 0) {
								StudentExam studentExamPapers = new StudentExam();
								// Unlike getSingleData, the bean receives the whole response
								// object and picks out its own fields.
								studentExamPapers.parserJson(object);
								dataCallback.sendData(studentExamPapers);
							} else {
								dataCallback.sendData(404);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dataCallback.sendData(404);

						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.i("info", "请求失败" + e.getMessage());
						dataCallback.sendData(404);

					}
				});

	}

	/**
	 * 获取通知界面数据的方法
	 */
	public void getNoticeData(String schoolId, String userId) {
		HttpUtils httpUtils = new HttpUtils();
		// The ids are appended as path segments without encoding.
		String url = Constants.NOTICE_URL + "/" + schoolId + "/" + userId;
		Log.i("通知界面接口", url);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("通知界面数据", result);
				// 保存到本地
				FileUtils.write2Sd(result, "xyd_notice.dat");
				dataCallback.sendData(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dataCallback.sendData(404);
			}
		});
	}

	/**
	 * 获取短信验证码的接口的方法
	 */
	public void getSMSData(final String phoneNum, int optionType, String userCode, final Button btn) {
		// btn is final because the anonymous handler captures it; the result of this request never
		// reaches dataCallback.
		HttpUtils httpUtils = new HttpUtils();
		String url = Constants.SMS_URL + "/" + userCode + "/" + phoneNum + "/" + optionType;
		Log.i("短信验证码接口", url);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("短信验证码", result);

				try {
					JSONObject object = new JSONObject(result);
					int resultCode = object.getInt("resultCode");
					// Codes -1, -2 and -3 each show their own message, and 0 starts the resend
					// countdown on the button; any other code, and unparsable text, produce no
					// visible reaction.
					if (resultCode == -2) {
						ToastUtils.show(UIUtils.getContext(), "手机号码已被使用");

					} else if (resultCode == -1) {
						ToastUtils.show(UIUtils.getContext(), "验证码错误或失效");

					} else if (resultCode == -3) {
						ToastUtils.show(UIUtils.getContext(), "手机号码不匹配");

					} else if (resultCode == 0) {
						// 获取验证码成功时，设置倒计时
						TimeUtils time = new TimeUtils(btn, "重新获取");
						time.RunTimer();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(UIUtils.getContext(), "服务器异常，请稍后再试");
			}
		});

	}

	/**
	 * 验证验证码的接口的方法
	 */
	public void ifCodeRight(String phoneNum, String verifyCode, String userCode, int optionType) {
		HttpUtils httpUtils = new HttpUtils();
		String url = Constants.SMS_VERIFY_URL;
		Log.i("验证验证码接口", url);

		JSONObject json = new JSONObject();
		try {
			// These exact keys form the body; optionType goes in as a JSON number, the other
			// fields as strings.
			json.put("phoneNum", phoneNum);
			json.put("verifyCode", verifyCode);
			json.put("userCode", userCode);
			json.put("optionType", optionType);
		} catch (JSONException e1) {
			// A failing put is only logged, and the request is still sent with whatever fields
			// were added.
			e1.printStackTrace();
		}

		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(jsonstr));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i("验证验证码", params + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("验证验证码", result);
				// The raw response string is passed on unparsed, so the caller has to read
				// resultCode itself.
				dataCallback.sendData(result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("错误信息", msg);
				dataCallback.sendData(404);

			}
		});

	}

	/**
	 * 修改密码的接口的方法
	 */
	public void changeNewPWD(String userCode, String addPassword, String addPassword2) {
		HttpUtils httpUtils = new HttpUtils();
		// Both password values are URI-encoded into their own path segments, so characters such as
		// '/' or '?' stay inside the segment; userCode is not encoded.
		String url = Constants.CHANGE_PWD_URL + "/" + userCode + "/" + Uri.encode(addPassword) + "/" + Uri.encode(addPassword2);
		// Only the base URL is logged, leaving the password segments out of the log.
		Log.i("修改密码接口", Constants.CHANGE_PWD_URL);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("修改密码", result);
				dataCallback.sendData(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dataCallback.sendData(404);
			}
		});

	}

	/**
	 * 检查版本是否更新的接口的方法
	 */
	public void updateAPK() {
		// Like sendUserCode and changeNewPWD, this passes the raw response String through; only a
		// transport failure maps to 404.
		HttpUtils httpUtils = new HttpUtils();
		String update_url = Constants.UPDATE_URL;
		Log.i("版本更新接口", update_url);

		httpUtils.send(HttpRequest.HttpMethod.GET, update_url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("版本更新数据", result);
				dataCallback.sendData(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dataCallback.sendData(404);
			}
		});

	}

	/**
	 * 上传用户登录账号的接口的方法
	 */
	public void sendUserCode(String userCode) {
		HttpUtils httpUtils = new HttpUtils();
		String url = Constants.SENDUSERCODE_URL + "/" + userCode;
		Log.i("上传账号", url);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("上传账号", result);
				dataCallback.sendData(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dataCallback.sendData(404);
			}
		});

	}

	/**
	 * 添加获取新的考试的接口的数据方法
	 */
	public void getExamData(String classCodes, String courseIds, String gradeIds, String roleIds, String schoolIds,
			String termCodes, String userIds) {

		// The lists are read in parallel by index, so entry i of every list describes the same
		// class. Every list needs at least as many entries as classCodes, and the numeric ones
		// must parse as ints; the resulting ArrayIndexOutOfBoundsException or
		// NumberFormatException is not caught here.
		String[] classCode = classCodes.split(",");
		String[] courseId = courseIds.split(",");
		String[] gradeId = gradeIds.split(",");
		String[] roleId = roleIds.split(",");
		String[] schoolId = schoolIds.split(",");
		String[] termCode = termCodes.split(",");
		String[] userId = userIds.split(",");

		JSONArray array = new JSONArray();

		try {
			for (int i = 0; i < classCode.length; i++) {
				JSONObject object = new JSONObject();
				object.put("classCode", classCode[i]);
				object.put("courseId", Integer.parseInt(courseId[i]));
				object.put("gradeId", Integer.parseInt(gradeId[i]));
				object.put("roleId", Integer.parseInt(roleId[i]));
				object.put("schoolId", Integer.parseInt(schoolId[i]));
				object.put("termCode", Integer.parseInt(termCode[i]));
				object.put("userId", userId[i]);
				array.put(i, object);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json;charset=UTF-8");
		JSONObject jsonObject = new JSONObject();
		try {
			// The array goes in as a string, so toString gives
			// {"queryExamReqInfos":"[{\"classCode\":\"a1\",...}]"}; the three replaces below turn
			// that into {"queryExamReqInfos":[{"classCode":"a1",...}]}, also dropping any
			// backslash inside field values.
			jsonObject.put("queryExamReqInfos", array.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 去掉转义，使数组以 JSON 数组而非字符串的形式发送
		String request = jsonObject.toString();
		request = request.replace("\\", "");
		request = request.replace("\"[", "[");
		request = request.replace("]\"", "]");

		// The whole JSON text is added as a single body parameter with an empty name.
		params.addBodyParameter("", request);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constants.EXAM, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String ret = responseInfo.result;
				Log.i("info", "请求成功" + ret);
				try {
					JSONObject object = new JSONObject(ret);
					int resultCode = object.getInt("resultCode");
					if (resultCode == 0) {
						// examLists is fetched only for the length log, but if it is absent the
						// call still throws and ends in 404; ExamLists itself parses the whole
						// object.
						JSONArray array = object.getJSONArray("examLists");
						ExamLists examLists = new ExamLists();
						Log.i("info", "数据长度=" + array.length());
						examLists.parserJson(object);
						dataCallback.sendData(examLists);
					} else {
						dataCallback.sendData(404);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dataCallback.sendData(404);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Log.i("info", "请求失败=" + e.getMessage());
				dataCallback.sendData(404);
			}
		});
	}

}
