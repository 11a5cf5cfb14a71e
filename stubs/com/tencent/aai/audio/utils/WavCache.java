/*
 * Stand-in for com.tencent.aai.audio.utils.WavCache of Tencent Cloud's real-time speech recognition
 * SDK: writes recorded 16 kHz mono 16-bit PCM to a .pcm file and turns it into a .wav file beside it.
 */
package com.tencent.aai.audio.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WavCache {
    private static final String TAG = "WavCache";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    /** Creates dir (and its parents) and the file dir/name; null if it cannot be created. */
    public static DataOutputStream creatPmcFileByPath(String dir, String name) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        try {
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(folder, name))));
        } catch (IOException e) {
            Log.e(TAG, "cannot create " + name + " in " + dir, e);
            return null;
        }
    }

    /** Appends length samples as little-endian 16-bit PCM. */
    public static void savePcmData(DataOutputStream dos, short[] data, int length) {
        if (dos == null) return;
        try {
            for (int i = 0; i < length; i++) {
                dos.writeShort(Short.reverseBytes(data[i]));
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write PCM", e);
        }
    }

    public static void closeDataOutputStream(DataOutputStream dos) {
        if (dos == null) return;
        try {
            dos.close();
        } catch (IOException e) {
            Log.e(TAG, "cannot close PCM", e);
        }
    }

    /**
     * Writes dir/name as a WAV file: the same name with .wav in place of .pcm (or .wav added), a
     * 44-byte header for 16 kHz mono 16-bit, then the PCM. Returns the WAV file's path, null on failure.
     */
    public static String makePCMFileToWAVFile(String dir, String name) {
        File pcm = new File(dir, name);
        String wavName = name.endsWith(".pcm") ? name.substring(0, name.length() - 4) + ".wav" : name + ".wav";
        File wav = new File(dir, wavName);
        long dataBytes = pcm.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wav)))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) CHANNELS));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * CHANNELS * BITS / 8));
            out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));
            out.writeShort(Short.reverseBytes((short) BITS));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataBytes));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return wav.getPath();
        } catch (IOException e) {
            Log.e(TAG, "cannot make " + wav, e);
            return null;
        }
    }
}
