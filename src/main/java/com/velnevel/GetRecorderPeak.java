/*
 * Hands AIR the current shared DevicesExtension.recorderPeak as an integer object, without
 * touching the recorder itself.
 */
package com.velnevel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetRecorderPeak implements FREFunction
{
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		return FREObject.newObject(DevicesExtension.recorderPeak);
	}
}
