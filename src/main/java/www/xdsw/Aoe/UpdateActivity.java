/*
 * Shows the update screen, runs the updater on a background thread and reacts on the UI thread to
 * the messages it posts. The static mUpdate is created here and shared with MainActivity, which
 * reads its version and treats null as a sign it must come through this screen first. Message -3
 * offers a full reinstall, -2 and -1 report a network failure, 3 prepares the progress bar and 0
 * and 1 report progress. Message 2 loads the native libraries and later hands over to
 * MainActivity.
 */
package www.xdsw.Aoe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import www.xdsw.Aoe.update.Update;
import www.xdsw.RXDGcn.uc.R;

public class UpdateActivity extends Activity {
	/**
	 * Static so MainActivity can read it; each new UpdateActivity replaces it.
	 */
	public static Update mUpdate;
	ImageView myImageView;  
	Button myButtonSwitchImg;
	TextView mMemo1;
	ProgressBar mBar1;
	ProgressBar mBar2;
	private static final int LOAD_DISPLAY_TIME = 1000; // 设置延迟跳转时间  
	String strPath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.update);
		mMemo1 = findViewById(R.id.textView1);
		mMemo1.setShadowLayer(3, 2, 2, Color.BLACK);
		mMemo1.setText("Checking new update version...");
		mBar1 = findViewById(R.id.progressBar1);
		mBar2 = findViewById(R.id.progressBar2);
		mBar1.setProgress(0);
		mBar2.setProgress(0);
		mBar1.setVisibility(View.INVISIBLE);
		mBar2.setVisibility(View.INVISIBLE);
		// The handler is attached before Download starts the worker thread, so it is in place
		// before Run executes.
		mUpdate = new Update(this);
		mUpdate.mMsgHandler = handler;
		Download();
	}
	/**
	 * Runs mUpdate.Run on a new thread, keeping the update work off the UI thread.
	 */
	public void Download()
	{
		new Thread() 
		{   
			public void run() 
			{   
				mUpdate.Run();   
			}   
		}.start(); 

	}
	/**
	 * Created during construction on the main thread, so messages posted by the worker thread are
	 * handled on the UI thread, where the views may be changed.
	 */
	private Handler handler = new Handler()
	{

	    @Override
	    public void handleMessage(Message msg)
	    {
	    		if(!Thread.currentThread().isInterrupted())
		        {
		        	switch(msg.what)
		            { 
		        	case -3:///needupdate
		        		BigUpdate();
		        		break;
		        	case -2:
		                mMemo1.setText("Network connection fail。");
		                break;
		        	case -1:
		                mMemo1.setText("Network connection fail。");
		                break;
		            // There is no break, so case 0 also runs case 1's text and byte-based progress
		            // update.
		            case 0:
		            	mBar2.setProgress(mUpdate.mDownFileIndex);
		            case 1:
		            	{
			            	// Example: 3,000,000 of 6,000,000 bytes gives rate 50 and size 5.7,
			            	// shown as "Upgrading..,50%,5.7M". The 100L keeps the product in long
			            	// arithmetic.
			            	float allSize = mUpdate.mAllWillDownSize*1.0f / (1024.0f*1024.0f);
		                    int rate = (int)(mUpdate.mAllDownedSize*100L / mUpdate.mAllWillDownSize);
		                    String str = String.format("Upgrading..,%d", rate);
		                    str += "%,"+String.format("%3.1fM", allSize);
		                    mMemo1.setText(str);
		                    // Both this progress value and the maximum set in case 3 are divided
		                    // by 2000, so 3,000,000 of 6,000,000 bytes shows as 1500 of 3000.
		                    mBar2.setProgress(mUpdate.mAllDownedSize / 2000);
		            	}
		                break;
		            case 2:/// over ,enter game
		            	{
		            		// fmodex always comes from the bundled libraries. Each of the next
		            		// four uses a downloaded copy if isFileExist finds one, loaded by the
		            		// absolute path mSavePath plus the file name, so mSavePath must end
		            		// with a separator. Otherwise it falls back to the bundled library.
		            		System.loadLibrary("fmodex");
		            		strPath = "libcocos2d.so";
		            		if(mUpdate.isFileExist(strPath))
		            		{
		            			System.load(mUpdate.mSavePath+strPath);
		            		}
		            		else
		            		{
		            			System.loadLibrary("cocos2d");
		            		}
		            		
		            		strPath = "libextension.so";
		            		if(mUpdate.isFileExist(strPath))
		            		{
		            			System.load(mUpdate.mSavePath+strPath);
		            		}
		            		else
		            		{
		            			System.loadLibrary("extension");
		            		}
		            		
		            		
		            		strPath = "libpng3ds.so";
		            		if(mUpdate.isFileExist(strPath))
		            		{
		            			System.load(mUpdate.mSavePath+strPath);
		            		}
		            		else
		            		{
		            			System.loadLibrary("png3ds");
		            		}
		            		
		            		
		            		
		            		strPath = "libwar.so";
		            		if(mUpdate.isFileExist(strPath))
		            		{
		            			System.load(mUpdate.mSavePath+strPath);
		            		}
		            		else
		            		{
		            			System.loadLibrary("war");
		            		}
		            		
		            		// All libraries are loaded before this delayed start, so
		            		// MainActivity's native methods are bound when it runs; MainActivity
		            		// starts 1000 ms later and this activity finishes.
		            		new Handler().postDelayed(new Runnable(){  
				            	    
		            		            @Override  
		            		            public void run(){  
		            		                // 执行页面跳转  
		            		           
		            		            Intent mainIntent = new Intent(UpdateActivity.this, MainActivity.class); 
		            		            UpdateActivity.this.startActivity(mainIntent);  
		            		            // 结束掉当前的activity  
		            		            UpdateActivity.this.finish();  
		            		        }  
		            		      	  
		            		 }, LOAD_DISPLAY_TIME); 
		            	
		            	}
		                break;
		            case 3:
		            	// The bar appears only when files need downloading; otherwise the status
		            	// text is hidden.
		            	if(mUpdate.mNeedUpdateFileCount > 0)
		        		{
		        			mMemo1.setText("Upgrading...");
		        			mBar2.setVisibility(View.VISIBLE);
		        			mBar2.setMax(mUpdate.mAllWillDownSize/2000);
		        		}
		        		else
		        		{
		        			mMemo1.setVisibility(View.INVISIBLE);
		        		}
		            	break;
		        }
		     }
	    		super.handleMessage(msg);
	    }
	  };
	  //---has a new update version ..	
	  public void BigUpdate()
	  {
			//---web update---------
			AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
			// Both buttons end by killing the process; Upgrade first opens mStrRootURL through
			// ACTION_VIEW.
			builder.setMessage("It has updated version now, please click here to download！");
			builder.setTitle("");
			builder.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();        
					intent.setAction(Intent.ACTION_VIEW);    
					Uri content_url = Uri.parse(mUpdate.mStrRootURL);   
					intent.setData(content_url);  
					startActivity(intent);
					dialog.dismiss();
				    android.os.Process.killProcess(android.os.Process.myPid());  
					
				}
			});
			    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			     @Override
			    public void onClick(DialogInterface dialog, int which) {
			     	dialog.dismiss();
				    android.os.Process.killProcess(android.os.Process.myPid());  
			      
			     }
			    });
			    builder.create().show();	      
				}	  
}
