/*
 * Replays the semicolon-separated calls in the "calls" system property on an NFC-capable test
 * device, printing each result and the events it raised. Words "true" and "false" become Boolean
 * arguments, and all other words stay strings.
 */
package com.velnevel;

import com.adobe.fre.FREObject;

import org.junit.Test;

// The start: AIR's part on the tests' device, calling -Dcalls="name arg;name".
public class Example extends DevicesExtensionTest
{
	@Test
	public void run() throws Exception
	{
		nfcDevice();
		for (String line : System.getProperty("calls").split(";"))
		{
			String[] words = line.trim().split(" ");
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++)
			{
				args[i - 1] = FREObject.newObject(words[i].matches("true|false") ? (Object) Boolean.valueOf(words[i]) : words[i]);
			}
			FREObject result = call(words[0], args);
			// Gives the recording thread time to run before the results are printed.
			Thread.sleep(10);
			System.out.println(line + " -> " + (result == null ? "" : result.getAsInt()) + " " + context.events);
			context.events.clear();
		}
	}
}
