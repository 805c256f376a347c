// Stand-in for AIR's Java extension API.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
