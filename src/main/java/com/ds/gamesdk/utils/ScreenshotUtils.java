/*
 * Captures the given activity with Falcon into a folder named after the app, then broadcasts a
 * media-scan intent so the system media store picks up the image.
 */
package com.ds.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ds.commom.Log;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.jraska.falcon.Falcon;

import java.io.File;
import java.io.IOException;

public class ScreenshotUtils {
	public static void copytocustompicturelib(Activity context) throws IOException {
		// The file name is the seconds since the epoch plus .png, so two shots in the same second
		// reuse one file.
		File saveFile = createFile(context, CommonFunctionUtils.getAppName(context), (System.currentTimeMillis() / 1000) + ".png");
		Falcon.takeScreenshot(context, saveFile);
		Uri uri = Uri.fromFile(saveFile);
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				context.sendBroadcast(intent);
		
	}

	/**
	 * Creates the folder and an empty file when they are absent, and returns the file; a file that
	 * already exists is reused as is.
	 */
	public static File createFile(Context context, String foldername, String filename) throws IOException {
		String subForder = getRealPath(context) + "/" + foldername + "/";
		File foder = new File(subForder);
		if (!foder.exists()) {
			foder.mkdirs();
		}
		File myCaptureFile = new File(subForder, filename);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
		return myCaptureFile;
	}
	
	/**
	 * Returns the external storage root when it is mounted, and the app cache directory otherwise.
	 */
	public static String getRealPath(Context context){
		String realPath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			realPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			Log.i("realPath1 = " + realPath);
		} else {
			realPath = context.getCacheDir().getPath();
			Log.i("realPath2 = " + realPath);
		}
		return realPath;
	}
}
