package com.velnevel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StopRecording implements FREFunction
{
	public static final String TAG = "StartRecording";
		
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		if (DevicesExtension.recorder != null)
		{  
			DevicesExtension.recorder.stop();
			DevicesExtension.audioTrack.stop();
			// Clearing isRecording ends the writer loop, which then closes the file; no join is
			// done.
			DevicesExtension.isRecording = false;
			DevicesExtension.recordingThread = null;
			
		}
		return null;
	}	
}
