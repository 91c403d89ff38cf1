/*
 * Signs a user in: the submit button checks that both fields are filled, then a Signin task posts
 * them to the signin endpoint and, on a success flag of 1, opens Devicecontrol with the returned
 * app key. The sign-up button only opens Newuser. The click handler stores the inputs in fields
 * that Signin reads, so those fields must be set before execute is called.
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
import android.widget.Toast;

import com.soltera.parentcontrol.urls.Defines;
import com.soltera.parentcontrol.urls.json_parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity {

	EditText pass, name;
	String passWord;
	/**
	 * Static, so the value is held at class level and read by every Signin task.
	 */
	static String userName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		pass = (EditText) findViewById(R.id.editText2);
		name = (EditText) findViewById(R.id.editText3);

		Button submit = (Button) findViewById(R.id.button2);
		Button signup = (Button) findViewById(R.id.button1);

		signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(Login.this, Newuser.class);
				startActivity(in);
			}

		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userName = name.getText().toString();
				passWord = pass.getText().toString();
				// Checks run in order, so only the first empty field is reported; whitespace-only
				// input passes.
				if (userName.equals("")) {
					Toast.makeText(Login.this, "Enter the Mobile Number",
							Toast.LENGTH_LONG).show();
				} else if (passWord.equals("")) {
					Toast.makeText(Login.this, "Enter Password",
							Toast.LENGTH_LONG).show();
				} else {
					new Signin().execute();
				}
			}
		});
	}

	/**
	 * AsyncTask runs doInBackground on a worker thread and the other steps on the UI thread; json
	 * carries the response between them.
	 */
	class Signin extends AsyncTask<String, String, String> {
		JSONObject json;
		String appKey;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Login.this);
			dialog.setCancelable(true);
			dialog.setMessage("Loading Please Wait....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userName", userName));
			nameValuePairs.add(new BasicNameValuePair("passWord", passWord));
			json = json_parser.makeHttpRequest(Defines.url + "signin.php", "POST",
					nameValuePairs);
			// The fixed result means the check in onPostExecute passes whenever the request call
			// returns without throwing.
			return "Success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equals("Success")) {
				dialog.dismiss();
				try {
					// A flag other than 0 or 1 shows nothing and stays here; a null json or
					// missing key throws into the catch.
					int success = json.getInt(Defines.TAG_SUCCESS);
					if (success == 1) {
						JSONArray users = json.getJSONArray("user");
						// Each pass overwrites appKey, so the last user entry wins; an empty array
						// leaves appKey null, and that null is still passed on.
						for (int i = 0; i < users.length(); i++) {
							JSONObject user = users.getJSONObject(i);
							appKey = user.getString("App_Key");
						}
						Toast.makeText(Login.this, "Success",
								Toast.LENGTH_LONG).show();
						Intent i = new Intent(Login.this, Devicecontrol.class);
						Bundle b = new Bundle();
						b.putString("appKey", appKey);
						i.putExtras(b);
						startActivity(i);
					} else if (success == 0) {
						Toast.makeText(Login.this, "Not Success",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Login.this, "Not Success",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
