/*
 * Registers the AIR-facing functions and holds the static state they share: recorder, track,
 * writer thread, buffer size, peak and flags. createContext builds one context whose getFunctions
 * binds a headset-plug receiver to the application context, then maps the names AIR calls to
 * function objects. notifyDevices sends status events through the most recently created context,
 * so a context must exist before any function reports an event.
 */
package com.velnevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class DevicesExtension implements FREExtension
{
	public static Context appContext;
	public static AudioRecord recorder;
	public static AudioTrack audioTrack;
	public static Thread recordingThread;
	public static int bufferSize;
	public static int recorderPeak;
	/**
	 * Volatile so a write on one thread is seen by reads on another, such as the receiver thread
	 * and the recording thread.
	 */
	public static volatile boolean isRecording;
	public static volatile boolean isWiredHeadsetOn;
	public static boolean doesWriteAudioInFile = true;
	/**
	 * Overwritten on every createContext call; notifyDevices throws NullPointerException if no
	 * context was ever created.
	 */
	private static FREContext context;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String type)
	{
		context = new FREContext()
		{
			@Override
			public Map<String, FREFunction> getFunctions()
			{
				bind(getActivity().getApplicationContext());
				Map<String, FREFunction> functions = new HashMap<>();
				functions.put("startRecording", new StartRecording());
				functions.put("stopRecording", new StopRecording());
				functions.put("setWriteAudioInFile", new SetWriteAudioInFile());
				functions.put("showToast", new ShowToast());
				functions.put("listenToNFC", new ListenToNFC());
				functions.put("resumeNFC", new ResumeNFC());
				functions.put("getRecorderPeak", new GetRecorderPeak());
				return functions;
			}

			@Override
			public void dispose()
			{
			}
		};
		return context;
	}

	// Keeps isWiredHeadsetOn current, once per application context.
	private static void bind(Context app)
	{
		// A different application context registers a second receiver, and the earlier receiver
		// stays registered.
		if (app == appContext) return;
		appContext = app;
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context c, Intent intent)
			{
				// A state of 1 means plugged; any other value, or a missing extra (default 0),
				// counts as unplugged.
				isWiredHeadsetOn = intent.getIntExtra("state", 0) == 1;
			}
		}, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	public void dispose()
	{
	}

	public static void notifyDevices(String code, String level)
	{
		context.dispatchStatusEventAsync(code, level);
	}
}
