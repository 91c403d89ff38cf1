/*
 * Registers a user. The key button fills appKey with a five-character random string and shows it.
 * Once every field passes its checks, the submit button starts a Signup task that posts the name,
 * password and key to the newuser endpoint, and it returns to Login when the server reports 1. The
 * click handlers store the inputs in fields that Signup reads in the background, so they must be
 * assigned before execute.
 */
package com.soltera.parentcontrol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.parentcontrol.urls.Defines;
import com.soltera.parentcontrol.urls.json_parser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Newuser extends Activity {
	EditText usr_edit, pwd_edit, repwd_edit;
	String passWord, reTypePassword, appKey;
	static String userName;
	/**
	 * Declared as Random but backed by SecureRandom, so key characters come from a
	 * cryptographically strong source.
	 */
	Random rand = new SecureRandom();
	TextView textKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuser);
		usr_edit = (EditText) findViewById(R.id.editText1);
		pwd_edit = (EditText) findViewById(R.id.editText2);
		repwd_edit = (EditText) findViewById(R.id.editText3);

		Button submit = (Button) findViewById(R.id.button2);
		Button key = (Button) findViewById(R.id.button1);
		textKey = (TextView) findViewById(R.id.textView1);

		key.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each press replaces the previous key; only the latest shown value is sent.
				appKey = getRandomString();
				textKey.setText("Your Appkey is : " + appKey);

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				userName = usr_edit.getText().toString();
				passWord = pwd_edit.getText().toString();
				reTypePassword = repwd_edit.getText().toString();

				// Checks stop at the first failure, so the appKey check only matters once the
				// passwords match; a null appKey means the key button was never pressed.
				if (userName.equals("")) {
					Toast.makeText(Newuser.this, "Enter the Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (passWord.equals("")) {
					Toast.makeText(Newuser.this, "Enter Password",
							Toast.LENGTH_LONG).show();
				} else if (reTypePassword.equals("")) {
					Toast.makeText(Newuser.this, "Enter RetypePassword",
							Toast.LENGTH_LONG).show();
				} else if (!passWord.equals(reTypePassword)) {
					Toast.makeText(Newuser.this, "Password doNot Match",
							Toast.LENGTH_LONG).show();
				} else if (appKey == null) {
					Toast.makeText(Newuser.this, "Get the Appkey",
							Toast.LENGTH_LONG).show();
				} else {
					new Signup().execute();
				}
			}
		});

	}

	private static final int RANDOM_STR_LENGTH = 5;
	/**
	 * 62 symbols: indexes 0–25 are upper-case letters, 26–35 digits, 36–61 lower-case letters.
	 */
	private static final String _CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ "1234567890" + "abcdefghijklmnopqrstuvwxyz";

	/**
	 * Builds the key one character at a time from random indexes into _CHAR; 62 symbols at length
	 * 5 give 62^5 = 916,132,832 possible keys.
	 */
	public String getRandomString() {
		StringBuffer randStr = new StringBuffer();
		for (int i = 0; i < RANDOM_STR_LENGTH; i++) {
			int number = getRandomNumber();
			char ch = _CHAR.charAt(number);
			randStr.append(ch);
		}
		return randStr.toString();
	}

	private int getRandomNumber() {
		// nextInt(n) returns 0 to n-1, here 0 to 61, so charAt stays in range; for example, 26
		// gives '1'.
		return rand.nextInt(_CHAR.length());
	}

	class Signup extends AsyncTask<String, String, String> {
		JSONObject json;

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Newuser.this);
			dialog.setCancelable(true);
			dialog.setMessage("Loading Please Wait....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userName", userName));
			nameValuePairs.add(new BasicNameValuePair("passWord", passWord));
			nameValuePairs.add(new BasicNameValuePair("appKey", appKey));

			json = json_parser.makeHttpRequest(Defines.url + "newuser.php", "POST",
					nameValuePairs);
			return "Success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Result is always the literal from doInBackground, so this branch runs whenever the
			// request returns.
			if (result.equals("Success")) {
				dialog.dismiss();
				try {
					int success = json.getInt(Defines.TAG_SUCCESS);

					// A flag other than 0 or 1 leaves the screen unchanged with no message; a null
					// json or missing success key lands in the catch.
					if (success == 1) {

						Toast.makeText(Newuser.this, "Stored",
								Toast.LENGTH_LONG).show();
						Intent i = new Intent(Newuser.this, Login.class);
						startActivity(i);
					} else if (success == 0) {
						Toast.makeText(Newuser.this, "Not Stored",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Newuser.this, "Not Stored",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
