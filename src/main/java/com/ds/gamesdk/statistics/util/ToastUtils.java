/*
 * Shows a short toast on the UI thread and ignores a null context or null or empty text; the
 * context must be an Activity, because it is cast in order to call runOnUiThread.
 */
package com.ds.gamesdk.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils
{

    private static Toast toast;
	
    public static void toastShow(final Context context , final String str) {  
    	if(str==null||TextUtils.isEmpty(str)||context==null){
    		return;
    	}
    	((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				toast = Toast.makeText(context , str , Toast.LENGTH_SHORT);
			    	toast.show();
			}
		});
        
    }  

  
  
}
