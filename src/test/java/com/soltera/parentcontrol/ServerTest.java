/*
 * Runs end-to-end tests of sign-up, sign-in and the key hand-off against a local HTTP server
 * launched from stubs/ParentcontrolServer.java in a separate JVM. Class setup picks a free port,
 * starts the process and polls until it accepts connections, and each test then points Defines.url
 * at it. A submit clicks button2 and pumps the main looper until a new toast reports the server's
 * answer. The server process runs for the whole class, so each test uses its own phone number.
 */
package com.soltera.parentcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.parentcontrol.urls.Defines;
import com.soltera.parentcontrol.urls.json_parser;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, sign-in, Devicecontrol and json_parser against the server stand-in in stubs/, started as a child process. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	static Process server;
	static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 makes the OS choose a free port, and the socket is closed so that the child
		// process can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The same Java runtime runs the single source file directly; both stubs/ and target/
		// resolve against the working directory, so tests must run from the project root.
		server = new ProcessBuilder(java, "stubs/ParentcontrolServer.java", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
		// Tries every 100 ms for up to 60 s; the first successful connect means the server is
		// listening, and after the deadline the last connect error is rethrown.
		for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(100)) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) throw e;
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void pointAtServer() {
		// Defines.url is a static field, so it is set before every test instead of relying on a
		// value left by another test.
		Defines.url = "http://127.0.0.1:" + port + "/Parentcontrol/";
	}

	@Test
	public void signUpStoresNewNumberOnce() {
		Newuser newuser = Robolectric.buildActivity(Newuser.class).setup().get();
		newuser.findViewById(R.id.button1).performClick();
		type(newuser, R.id.editText1, "9000000001");
		type(newuser, R.id.editText2, "secret");
		type(newuser, R.id.editText3, "secret");
		// The first submit must be stored and open Login; the repeat with the same number must
		// then be refused.
		assertEquals("Stored", submit(newuser));
		Intent next = shadowOf(newuser).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals("Not Stored", submit(newuser));
	}

	@Test
	public void signInHandsTheKeyToDevicecontrol() {
		// Creates the account directly through json_parser, with a password containing "&" and a
		// space, to test the form encoding on both sides.
		JSONObject stored = json_parser.makeHttpRequest(Defines.url + "newuser.php", "POST",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("userName", "9000000002"),
						new BasicNameValuePair("passWord", "p&ss w"),
						new BasicNameValuePair("appKey", "Ab3dE")));
		assertEquals(1, stored.optInt("success"));

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.editText3, "9000000002");
		type(login, R.id.editText2, "p&ss w");
		assertEquals("Success", submit(login));
		Intent next = shadowOf(login).getNextStartedActivity();
		// The key from the sign-in answer must reach Devicecontrol as the "appKey" extra, and
		// Devicecontrol must display it.
		assertEquals("Ab3dE", next.getStringExtra("appKey"));
		Devicecontrol control = Robolectric.buildActivity(Devicecontrol.class, next).setup().get();
		assertEquals("Your Appkey is : Ab3dE",
				((TextView) control.findViewById(R.id.textView1)).getText().toString());

		// Same activity and same number, but the wrong password must be refused.
		type(login, R.id.editText2, "wrong");
		assertEquals("Not Success", submit(login));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks button2 and waits for the toast that the request's answer brings. */
	private static String submit(Activity activity) {
		// Counting toasts before the click lets the loop spot a new toast even when its text
		// matches the last one.
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(R.id.button2).performClick();
		for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() == shown; ) {
			if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
			// Idling the main looper runs whatever has been posted to the main thread, where the
			// answer's toast is expected to appear; yield gives the other threads a turn.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
