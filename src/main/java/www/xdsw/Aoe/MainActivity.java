/*
 * Hosts the Cocos2d-x game after UpdateActivity has loaded the native libraries, and passes values
 * between Java and native code. onCreate pushes set-up values into native code through the static
 * native setters: channel code, login and exit flags, three device identifiers, version and screen
 * size. It also creates the two SDK helpers and gives each this activity as m_pMain. The public
 * static methods take no instance and reach the running one through mActivity, so they depend on
 * onCreate having stored it. Payment, login, exit and the floating button go through m_pUCMain,
 * while the Show methods open web pages.
 */
package www.xdsw.Aoe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

import www.xdsw.Aoe.Uni.SDKUni;
import www.xdsw.Aoe.ucgamesdk.UCMain;

public class MainActivity extends Cocos2dxActivity {
	public int m_nBuyType = 1;
	public static MainActivity mActivity;
	public SDKUni m_pSDKMM;
	public UCMain m_pUCMain;
	public int m_nQuDaoCode = 14;
	public static native void SetVersion(int nVersion);
	public static native void SetDaiLiCode(int nCode);
	public static native void SetQuDaoCode(int nCode);
	public static native void SetSDKLoginStep(int nStep);
	public static native void SetScreenSize(float w, float h, float tw, float th);
	public static native void SetUUID(String strUUID);
	public static native void SetUUID1(String strUUID);
	public static native void SetUUID2(String strUUID);
	public static native void SetUID(String strUID);
	public static native void ClearPlayerId();
	public static native int GetID();
	public static native void SetPriceType(int nType);
	public static native void SetShowBuy23(int nShow);
	public static native void SetBuyGem3Show(int nShow);
	public static native void SetCommandType(int nType);
	public static native void SetExitGG(int nValue);
	public static native void SetLocale(String strLanguage, String strCountry);
	public static native void SetBuy3BtnShow(int nValue);
	public static native void SetBuyLab3(String szText);
	public static native void SetSDKLogin(int nShow);
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(UpdateActivity.mUpdate == null)
		{
			// recreated without the update screen, which loads the game: go through it first
			startActivity(new Intent(this, UpdateActivity.class));
			finish();
			return;
		}
		mActivity = this;
		SetQuDaoCode(m_nQuDaoCode);
		SetSDKLogin(1);
		SetExitGG(1);
		m_pSDKMM = new SDKUni();
		m_pSDKMM.Init();
		m_pSDKMM.m_pMain = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Three identifier variants are sent to native code, built from the IMEI, MAC, SIM serial
		// and Android ID, with any missing value replaced by an empty string.
		GetUniqueId();
		GetUniqueId1();
		GetUniqueId2();

		SetBuy3BtnShow(0);
		SetPriceType(0);
        // The version comes from the shared Update object created by UpdateActivity; the null
        // check above guarantees it exists here.
        SetVersion(UpdateActivity.mUpdate.mCurVersion);
        int tw = getWindowManager().getDefaultDisplay().getWidth();
    	int th = getWindowManager().getDefaultDisplay().getHeight();
    	WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    	float wwidth = wm.getDefaultDisplay().getWidth();
    	float hheight = wm.getDefaultDisplay().getHeight();
    	SetScreenSize(wwidth, hheight, tw, th);
		// m_pUCMain is created last, so EnterMainFrm, ExitMainFrm, ExitGame, Login and the back
		// key all need onCreate to have finished.
		m_pUCMain = new UCMain();
		m_pUCMain.m_pMain = this;
	}
	public static void SetLang() 
	{
		Locale pLocale = mActivity.getResources().getConfiguration().locale;
		SetLocale(pLocale.getLanguage(), pLocale.getCountry());
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	public static void EnterMainFrm()
	{
		mActivity.m_pUCMain.ucSdkCreateFloatButton();
		mActivity.m_pUCMain.ucSdkShowFloatButton();
	}
	public static void ExitMainFrm()
	{
		mActivity.m_pUCMain.ucSdkDestoryFloatButton();
	}
	/**
	 * Builds an order number from ten MMddHHmmss digits plus the digits of a random int (with a
	 * leading minus if negative), cut to the first 15 characters. It then appends "__", the SDK
	 * code index, "__" and the native GetID value, so index 3 with GetID 42 ends in "__3__42".
	 */
	public String getOutTradeNo(int nSDKCodeIndex)
	{
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		String key = format.format(new Date());  

		Random r = new Random();  
		key = key + r.nextInt();
		key = key.substring(0, 15);
		key = key + "__" + String.valueOf(nSDKCodeIndex);
		key = key +"__"+ String.valueOf(MainActivity.GetID());
		return key;  
	}
	/**
	 * Asks the system to start this package's launch intent with CLEAR_TOP, then kills the current
	 * process at once. Static fields such as mActivity and UpdateActivity.mUpdate therefore start
	 * empty in the next process.
	 */
	public static void Reboot() 
	{
		Intent i = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	/**
	 * Opens a fixed page through ACTION_VIEW; ShowBBS, ShowHelp and ShowHomePage differ only in
	 * the page path.
	 */
	public static void ShowUpdateLink()
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("http://203.0.113.10/aoenew/info.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	public static void ShowBBS()
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("http://203.0.113.10/aoenew/bbs/index.php");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	public static void ShowHelp()
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("http://203.0.113.10/aoenew/memo/index.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	public static void ShowHomePage()
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("http://203.0.113.10/aoenew/index.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	/**
	 * Uri.parse does not validate strURL, so a string no installed app can view makes
	 * startActivity throw ActivityNotFoundException.
	 */
	public static void ShowHTMMessage(String strURL)
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse(strURL);   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	/**
	 * Appends both numbers as query parameters, so 2 and 15 yield nType=2&nId=15.
	 */
	public static void ShowGongLue(int nType, int nId)
	{
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		String str = "http://203.0.113.10/aoenew/gonglue.php?nType="+String.valueOf(nType)+"&nId="+String.valueOf(nId);
		Uri content_url = Uri.parse(str);   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	/**
	 * Runs login1, which starts m_pUCMain's network check, on the UI thread whatever thread calls
	 * it.
	 */
	public static void Login()
	{
		mActivity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{	
				mActivity.login1();
			}		
	    });
	}
	/**
	 * Both parameters are ignored: it only shows a long toast on the UI thread and sets command
	 * type -1, the same value order reports when payment throws.
	 */
	public static void Buy(int nBuyType, int nServerId)
	{
		mActivity.runOnUiThread(new Runnable()
        {
			public void run() 
            {
				Toast.makeText(mActivity.getApplicationContext(),"充值功能未开放", Toast.LENGTH_LONG).show(); 
				MainActivity.SetCommandType(-1);
            }    
        });
	}
	/**
	 * Sends the IMEI and MAC joined by "---". The MAC's colons are stripped, so its six hex pairs
	 * become twelve characters.
	 */
	void GetUniqueId()
	{
		TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if(imei == null)
		{
			imei = "";
		}
		String mac = getLocalMacAddress();
		if(mac == null)
		{
			mac = "";
		}
		else
		{
			mac = mac.replaceAll(":", "");
		}
		SetUUID(imei + "---" + mac);
	}
	/**
	 * The UUID's high 64 bits come from the Android ID's hash. Its low 64 bits come from the IMEI
	 * hash shifted into the upper half, ORed with the SIM serial hash, so equal inputs always give
	 * the same string.
	 */
	void GetUniqueId1()
	{
		final TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if(imei == null)
		{
			imei = "";
		}
		String simSerialNumber = tm.getSimSerialNumber();
		if(simSerialNumber == null)
		{
			simSerialNumber = "";
		}
		String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if(androidId == null)
		{
			androidId = "";
		}
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)imei.hashCode() << 32) | simSerialNumber.hashCode());
		SetUUID1(deviceUuid.toString());
	}
	/**
	 * Rebuilds the GetUniqueId1 UUID but keeps only its last five characters. It then sends the
	 * IMEI, the colon-free MAC and that suffix joined by "___".
	 */
	void GetUniqueId2()
	{
		TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if(imei == null)
		{
			imei = "";
		}
		String simSerialNumber = tm.getSimSerialNumber();
		if(simSerialNumber == null)
		{
			simSerialNumber = "";
		}
		String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if(androidId == null)
		{
			androidId = "";
		}
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)imei.hashCode() << 32) | simSerialNumber.hashCode());
		String strUUID = deviceUuid.toString();
		strUUID = strUUID.substring(strUUID.length()-5, strUUID.length());
		String mac = getLocalMacAddress();
		if(mac == null)
		{
			mac = "";
		}
		else
		{
			mac = mac.replaceAll(":", "");
		}
		SetUUID2(imei + "___" + mac + "___" + strUUID);
	}
	/**
	 * Returns null when the Wi-Fi service or its connection info is missing; each caller turns
	 * null into an empty string.
	 */
	public String getLocalMacAddress()
	{
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if(wifi != null)
		{
			WifiInfo info = wifi.getConnectionInfo();
			if(info != null)
			{
				return info.getMacAddress();
			}
		}
		return null;
	}
	public static void Share()
	{
		mActivity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{	
				Share1();			
			}
			
	    });
	}
	public static void Share1()
	{

	
	}
	public static void BuyFree1()
	{
		mActivity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{	
			
			}
			
	    });
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	@Override
    protected void onDestroy() 
	{
		// The button is destroyed inside the try, so any exception, including an interrupted
		// sleep, is swallowed and super.onDestroy still runs.
		try
		{
			Thread.sleep(16);
			mActivity.m_pUCMain.ucSdkDestoryFloatButton();
		}
		catch(Exception e)
		{
			
		}
		
		super.onDestroy();     	
    }
	@Override
    public void finish() 
	{
		super.finish();
	}
	         
     private DialogInterface.OnClickListener mOkListener =  new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which) 
		{
		
		} 
	};  

	private DialogInterface.OnClickListener mNumClickListener =  new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which) 
		{		
		
		}  
	}; 	
	/**
	 * Maps the type to a price: 1→6, 2→30, 3→68, 21→128, 22→328, 23→648. Any other type keeps
	 * price 0 and is still sent to ucSdkPay. The type also serves as the order number's SDK code
	 * index, so type 22 puts "__22__" into it.
	 */
	public void order(int nType) 
	{
		int nPrice = 0;
		if(nType == 1)
		{
			nPrice = 6;
		}
		else if(nType == 2)
		{
			nPrice = 30;
		}
		else if(nType == 3)
		{
			nPrice = 68;
		}
		else if(nType == 21)
		{
			nPrice = 128;
		}
		else if(nType == 22)
		{
			nPrice = 328;
		}
		else if(nType == 23)
		{
			nPrice = 648;
		}
		try
		{
			mActivity.m_pUCMain.ucSdkPay(getOutTradeNo(nType), nPrice);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			SetCommandType(-1);
		}
	}
	private void initShow(String msg) 
	{
		Toast.makeText(mActivity, "初始化：" + msg, Toast.LENGTH_LONG).show();
	}
	public static void InitGuangGaoSDK()
	{
	}
	public static void ExitGame()
	{
		mActivity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{
				mActivity.m_pUCMain.ucSdkExit();
			}
	    });
	
	}
	/**
	 * Back presses go to the SDK exit flow and are consumed, so the default finish on back never
	 * runs; other keys keep normal handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			m_pUCMain.ucSdkExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	 private void login1()
	{
		m_pUCMain.checkNetwork();
	}
     
}
