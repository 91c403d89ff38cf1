/*
 * Shows the app key carried in the launching intent's "appKey" extra as text in textView1.
 */
package com.soltera.parentcontrol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Devicecontrol extends Activity {
	String appKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicecontrol);
		// The launching intent must carry extras, and a missing "appKey" string leaves the text
		// reading null.
		appKey = getIntent().getExtras().getString("appKey");
		TextView textKey = (TextView) findViewById(R.id.textView1);
		textKey.setText("Your Appkey is : " + appKey);
	}
}
