/*
 * Small static helpers: the request signature used by CommonApi.post, the phone dialer,
 * dp-to-pixel conversion and an SDK level check.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 签名、拨号、尺寸换算
 */
public class CommonUtils {

	/** 签名：时间戳与各参数值依次相连后的 MD5 */
	public static String buildSignature(long timestamp, Object... values) {
		StringBuilder sb = new StringBuilder(String.valueOf(timestamp));
		for (Object value : values) {
			// String.valueOf writes a null value as the text null, e.g. timestamp 1000 with values
			// a and null hashes 1000anull.
			sb.append(String.valueOf(value));
		}
		return HashUtil.hash(sb.toString());
	}

	public static void dialPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values, e.g. 3 dp at
		// density 1.5 gives 4.5 + 0.5, which becomes 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
