// Stand-in for AIR's Java extension API.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

public abstract class FREContext
{
	public final ArrayList<String> events = new ArrayList<>();
	public Activity activity;

	public Activity getActivity()
	{
		return activity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/**
	 * Records events; AIR instead dispatches them to ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level)
	{
		events.add(code + " " + level);
	}
}
