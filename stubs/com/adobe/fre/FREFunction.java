// Stand-in for AIR's Java extension API.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext ctx, FREObject[] args);
}
