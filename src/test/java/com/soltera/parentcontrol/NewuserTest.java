/*
 * Robolectric tests of the sign-up screen: button1 must show a five-character alphanumeric key,
 * and button2 must check the fields in a fixed order, showing one toast for the first rule that
 * fails.
 */
package com.soltera.parentcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewuserTest {

	@Test
	public void appKeyButtonShowsFiveCharacterKey() {
		Newuser newuser = Robolectric.buildActivity(Newuser.class).setup().get();
		newuser.findViewById(R.id.button1).performClick();
		String shown = ((TextView) newuser.findViewById(R.id.textView1)).getText().toString();
		// shown is passed as the message so a failure reports the actual text; matches needs the
		// whole string to fit the pattern.
		assertTrue(shown, shown.matches("Your Appkey is : [A-Za-z0-9]{5}"));
	}

	@Test
	public void fieldRulesAreCheckedInOrder() {
		// a key drawn on an earlier sign-up screen is not this one's
		Robolectric.buildActivity(Newuser.class).setup().get().findViewById(R.id.button1).performClick();
		Newuser newuser = Robolectric.buildActivity(Newuser.class).setup().get();
		assertToastAfterSubmit(newuser, "Enter the Mobile Number");
		((EditText) newuser.findViewById(R.id.editText1)).setText("9876543210");
		assertToastAfterSubmit(newuser, "Enter Password");
		((EditText) newuser.findViewById(R.id.editText2)).setText("secret");
		assertToastAfterSubmit(newuser, "Enter RetypePassword");
		((EditText) newuser.findViewById(R.id.editText3)).setText("secreT");
		// secreT differs from secret only in case, so the password comparison must be
		// case-sensitive.
		assertToastAfterSubmit(newuser, "Password doNot Match");
		((EditText) newuser.findViewById(R.id.editText3)).setText("secret");
		// All fields are now valid, but no key was drawn on this screen, so the key rule is the
		// last to fail.
		assertToastAfterSubmit(newuser, "Get the Appkey");
		// Five failing submits give five toasts, so each submit shows exactly one toast and
		// button1 on the earlier screen shows none.
		assertEquals(5, ShadowToast.shownToastCount());
	}

	/**
	 * Clicks submit and reads the newest toast; a stale toast with the same text would also pass,
	 * which the count check at the end guards against.
	 */
	private static void assertToastAfterSubmit(Newuser newuser, String toast) {
		newuser.findViewById(R.id.button2).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
