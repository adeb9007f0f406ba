/*
 * Checks that starting the main screen pulls the driver's profile from the server into the stored
 * UserTable. Right after the server-side registration, the stored company name is still the old
 * one, and it changes only after the screen starts.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.api.UserTable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainProfileRefreshTest extends AppTestBase {

	@Test
	public void mainScreenStartRefreshesStoredProfile() {
		UserTable user = signIn("15944445555", true);
		UserApi.regist(user.getId(), "孙师傅", "城南出租", "DL15944445555", "", "京B45555");
		// Registering on the server alone leaves the stored copy unchanged.
		assertEquals("城北出租", user.getString("tc_name", ""));

		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("profile refreshed", () -> "城南出租".equals(user.getString("tc_name", "")));
		assertEquals("孙师傅", user.getString("name", ""));
	}
}
