/*
 * Robolectric tests of the Login screen's buttons: button1 must start Newuser, and button2 must
 * refuse empty fields with a toast, checking the number before the password and starting no
 * activity.
 */
package com.soltera.parentcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void signUpButtonOpensNewuser() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.button1).performClick();
		// getNextStartedActivity hands back the next intent that Robolectric recorded; if none was
		// started, next.getComponent() fails with a NullPointerException rather than an assertion.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Newuser.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void emptyFieldsAreRefusedAndNothingIsSent() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.button2).performClick();
		assertEquals("Enter the Mobile Number", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.editText3)).setText("9876543210");
		// With only the number filled in, the second click must move on to the password check.
		login.findViewById(R.id.button2).performClick();
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		// Null means neither refused click started an activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
