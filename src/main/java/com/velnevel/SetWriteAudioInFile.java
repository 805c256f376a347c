/*
 * Sets the shared flag that decides whether the recording loop saves audio to its file; a missing
 * or non-Boolean argument leaves the flag unchanged.
 */
package com.velnevel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SetWriteAudioInFile implements FREFunction
{
	public static final String TAG = "SetWriteAudioInFile";
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		try
		{
			DevicesExtension.doesWriteAudioInFile = args[0].getAsBool();
		} catch(Exception e){}
		return null;
	}	
}
