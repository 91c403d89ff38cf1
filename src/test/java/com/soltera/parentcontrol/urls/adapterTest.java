/*
 * Checks that two adapter instances built over separate Application lists each render their own
 * rows. Each row is inflated from custom_list with a null convertView, and its textview1 and
 * textview2 must show title and title1.
 */
package com.soltera.parentcontrol.urls;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltera.parentcontrol.Login;
import com.soltera.parentcontrol.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class adapterTest {

	@Test
	public void eachAdapterShowsItsOwnList() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// A detached FrameLayout serves as the parent for getView, and Login serves only as the
		// Context.
		FrameLayout parent = new FrameLayout(login);
		adapter first = new adapter(login, R.layout.custom_list, new ArrayList<Application>(
				Arrays.asList(new Application("Phone", "On"), new Application("Tablet", "Off"))));
		adapter second = new adapter(login, R.layout.custom_list, new ArrayList<Application>(
				Arrays.asList(new Application("Laptop", "Locked"))));
		// Both adapters are built before either row is drawn, so the first must still use its own
		// two-item list after the second exists.
		assertRow(first.getView(1, null, parent), "Tablet", "Off");
		assertRow(second.getView(0, null, parent), "Laptop", "Locked");
	}

	private static void assertRow(View row, String title, String title1) {
		assertEquals(title, ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		assertEquals(title1, ((TextView) row.findViewById(R.id.textview2)).getText().toString());
	}
}
