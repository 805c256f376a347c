// Stand-in for AIR's Java extension API.
package com.adobe.fre;

public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(Object value)
	{
		return new FREObject(value);
	}

	public String getAsString()
	{
		return (String) value;
	}

	public boolean getAsBool()
	{
		return (Boolean) value;
	}

	public int getAsInt()
	{
		// Casts; AIR throws FRETypeMismatchException on mismatch.
		return (Integer) value;
	}
}
