/*
 * Robolectric tests of the update screen against Game's local server, covering a newer version
 * being downloaded, failures, and an app below the oldest supported version. They check the
 * downloaded files, the status text, the version a fresh Update reads back from preferences, and
 * whether the game activity is started.
 */
package www.xdsw.Aoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import www.xdsw.Aoe.update.Update;
import www.xdsw.RXDGcn.uc.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	@Test
	public void newerVersionIsDownloadedThenTheGameOpens() throws Exception
	{
		Game.serve("version.txt", "2 1\na.dat 3\nb.dat 5\n", "a.dat", "abc", "b.dat", "defgh");
		UpdateActivity a = Game.launch();
		Game.run(a);
		assertEquals("abc", new String(Files.readAllBytes(new File(a.getFilesDir(), "a.dat").toPath())));
		assertEquals("defgh", new String(Files.readAllBytes(new File(a.getFilesDir(), "b.dat").toPath())));
		assertTrue(a.mMemo1.getText().toString().startsWith("Upgrading..,100%"));
		assertEquals(2, new Update(a).mCurVersion);
		assertNotNull(Game.open(a));
		assertEquals("2", System.getProperty("SetVersion"));
	}
	@Test
	public void failuresShowTheNetworkErrorAndKeepTheVersion() throws Exception
	{
		Game.serve();
		UpdateActivity a = Game.launch();
		Game.run(a);
		assertEquals("Network connection fail。", a.mMemo1.getText().toString());
		assertNull(Game.open(a));

		Game.serve("version.txt", "2 1\na.dat 3\n");
		a = Game.launch();
		Game.run(a);
		assertEquals("Network connection fail。", a.mMemo1.getText().toString());
		assertNull(Game.open(a));
		assertEquals(1, new Update(a).mCurVersion);
	}
	@Test
	public void tooOldAppAsksForTheNewOne() throws Exception
	{
		Game.serve("version.txt", "3 2\n");
		UpdateActivity a = Game.launch();
		Game.run(a);
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(Game.open(a));

		ShadowProcess.clearKilledProcesses();
		a = Game.launch();
		Game.run(a);
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(a.getString(R.string.update_url), intent.getDataString());
	}
}
