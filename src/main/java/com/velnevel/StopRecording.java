package com.velnevel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StopRecording implements FREFunction
{
	public static final String TAG = "StopRecording";
		
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		if (DevicesExtension.recorder != null)
		{  
			DevicesExtension.recorder.stop();
			DevicesExtension.audioTrack.stop();
			// Clearing isRecording ends the writer loop; join waits for it to close the file.
			DevicesExtension.isRecording = false;
			try{DevicesExtension.recordingThread.join();}catch(Exception e){}
			DevicesExtension.recordingThread = null;
			
		}
		return null;
	}	
}
