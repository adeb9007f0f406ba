/*
 * Client calls for a driver's payout account: balance lookup, withdrawal, withdrawal history, and
 * setting or changing the withdrawal password. Each method builds a form list, adds a millisecond
 * timestamp and a signature from CommonUtils.buildSignature over that timestamp and the field
 * values, then posts it with HttpUtil.postForm to a path under AppPaths.server() and waits for the
 * reply. The reply is turned into an ApiResult, either directly from the JSON or through
 * ResponseParser with a type token. The methods share no state and can be called in any order.
 */
package com.evrenix.evrenix.api;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ErrorReporter;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.bean.DrawLog;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PayApi extends ResponseParser {

	public static ApiResult<JSONObject> getLeftMoney(String driving_license) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Concatenating with "" turns a null licence into the text "null", while the signature
			// receives the raw argument.
			params.add(new BasicNameValuePair("driving_licence", driving_license + ""));
			// One clock reading feeds both the timestamp field and the signature, so the two
			// always carry the same value.
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, driving_license)));

			Logger.logDebug("PayData", "getLeftMoney:req:" + params.toString());

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Pay/getLeftMoneyByTcer";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("PayData", "getLeftMoney:res:" + response);
			JSONObject json = new JSONObject(response);
			// With the -1 default, a reply that has no "error" field gets the same code the catch
			// block uses.
			r.setCode(json.optInt("error", -1));
			r.setMessage(json.optString("errormsg"));
			// The whole reply is stored even when the code reports an error, so data is set
			// whenever the body parsed as JSON.
			r.setData(json);
		} catch (Throwable e) {
			// Any failure in the try, whether a network error or a body the JSONObject constructor
			// rejects, becomes code -1 with the network-error text. The exception is attached and
			// reported, so the caller gets a result rather than an exception.
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}

	public static ApiResult<Void> drawByTcer(String driving_license, int per, String account, String pwd) {
		ApiResult<Void> r = new ApiResult<Void>();
		// The mode is fixed at "1" and is both sent and signed, so it must stay in step with the
		// buildSignature arguments.
		String draw_mode = "1";
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("driving_licence", driving_license + ""));
			params.add(new BasicNameValuePair("alipay_card", account));
			params.add(new BasicNameValuePair("money", per + ""));
			params.add(new BasicNameValuePair("draw_mode", draw_mode));
			params.add(new BasicNameValuePair("draw_pwd", pwd));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			// The signature arguments follow the form field order, leaving out the timestamp field
			// itself, which is passed first as ts.
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, driving_license, per, account,
					draw_mode, pwd)));

			// These params hold draw_pwd, so they are logged through maskDrawPassword rather than
			// toString.
			Logger.logDebug("PayData", "drawByTcer:req:" + maskDrawPassword(params));

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Pay/drawByTcer";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("PayData", "drawByTcer:res:" + response);
			// No payload is expected, so decoding goes to parseResponse with the Void type token.
			parseResponse(r, null, response, new VoidResultType().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}

	public static ApiResult<List<DrawLog>> getDrawLogByTcer(String driving_license, long min_id) {
		ApiResult<List<DrawLog>> r = new ApiResult<List<DrawLog>>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("driving_licence", driving_license));
			// The id is sent as decimal text, for example 120 becomes "120", and the long itself
			// is signed.
			params.add(new BasicNameValuePair("min_id", min_id + ""));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, driving_license, min_id)));

			Logger.logDebug("PayData", "getDrawLogByTcer:req:" + params.toString());

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Pay/getDrawLogByTcer";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("PayData", "getDrawLogByTcer:res:" + response);

			// The DrawLogListType token lets the list elements come back typed as DrawLog instead
			// of generic maps.
			parseBody(r, response, new DrawLogListType().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}

	public static ApiResult<JSONObject> setTcerDrawPwd(String driving_license, String mobile, String code,
			String pwd_new) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("driving_licence", driving_license));
			params.add(new BasicNameValuePair("draw_mobile", mobile));
			params.add(new BasicNameValuePair("vcode", code));
			params.add(new BasicNameValuePair("draw_pwd", pwd_new));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, driving_license, mobile, code,
					pwd_new)));

			Logger.logDebug("PayData", "setTcerDrawPwd:req:" + maskDrawPassword(params));

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Pay/setTcerDrawPwd2";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("PayData", "setTcerDrawPwd:res:" + response);

			JSONObject json = new JSONObject(response);
			r.setCode(json.optInt("error", -1));
			r.setMessage(json.optString("errormsg"));
			// Data is set only on success, so a failed reply leaves it unset.
			if (r.isSuccess())
				r.setData(json);
		} catch (Throwable e) {
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}

	public static ApiResult<JSONObject> changeTcerDrawPwd(String driving_license, String mobile, String code,
			String pwd_new) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("driving_licence", driving_license));
			params.add(new BasicNameValuePair("draw_mobile", mobile));
			params.add(new BasicNameValuePair("vcode", code));
			params.add(new BasicNameValuePair("draw_pwd", pwd_new));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, driving_license, mobile, code,
					pwd_new)));

			Logger.logDebug("PayData", "setTcerDrawPwd:req:" + maskDrawPassword(params));

			// The fields and signature match setTcerDrawPwd. Only the endpoint differs.
			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Pay/changeTcerDrawPwd2";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("PayData", "setTcerDrawPwd:res:" + response);

			JSONObject json = new JSONObject(response);
			r.setCode(json.optInt("error", -1));
			r.setMessage(json.optString("errormsg"));
			if (r.isSuccess())
				r.setData(json);
		} catch (Throwable e) {
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}

	// Renders the request parameters for logging with the draw password hidden.
	private static String maskDrawPassword(List<NameValuePair> params) {
		List<NameValuePair> masked = new ArrayList<NameValuePair>();
		for (NameValuePair p : params) {
			masked.add("draw_pwd".equals(p.getName()) ? new BasicNameValuePair(p.getName(), "***") : p);
		}
		return masked.toString();
	}
}
