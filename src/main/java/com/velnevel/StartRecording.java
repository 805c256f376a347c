/*
 * Starts microphone capture at 44100 Hz, mono, 16-bit, and runs a background thread that reads it
 * in fixed blocks. For each block the thread records the peak level, may echo the block to a wired
 * headset, and may write it to a file. The recorder, player, buffer size, thread and flags are
 * static fields on DevicesExtension, shared with the stop call. That call clears isRecording to
 * end the loop and then joins the thread. A call made while recording is already on is ignored.
 */
package com.velnevel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StartRecording implements FREFunction
{
	public static final String TAG = "StartRecording";
	
	/**
	 * This default path is kept when the first argument is missing or not a string.
	 */
	private String filePath = "/sdcard/test.pcm";
	private long launchTime;

	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		if(DevicesExtension.isRecording) return null;
		
		// fill filePath
		try{filePath = args[0].getAsString();}catch(Exception e){}
		
		
				
		createRecorder();
		// The loop compares the clock against this start time to hold off the headset echo for 500
		// ms.
		launchTime = System.currentTimeMillis(); 
		
		DevicesExtension.recorder.startRecording();
		DevicesExtension.audioTrack.play();
		
		DevicesExtension.isRecording = true;

		DevicesExtension.recordingThread = new Thread(
				new Runnable()
				{
					public void run()
					{
						writeAudioDataToFile();
					}
				},
				"AudioRecorder Thread");
		DevicesExtension.recordingThread.start();
		return null;
	}

	

	// Conversion de short vers byte
	private byte[] short2byte(short[] sData)
	{
		int shortArrsize = sData.length;
		byte[] bytes = new byte[shortArrsize * 2];

		for (int i = 0; i < shortArrsize; i++)
		{
			// Each sample becomes two bytes, high byte first; for example, 0x1234 gives 0x12 then
			// 0x34.
			bytes[i * 2] = (byte) (sData[i] >> 8 & 0xff);
			bytes[i * 2 + 1] = (byte) (sData[i] & 0xff); 
			// The source buffer is zeroed as it is converted.
			sData[i] = 0; 
		}
		return bytes;
	}

	private void writeAudioDataToFile()
	{
		int bufSize = DevicesExtension.bufferSize;
		 
		short sData[] = new short[bufSize];

		FileOutputStream os = null;
		try
		{
			os = new FileOutputStream(filePath);
		} catch (FileNotFoundException e)
		{
			DevicesExtension.notifyDevices("ERROR", e.getMessage());
		}

		while (DevicesExtension.isRecording) 
		{
			// Fills sData from the microphone, blocking until samples arrive.
			DevicesExtension.recorder.read(sData, 0, DevicesExtension.bufferSize);
			// play the buffer back on wired headsets, after a short delay
			
			 if(DevicesExtension.isWiredHeadsetOn && System.currentTimeMillis() - launchTime > 500)
			 { 
				 DevicesExtension.audioTrack.write(sData,0, bufSize);
			 }
			
			 // Tracks the largest absolute sample in this block, which is published through
			 // recorderPeak.
			 int maxInBuf = 0;
			 
			 for(int i = 0; i < bufSize; i++) 
			 {
				 if(Math.abs(sData[i]) > maxInBuf)
				 {
					 maxInBuf = Math.abs(sData[i]);
				 }
			 }
		
			DevicesExtension.recorderPeak = maxInBuf;
			
			try
			{
				byte bData[] = short2byte(sData);
				
				if(DevicesExtension.doesWriteAudioInFile && os != null)
				{
					// Writes bufferSize*2 bytes, which is 4096 bytes for each 2048-sample block.
					os.write(bData, 0, DevicesExtension.bufferSize * 2);
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			if (os != null)
			{
				os.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void createRecorder()
	{
		// The recorder and track are created once and reused by later start calls.
		if(DevicesExtension.recorder != null) return;
		
		DevicesExtension.bufferSize = 2048;
	
		DevicesExtension.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				44100, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, DevicesExtension.bufferSize *2);
		
		DevicesExtension.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, DevicesExtension.bufferSize * 2, AudioTrack.MODE_STREAM);
		
		DevicesExtension.audioTrack.setPlaybackRate(44100);
		
	}

}
