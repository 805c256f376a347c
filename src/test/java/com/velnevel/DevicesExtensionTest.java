/*
 * Robolectric tests that drive the extension through the function map from createContext, as AIR
 * would. setUp resets ListenToNFC's statics, builds a fresh activity and context, and feeds the
 * shadow recorder a constant sample. call idles the main looper after each function, so posted
 * broadcasts and toasts land before the assertions. record starts recording, waits for a non-zero
 * peak, stops and reads the first file back.
 */
package com.velnevel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.Toast;

import com.adobe.fre.*;

import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DevicesExtensionTest
{
	Activity activity;
	FREContext context;
	Map<String, FREFunction> functions;
	/**
	 * Volatile because the recording thread reads it through the shadow source while a test may
	 * change it.
	 */
	volatile short sample = 0x1234;

	@Before
	public void setUp()
	{
		// Statics outlive each test; without this reset, listenToNFC would skip registration after
		// the first NFC test.
		ListenToNFC.nfcAdapter = null;
		ListenToNFC.pendingIntent = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new DevicesExtension().createContext("");
		// Must be set before getFunctions, which reaches getActivity through bind.
		context.activity = activity;
		functions = context.getFunctions();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
		{
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking)
			{
				// Every sample is identical, so the peak must equal |sample|, and returning the
				// full size means reads never come up short.
				Arrays.fill(data, offset, offset + size, sample);
				return size;
			}
		});
	}

	FREObject call(String name, FREObject... args)
	{
		FREObject result = functions.get(name).call(context, args);
		ShadowLooper.idleMainLooper();
		return result;
	}

	byte[] record(String... paths) throws Exception
	{
		DevicesExtension.recorderPeak = 0;
		for (String path : paths)
		{
			call("startRecording", FREObject.newObject(path));
		}
		// Polls for up to 500 × 10 ms, about 5 s, for the recording thread to publish a peak.
		for (int i = 0; i < 500 && call("getRecorderPeak").getAsInt() == 0; i++)
		{
			Thread.sleep(10);
		}
		assertEquals(Math.abs(sample), call("getRecorderPeak").getAsInt());
		// Captured before stopping, so the test can check that stopRecording has ended the writer
		// by the time it returns.
		Thread writer = DevicesExtension.recordingThread;
		call("stopRecording");
		assertFalse(writer.isAlive());
		return Files.readAllBytes(Paths.get(paths[0]));
	}

	NfcAdapter nfcDevice()
	{
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		return NfcAdapter.getDefaultAdapter(activity);
	}

	@Test
	public void showToast()
	{
		call("showToast", FREObject.newObject("hello"));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		call("showToast");
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("TOAST hello", "TOAST "), context.events);
	}

	@Test
	public void startAndStopRecording() throws Exception
	{
		byte[] bytes = record("target/first.pcm", "target/no/a.pcm");
		assertEquals(0, bytes.length % 4096);
		// Sample 0x1234 lands high byte first: 12 34 12 …, and the length is a whole number of
		// 4096-byte blocks.
		assertArrayEquals(new byte[] {0x12, 0x34, 0x12}, Arrays.copyOf(bytes, 3));
		assertTrue(context.events.isEmpty());
		call("startRecording", FREObject.newObject("target/no/a.pcm"));
		call("stopRecording");
		// Passed as a second path while the first recording ran, this missing folder raised no
		// event; started alone, it reports ERROR.
		assertTrue(context.events.get(0).startsWith("ERROR"));
	}

	@Test
	public void setWriteAudioInFile() throws Exception
	{
		call("setWriteAudioInFile", FREObject.newObject(false));
		// With no argument the flag stays false, since the next recording writes 0 bytes.
		call("setWriteAudioInFile");
		assertEquals(0, record("target/off.pcm").length);
		call("setWriteAudioInFile", FREObject.newObject(true));
		assertTrue(record("target/on.pcm").length > 0);
	}

	@Test
	public void getRecorderPeak() throws Exception
	{
		// Math.abs promotes the short to int, so the expected peak is 32768, which does not fit in
		// a short.
		sample = -32768;
		record("target/peak.pcm");
	}

	@Test
	public void headsetPlug()
	{
		for (int state = 1; state >= 0; state--)
		{
			activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
			ShadowLooper.idleMainLooper();
			assertEquals(state == 1, DevicesExtension.isWiredHeadsetOn);
		}
	}

	@Test
	public void listenToNFCWithoutAdapter()
	{
		call("listenToNFC");
		assertNull(ListenToNFC.pendingIntent);
	}

	@Test
	public void listenToNFC() throws Exception
	{
		NfcAdapter adapter = nfcDevice();
		call("listenToNFC");
		assertSame(activity, shadowOf(adapter).getEnabledActivity());
		shadowOf(adapter).getIntent().send(activity, 0, new Intent().putExtra(NfcAdapter.EXTRA_ID, new byte[] {10, -68}));
		ShadowLooper.idleMainLooper();
		// Bytes {10, -68} become "0ABC", showing zero padding and unsigned reading.
		assertEquals(Arrays.asList("NFC 0ABC"), context.events);
	}

	@Test
	public void resumeNFC()
	{
		NfcAdapter adapter = nfcDevice();
		call("resumeNFC");
		// Resuming before listenToNFC enables no activity.
		assertNull(shadowOf(adapter).getEnabledActivity());
		call("listenToNFC");
		// A new activity checks that resumeNFC enables whichever activity the context now holds.
		context.activity = Robolectric.buildActivity(Activity.class).setup().get();
		call("resumeNFC");
		assertSame(context.activity, shadowOf(adapter).getEnabledActivity());
	}
}
