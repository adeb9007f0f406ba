/*
 * Fills in the personal-info screen for a freshly signed-in user, picks a company on the company
 * search screen, and submits. The pick is a round trip: the intent started for result builds
 * CompanyInputActivity, and that screen's result is handed back to the first screen. After submit,
 * the server record and the locally stored UserTable must hold the same values, with licence and
 * plate upper-cased and the user marked checked.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.api.UserTable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CompletePersonalActivityTest extends AppTestBase {

	@Test
	public void savesPersonalInfoWithPickedCompany() {
		UserTable user = signIn("18633334444", false);
		Activity a = Robolectric.buildActivity(CompletePersonalActivity.class).setup().get();
		((TextView) a.findViewById(R.id.name)).setText("赵师傅");
		((TextView) a.findViewById(R.id.driving_licence)).setText("dl8866");
		((TextView) a.findViewById(R.id.car_num)).setText("浙a12345");

		a.findViewById(R.id.company_code).performClick();
		// This intent both builds the picker screen and serves as the request key passed back in
		// receiveResult below.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		CompanyInputActivity c = Robolectric.buildActivity(CompanyInputActivity.class, pick.intent).setup().get();
		((TextView) c.findViewById(R.id.place_or_id)).setText("顺风");
		ListView list = c.listHolder.listView.getRefreshableView();
		// Polls until the search for the typed text returns exactly one company.
		waitFor("companies", () -> c.companyAdapter.getCount() == 1);
		// List positions count header rows, so the first company sits at getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// The picker's result code and intent are passed to the first screen by hand, as
		// onActivityResult would receive them.
		shadowOf(a).receiveResult(pick.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("杭州顺风出租汽车有限公司", ((TextView) a.findViewById(R.id.company_code)).getText().toString());

		a.findViewById(R.id.submit).performClick();
		waitFor("main screen", a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		JSONObject saved = UserApi.getTcerById(user.getId()).getData();
		// Fields are joined with '|' so a single assertion shows every mismatch; the lower-case
		// licence and plate typed above come back upper-cased, and checked reads 1 on the server.
		assertEquals("赵师傅|杭州顺风出租汽车有限公司|DL8866|浙A12345|1", saved.optString("name") + "|"
				+ saved.optString("tc_name") + "|" + saved.optString("driving_licence") + "|"
				+ saved.optString("car_num") + "|" + saved.optInt("checked"));
		// The local copy must match the server, with checked read as a boolean.
		assertEquals("赵师傅|杭州顺风出租汽车有限公司|DL8866|浙A12345|true", user.getString("name", "") + "|"
				+ user.getString("tc_name", "") + "|" + user.getString("driving_licence", "") + "|"
				+ user.getString("car_num", "") + "|" + user.isChecked());
	}
}
