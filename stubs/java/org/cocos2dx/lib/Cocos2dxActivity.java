// Stand-in for cocos2d-x's Java library, which no registry serves: an Activity with the one member the game calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

/**
 * Unlike cocos2d-x, there is no onCreate, so no GL view is set up.
 */
public class Cocos2dxActivity extends Activity {
	public Context getContext()
	{
		return this;
	}
}
