/*
 * Connects the game to the UC SDK for login after a connectivity check, payment, the floating
 * button and exit. Results go back through MainActivity's static setters (UID, login step, command
 * type), so m_pMain must be assigned before any method runs. Float-button calls are posted to the
 * UI thread, while login, pay and exit run on the caller's thread.
 */
package www.xdsw.Aoe.ucgamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ucsdk.UCGameSdk;
import www.xdsw.Aoe.MainActivity;

public class UCMain {
	public MainActivity m_pMain;
	/**
	 * Retry calls this method again, so the dialog repeats until a connection exists, and login is
	 * attempted only then.
	 */
	public void checkNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager)m_pMain.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info == null || !info.isConnected())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(m_pMain);
			builder.setMessage("Network connection fail。");
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					checkNetwork();
				}
			});
			builder.create().show();
			return;
		}
		UCGameSdk.login(m_pMain, new UCGameSdk.Callback()
		{
			public void callback(int nCode, String strData)
			{
				// On success the SDK's data string becomes the UID and login step 1 is set; any
				// other code sets step 0.
				if(nCode == UCGameSdk.SUCCESS)
				{
					MainActivity.SetUID(strData);
					MainActivity.SetSDKLoginStep(1);
				}
				else
				{
					MainActivity.SetSDKLoginStep(0);
				}
			}
		});
	}
	/**
	 * Whatever code the SDK returns, the command type is reset to -1, so a paid and an unpaid
	 * order end the same way.
	 */
	public void ucSdkPay(String strOrderId, int nPrice)
	{
		UCGameSdk.pay(m_pMain, strOrderId, nPrice, new UCGameSdk.Callback()
		{
			public void callback(int nCode, String strData)
			{
				MainActivity.SetCommandType(-1);
			}
		});
	}
	public void ucSdkCreateFloatButton()
	{
		m_pMain.runOnUiThread(new Runnable()
		{
			public void run()
			{
				UCGameSdk.createFloatButton(m_pMain);
			}
		});
	}
	public void ucSdkShowFloatButton()
	{
		m_pMain.runOnUiThread(new Runnable()
		{
			public void run()
			{
				UCGameSdk.showFloatButton(m_pMain);
			}
		});
	}
	public void ucSdkDestoryFloatButton()
	{
		m_pMain.runOnUiThread(new Runnable()
		{
			public void run()
			{
				UCGameSdk.destoryFloatButton(m_pMain);
			}
		});
	}
	/**
	 * Only a SUCCESS answer finishes the activity and kills the process; any other answer leaves
	 * the game running.
	 */
	public void ucSdkExit()
	{
		UCGameSdk.exit(m_pMain, new UCGameSdk.Callback()
		{
			public void callback(int nCode, String strData)
			{
				if(nCode == UCGameSdk.SUCCESS)
				{
					m_pMain.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}
}
