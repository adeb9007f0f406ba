/*
 * Client calls for driver accounts: fetch a record by id, register driver details, and validate a
 * mobile number with a verification code. Each method follows the pattern of the payment calls:
 * form fields, a millisecond timestamp, a signature over that timestamp and the field values, and
 * a blocking post under AppPaths.server(). Each returns an ApiResult whose data holds the reply
 * JSON only when the code reports success. Failures inside the try are reported and returned as
 * code -1 with the network-error text.
 */
package com.evrenix.evrenix.api;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ErrorReporter;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.log.Logger;
import com.evrenix.evrenix.log.TaxiStateManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserApi extends ResponseParser {

	public static ApiResult<JSONObject> getTcerById(long id) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("tcer_id", id + ""));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			// The id is signed as text (id + ""), the same form it is sent in, whereas regist
			// passes the long itself to buildSignature.
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, id + "")));

			Logger.logDebug("UserData", "getTcerById:req:" + params.toString());

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Tc/getTcerById";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("UserData", "getTcerById:res:" + response);
			JSONObject json = new JSONObject(response);
			// A reply with no "error" field falls back to -1, matching the catch path's code.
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

	public static ApiResult<JSONObject> regist(long id, String name, String company, String driving_license,
			String idnum, String car_num) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id + ""));
			params.add(new BasicNameValuePair("name", name));
			// Form names differ from argument names: idnum goes out as "card" and company as
			// "tc_name". The signature takes arguments in Java parameter order (id, name, company,
			// licence, idnum, car_num), not form order.
			params.add(new BasicNameValuePair("card", idnum));
			params.add(new BasicNameValuePair("car_num", car_num));
			params.add(new BasicNameValuePair("tc_name", company));
			params.add(new BasicNameValuePair("driving_licence", driving_license));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, id, name, company,
					driving_license, idnum, car_num)));

			Logger.logDebug("UserData", "regist:req:" + params.toString());

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Tc/reg";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("UserData", "regist:res:" + response);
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

	public static ApiResult<JSONObject> validate(String mobile, String code, String popCode) {
		ApiResult<JSONObject> r = new ApiResult<JSONObject>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			// The device type is fixed at "1" and is both sent and included in the signature.
			String device_type = "1";
			params.add(new BasicNameValuePair("device_type", device_type));
			// The device id is read at call time from TaxiStateManager and sent and signed with
			// the other fields.
			String device_id = TaxiStateManager.getDeviceId(App.instance);
			params.add(new BasicNameValuePair("device_id", device_id));
			params.add(new BasicNameValuePair("vcode", code));
			params.add(new BasicNameValuePair("pop_code", popCode));
			long ts = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(ts)));
			params.add(new BasicNameValuePair("sign", CommonUtils.buildSignature(ts, mobile, device_type, device_id,
					code, popCode)));

			Logger.logDebug("UserData", "validate:req:" + params.toString());

			String req_url = AppPaths.server() + "/taxi/index.php/Mobile/Tc/validate2";
			String response = HttpUtil.postForm(req_url, params);
			Logger.logDebug("UserData", "validate:res:" + response);
			JSONObject json = new JSONObject(response);
			r.setCode(json.optInt("error", -1));
			r.setMessage(json.optString("errormsg"));
			if (r.isSuccess())
				r.setData(json);
		} catch (Throwable e) {
			// Any exception, including a non-JSON body, ends here as code -1 with the exception
			// attached and reported.
			e.printStackTrace();
			r.setCode(-1);
			r.setMessage(App.instance.getString(R.string.tip_network_error));
			r.setException(e);
			ErrorReporter.report(App.instance, r);
		}
		return r;
	}
}
