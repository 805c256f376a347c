/*
 * Shows the first argument as a long Android toast and also passes it to
 * DevicesExtension.notifyDevices under the TOAST label.
 */
package com.velnevel;

import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowToast implements FREFunction
{
	public static final String TAG = "ShowToast";
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		Log.i(TAG, "in ShowToast");
		// Stays empty if the argument is missing or not a string, so an empty toast is shown.
		String toast = "";
	
		// fill toast
		try {toast = args[0].getAsString();} catch(Exception e){}
		
		DevicesExtension.notifyDevices("TOAST", toast);	

		Toast.makeText(DevicesExtension.appContext, toast, Toast.LENGTH_LONG).show();
		return null;
	}
	
}
