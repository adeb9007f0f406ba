/*
 * Wraps five server calls: the SMS code, company search, feedback, IP info and update check. Each
 * builds an ApiResult, posts a signed form through post(), and fills the result with
 * ResponseParser's helpers. Any throwable, from the network or from parsing, goes to fail(), so
 * callers only inspect the returned result and never see an exception. post() appends a
 * millisecond timestamp and an MD5 signature over that timestamp and the values, and logs both the
 * request and the reply.
 */
package com.evrenix.evrenix.api;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ErrorReporter;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.log.Logger;
import com.evrenix.evrenix.upgrade.VersionInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 短信验证码、公司搜索、意见反馈、城市定位、版本检查
 */
public class CommonApi extends ResponseParser {

	public static ApiResult<Void> sendMessage(String mobile) {
		ApiResult<Void> r = new ApiResult<Void>();
		try {
			String response = post("Common/sendMessage", "mobile", mobile);
			parseResponse(r, null, response, new VoidResultType().getType());
		} catch (Throwable e) {
			fail(r, e);
		}
		return r;
	}

	public static ApiResult<List<Company>> searchCompany(String keyword) {
		ApiResult<List<Company>> r = new ApiResult<List<Company>>();
		try {
			String response = post("Common/searchCompany", "keyword", keyword);
			// The company list is read from the reply's data member, so a failed code or an absent
			// data member leaves the result without a list.
			parseBody(r, response, new TypeToken<List<Company>>() {
			}.getType());
		} catch (Throwable e) {
			fail(r, e);
		}
		return r;
	}

	public static ApiResult<Void> sendFeedback(String mobile, String content) {
		ApiResult<Void> r = new ApiResult<Void>();
		try {
			String response = post("Common/feedback", "mobile", mobile, "content", content);
			parseResponse(r, null, response, new VoidResultType().getType());
		} catch (Throwable e) {
			fail(r, e);
		}
		return r;
	}

	/** 整个回复都放在 data 中，出错时也一样 */
	public static ApiResult<JSONObject> getIpInfo() {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			// Parsed with org.json rather than ResponseParser: optInt turns a missing error into
			// -1, and optString turns a missing errormsg into an empty string.
			JSONObject json = new JSONObject(post("Common/ipInfo"));
			r.setCode(json.optInt("error", -1));
			r.setMessage(json.optString("errormsg"));
			r.setData(json);
		} catch (Throwable e) {
			fail(r, e);
		}
		return r;
	}

	public static ApiResult<VersionInfo> checkUpdate() {
		ApiResult<VersionInfo> r = new ApiResult<VersionInfo>();
		try {
			// No key is passed, so on success the top-level reply object itself, error fields
			// included, is deserialized into VersionInfo.
			parseResponse(r, null, post("Common/checkUpdate"), VersionInfo.class);
		} catch (Throwable e) {
			fail(r, e);
		}
		return r;
	}

	/** 参数按名、值成对给出，签名按同样的顺序 */
	private static String post(String path, String... pairs) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pairs must hold an even count, name then value; values keeps only the values in call
		// order, e.g. (mobile, m, content, c) gives [m, c].
		Object[] values = new Object[pairs.length / 2];
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
			values[i / 2] = pairs[i + 1];
		}
		long ts = Calendar.getInstance().getTimeInMillis();
		params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
		// The same timestamp goes into the form and into the signature, which hashes it followed
		// by the values; names take no part, so swapping two pairs changes the sign.
		params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, values)));
		Logger.logDebug("CommonData", path + ":req:" + params.toString());
		// The URL is the server root plus /taxi/index.php/Mobile/ plus the path, e.g.
		// Common/feedback.
		String response = HttpUtil.postForm(AppPaths.server() + "/taxi/index.php/Mobile/" + path, params);
		Logger.logDebug("CommonData", path + ":res:" + response);
		return response;
	}

	/**
	 * Every throwable, including a parse failure on a reply that did arrive, becomes code -1 with
	 * the network-error text; the throwable itself stays on the result and goes to ErrorReporter.
	 */
	private static void fail(ApiResult<?> r, Throwable e) {
		e.printStackTrace();
		r.setCode(-1);
		r.setMessage(App.instance.getString(R.string.tip_network_error));
		r.setException(e);
		ErrorReporter.report(App.instance, r);
	}
}
