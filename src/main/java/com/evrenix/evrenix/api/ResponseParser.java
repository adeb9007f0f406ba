/*
 * Turns a server reply of the form {error, errormsg, ...} into an ApiResult. readHeader copies the
 * code and message first; then parseResponse deserializes either the whole object or one named
 * member into the requested type, using one shared Gson.
 */
package com.evrenix.evrenix.api;

import com.ass.forum.async.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 解析服务器返回的数据：{error, errormsg} 加上数据
 */
public class ResponseParser {
	static final Gson gson = new Gson();

	/**
	 * 列表数据在 data 下
	 */
	public static <T> void parseBody(ApiResult<T> result, String body, Type type) {
		parseResponse(result, "data", body, type);
	}

	/**
	 * 数据在顶层，key 为 "" 或 null 时整个对象即数据
	 */
	@SuppressWarnings("unchecked")
	public static <T> void parseResponse(ApiResult<T> result, String key, String body, Type type) {
		// A body that is not a JSON object throws here; the CommonApi callers catch that and turn
		// it into a failed result.
		JsonObject json = JsonParser.parseString(body).getAsJsonObject();
		readHeader(result, json);
		JsonElement data = key == null || key.length() == 0 ? json : json.get(key);
		// Data is set only on success, for a non-Void type, and when the chosen member exists and
		// is not JSON null; otherwise the result's data is left as it was.
		if (result.isSuccess() && type != Void.class && data != null && !data.isJsonNull()) {
			result.setData((T) gson.fromJson(data, type));
		}
	}

	private static void readHeader(ApiResult<?> result, JsonObject json) {
		// A missing error field becomes -1 and a missing errormsg an empty string.
		result.setCode(json.has("error") ? json.get("error").getAsInt() : -1);
		result.setMessage(json.has("errormsg") ? json.get("errormsg").getAsString() : "");
	}
}
