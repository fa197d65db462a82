package www.xdsw.Aoe;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import www.xdsw.RXDGcn.uc.R;

// Test helper: the update server on the setting's port, and the app started as its launcher starts it.
public class Game {
	/**
	 * The one server reads this map on each request, so a later serve call changes what it
	 * answers.
	 */
	static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();
	static HttpServer mServer;
	// serves name, text, name, text... (and nothing else)
	static void serve(String... files) throws IOException
	{
		FILES.clear();
		// The arguments are pairs: an even index is a name and an odd index its body. An odd count
		// throws.
		for(int i = 0; i < files.length; i += 2)
		{
			FILES.put(files[i], files[i + 1].getBytes());
		}
		// The server is bound once and kept, because binding the same port again would throw.
		if(mServer == null)
		{
			Uri uri = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.update_url));
			mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			mServer.createContext("/", new HttpHandler()
			{
				public void handle(HttpExchange ex) throws IOException
				{
					// The key is the request path without its leading slash, so "/a.dat" looks up
					// "a.dat".
					byte[] data = FILES.get(ex.getRequestURI().getPath().substring(1));
					// A length of -1 sends the 404 with no body.
					ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
					if(data != null)
					{
						ex.getResponseBody().write(data);
					}
					ex.close();
				}
			});
			mServer.start();
		}
	}
	static UpdateActivity launch()
	{
		// The tests read what the game hands over through these properties, so values from an
		// earlier launch are removed.
		for(String name : System.getProperties().stringPropertyNames())
		{
			if(name.startsWith("Set"))
			{
				System.clearProperty(name);
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}
	// idles the main looper while the update thread works, until the game is started, the update failed or a dialog shows
	static void run(UpdateActivity a) throws InterruptedException
	{
		// Gives up after 500 rounds, about 5 s of sleep. The caller's asserts then report what was
		// reached.
		for(int i = 0; i < 500; i++)
		{
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if(shadowOf(a).peekNextStartedActivity() != null || dialog != null && dialog.isShowing() || a.mMemo1.getText().toString().endsWith("fail。"))
			{
				return;
			}
			// The sleep gives the update thread real time, while idleFor only runs the paused main
			// looper.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
	// the activity that the update screen started, opened; null when none
	static MainActivity open(UpdateActivity a)
	{
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
	// clicks a button of the latest dialog
	static void click(int nButton)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(nButton).performClick();
		// Runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
	// enters the game with nothing newer on the update server
	static MainActivity enter() throws Exception
	{
		serve("version.txt", "1 1\n");
		UpdateActivity a = launch();
		run(a);
		return open(a);
	}
}
