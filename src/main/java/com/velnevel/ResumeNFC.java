/*
 * Re-enables NFC foreground dispatch for the AIR activity using the adapter and pending intent
 * stored in ListenToNFC, and does nothing when no adapter is stored.
 */
package com.velnevel;

import android.app.Activity;
import android.nfc.NfcAdapter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ResumeNFC implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) 
	{
		
		 onResume(ctx.getActivity());
		return null;
	}
	
	public static void onResume(Activity activity) {
		NfcAdapter nfcAdapter = ListenToNFC.nfcAdapter;
		if (nfcAdapter != null) 
		{
		        // Null filters and tech lists send every NFC tag intent to this activity while it
		        // is in front.
		        nfcAdapter.enableForegroundDispatch(activity, ListenToNFC.pendingIntent, null, null);
		}
	}
}
