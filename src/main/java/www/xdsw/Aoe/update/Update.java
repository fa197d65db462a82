/*
 * Reads the update server's version.txt and downloads the listed files into the app's files
 * folder, reporting each step to mMsgHandler as a message code. The codes are -1 for a manifest
 * failure, -3 for an app older than the oldest supported version, 3 when downloading starts, 0 per
 * file, 1 per chunk, -2 for a download failure and 2 when done. Run does blocking network I/O, so
 * call it off the main thread and only after mMsgHandler is set.
 */
package www.xdsw.Aoe.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import www.xdsw.RXDGcn.uc.R;

public class Update {
	public Handler mMsgHandler;
	public int mCurVersion;
	public int mDownFileIndex;
	public int mAllWillDownSize;
	public int mAllDownedSize;
	public int mNeedUpdateFileCount;
	public String mSavePath;
	public String mStrRootURL;
	private SharedPreferences mPrefs;
	/**
	 * The package versionCode is the default, and a version saved by an earlier Run overrides it;
	 * if the package lookup fails, the default stays 0.
	 */
	public Update(Context context)
	{
		mStrRootURL = context.getString(R.string.update_url);
		mSavePath = context.getFilesDir().getPath() + "/";
		mPrefs = context.getSharedPreferences("update", Context.MODE_PRIVATE);
		try
		{
			mCurVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch(Exception e)
		{
		}
		mCurVersion = mPrefs.getInt("version", mCurVersion);
	}
	public boolean isFileExist(String strName)
	{
		return new File(mSavePath + strName).exists();
	}
	public void Run()
	{
		int nNewest, nOldest;
		ArrayList<String> names = new ArrayList<String>();
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(mStrRootURL + "version.txt").openStream()));
			// The first line is "newest oldest", and each later line with exactly two fields is
			// "name size". For example, "2 1", "a.dat 3" and "b.dat 5" give nNewest 2, nOldest 1
			// and mAllWillDownSize 8. Other lines are skipped, and a missing or short first line
			// throws and ends in -1.
			String[] s = in.readLine().trim().split("\\s+");
			nNewest = Integer.parseInt(s[0]);
			nOldest = Integer.parseInt(s[1]);
			String line;
			while((line = in.readLine()) != null)
			{
				s = line.trim().split("\\s+");
				if(s.length == 2)
				{
					names.add(s[0]);
					mAllWillDownSize += Integer.parseInt(s[1]);
				}
			}
			in.close();
		}
		catch(Exception e)
		{
			mMsgHandler.sendEmptyMessage(-1);
			return;
		}
		if(mCurVersion < nOldest)
		{
			mMsgHandler.sendEmptyMessage(-3);
			return;
		}
		// When the app is already current, mNeedUpdateFileCount keeps its initial 0, so nothing is
		// downloaded but codes 3 and 2 are still sent.
		if(mCurVersion < nNewest)
		{
			mNeedUpdateFileCount = names.size();
		}
		mMsgHandler.sendEmptyMessage(3);
		try
		{
			// mDownFileIndex and mAllDownedSize are fields so the handler can read progress while
			// this thread runs; each file overwrites any older copy.
			for(mDownFileIndex = 0; mDownFileIndex < mNeedUpdateFileCount; mDownFileIndex++)
			{
				mMsgHandler.sendEmptyMessage(0);
				String strName = names.get(mDownFileIndex);
				InputStream is = new URL(mStrRootURL + strName).openStream();
				FileOutputStream fos = new FileOutputStream(mSavePath + strName);
				byte[] buf = new byte[4096];
				int n;
				while((n = is.read(buf)) > 0)
				{
					fos.write(buf, 0, n);
					mAllDownedSize += n;
					mMsgHandler.sendEmptyMessage(1);
				}
				fos.close();
				is.close();
			}
		}
		catch(Exception e)
		{
			mMsgHandler.sendEmptyMessage(-2);
			return;
		}
		// The version is saved only after every file has downloaded, so a failure (-2) keeps the
		// old version and the next Run fetches all files again.
		if(mCurVersion < nNewest)
		{
			mCurVersion = nNewest;
			mPrefs.edit().putInt("version", mCurVersion).commit();
		}
		mMsgHandler.sendEmptyMessage(2);
	}
}
