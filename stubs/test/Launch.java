// The start (stubs/start runs it by name): the app under Robolectric, started from its launch intent
// against the update server that stubs/start serves; prints the update screen and the activity it opens.
package www.xdsw.Aoe;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception
	{
		// Unlike Game.enter it serves nothing itself, so it relies on the server that stubs/start
		// runs.
		UpdateActivity a = Game.launch();
		Game.run(a);
		System.err.println("Update screen: " + a.mMemo1.getText() + "; downloaded: " + Arrays.toString(a.getFilesDir().list()));
		MainActivity m = Game.open(a);
		System.err.println(m == null ? "No game opened" : "Opened " + m.getLocalClassName() + ", version " + UpdateActivity.mUpdate.mCurVersion);
	}
}
