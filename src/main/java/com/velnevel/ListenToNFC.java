/*
 * Starts NFC tag listening for the calling activity and reports each tag ID to AIR as an "NFC"
 * status event in upper-case hex. Only the first call that finds an adapter registers the receiver
 * and the matching PendingIntent. Later calls reuse them, and every call hands the activity to
 * ResumeNFC.onResume.
 */
package com.velnevel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.math.BigInteger;

public class ListenToNFC implements FREFunction
{
	public static final String TAG = "ListenToNFC";
	public static NfcAdapter nfcAdapter;
	public static PendingIntent pendingIntent;

	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		Activity activity = ctx.getActivity();
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// With no NFC hardware, nothing is registered and pendingIntent stays null.
		if (nfcAdapter == null) return null;
		if (pendingIntent == null)
		{
			Context app = activity.getApplicationContext();
			app.registerReceiver(new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context c, Intent intent)
				{
					byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
					// The width keeps leading zero bytes: {10, -68} reads as unsigned 0x0ABC, and
					// "%04X" gives "0ABC".
					DevicesExtension.notifyDevices("NFC", String.format("%0" + id.length * 2 + "X", new BigInteger(1, id)));
				}
			}, new IntentFilter(TAG), Context.RECEIVER_NOT_EXPORTED);
			// setPackage keeps the broadcast inside the app to match the non-exported receiver;
			// FLAG_MUTABLE lets the system add the tag extras when it fires.
			pendingIntent = PendingIntent.getBroadcast(app, 0, new Intent(TAG).setPackage(app.getPackageName()), PendingIntent.FLAG_MUTABLE);
		}
		ResumeNFC.onResume(activity);
		return null;
	}
}
