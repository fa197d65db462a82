// Stand-in for the UC game SDK (sign-in, payment, floating button, exit), which no registry serves:
// plain dialogs and a plain button; payment always answers unpaid.
package ucsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.UUID;

public class UCGameSdk {
	public static final int SUCCESS = 0;
	public static final int FAIL = -1;
	public interface Callback
	{
		void callback(int nCode, String strData);
	}
	public static String mLastOrderId;
	public static int mLastAmount;
	private static Button mFloatButton;
	private static void ask(Activity activity, String strYes, String strNo, final String strData, final Callback cb)
	{
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				cb.callback(which == DialogInterface.BUTTON_POSITIVE ? SUCCESS : FAIL, strData);
			}
		};
		new AlertDialog.Builder(activity).setTitle("UC").setPositiveButton(strYes, listener).setNegativeButton(strNo, listener).show();
	}
	public static void login(Activity activity, Callback cb)
	{
		ask(activity, "Log in", "Cancel", UUID.randomUUID().toString(), cb);
	}
	public static void exit(Activity activity, Callback cb)
	{
		ask(activity, "Exit", "Continue", null, cb);
	}
	public static void pay(Activity activity, String strOrderId, int nAmount, Callback cb)
	{
		mLastOrderId = strOrderId;
		mLastAmount = nAmount;
		// The callback runs before pay returns, while the UC SDK answers later, after its payment
		// screen.
		cb.callback(FAIL, strOrderId);
	}
	public static void createFloatButton(Activity activity)
	{
		mFloatButton = new Button(activity);
		mFloatButton.setText("UC");
	}
	public static void showFloatButton(Activity activity)
	{
		activity.addContentView(mFloatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	public static void destoryFloatButton(Activity activity)
	{
		if(mFloatButton != null && mFloatButton.getParent() != null)
		{
			((ViewGroup)mFloatButton.getParent()).removeView(mFloatButton);
		}
		mFloatButton = null;
	}
}
