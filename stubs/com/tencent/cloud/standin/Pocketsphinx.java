/*
 * Not part of any Tencent SDK: a helper shared by the stand-ins for Tencent's speech recognition
 * services (com.tencent.aai real-time recognition, com.tencent.cloud.qcloudasrsdk flash recognition).
 * It gets the text of 16 kHz mono 16-bit audio from Debian's pocketsphinx (packages pocketsphinx and
 * pocketsphinx-en-us: the US English model is the one Debian serves), with each word's times.
 */
package com.tencent.cloud.standin;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Pocketsphinx {

    public static final int SAMPLE_RATE = 16000;
    private static final String MODEL_DIR = "/usr/share/pocketsphinx/model/en-us";
    /** A word line of `-time yes`: word, start s, end s, posterior probability. */
    private static final Pattern WORD_LINE =
            Pattern.compile("^(\\S+) (\\d+\\.\\d+) (\\d+\\.\\d+) (-?\\d+(?:\\.\\d+)?)$");

    /** One recognised word, times in ms from the start of the audio. */
    public static final class Word {
        public final String text;
        public final long startMs;
        public final long endMs;
        public final double confidence;

        Word(String text, long startMs, long endMs, double confidence) {
            this.text = text;
            this.startMs = startMs;
            this.endMs = endMs;
            this.confidence = confidence;
        }
    }

    /** One stretch of speech pocketsphinx's own voice detection found, with its words. */
    public static final class Utterance {
        public final List<Word> words = new ArrayList<>();

        public String text() {
            StringBuilder sb = new StringBuilder();
            for (Word w : words) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(w.text);
            }
            return sb.toString();
        }

        public long startMs() {
            return words.get(0).startMs;
        }

        public long endMs() {
            return words.get(words.size() - 1).endMs;
        }
    }

    private Pocketsphinx() {
    }

    /** Transcribes a 16 kHz mono 16-bit PCM WAV file with a 44-byte header. */
    public static List<Utterance> transcribe(File wav, long timeoutMs) throws IOException {
        if (!new File(MODEL_DIR, "en-us/mdef").isFile()) {
            throw new IOException("pocketsphinx model missing: " + MODEL_DIR + " (Debian package pocketsphinx-en-us)");
        }
        Exec.Result r = Exec.run(Arrays.asList("pocketsphinx_continuous",
                "-infile", wav.getAbsolutePath(),
                "-hmm", MODEL_DIR + "/en-us",
                "-lm", MODEL_DIR + "/en-us.lm.bin",
                "-dict", MODEL_DIR + "/cmudict-en-us.dict",
                "-samprate", String.valueOf(SAMPLE_RATE),
                "-time", "yes",
                "-logfn", "/dev/null"), timeoutMs);
        if (r.exitCode != 0) {
            throw new IOException("pocketsphinx_continuous failed with exit code " + r.exitCode);
        }
        return parse(r.stdoutText());
    }

    /** Transcribes count samples from the array (written to a temporary WAV file in dir first). */
    public static List<Utterance> transcribe(File dir, short[] samples, int count, long timeoutMs) throws IOException {
        File wav = File.createTempFile("segment", ".wav", dir);
        try {
            writeWav(wav, samples, count);
            return transcribe(wav, timeoutMs);
        } finally {
            wav.delete();
        }
    }

    /** Joins the utterances' text with spaces. */
    public static String text(List<Utterance> utterances) {
        StringBuilder sb = new StringBuilder();
        for (Utterance u : utterances) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(u.text());
        }
        return sb.toString();
    }

    /** Output of `-time yes`: per utterance, a hypothesis line, then "<s>", word lines, "</s>". */
    static List<Utterance> parse(String output) {
        List<Utterance> utterances = new ArrayList<>();
        Utterance current = null;
        for (String line : output.split("\n")) {
            Matcher m = WORD_LINE.matcher(line.trim());
            if (!m.matches()) continue;
            String token = m.group(1);
            if (token.equals("<s>")) {
                current = new Utterance();
                continue;
            }
            if (token.equals("</s>")) {
                if (current != null && !current.words.isEmpty()) utterances.add(current);
                current = null;
                continue;
            }
            // Fillers: <sil>, [NOISE], ++NOISE++ and the like carry no words.
            if (token.startsWith("<") || token.startsWith("[") || token.startsWith("+")) continue;
            if (current == null) current = new Utterance();
            current.words.add(new Word(token.replaceAll("\\(\\d+\\)$", ""),
                    Math.round(Double.parseDouble(m.group(2)) * 1000),
                    Math.round(Double.parseDouble(m.group(3)) * 1000),
                    Double.parseDouble(m.group(4))));
        }
        if (current != null && !current.words.isEmpty()) utterances.add(current);
        return utterances;
    }

    /** Writes 16 kHz mono 16-bit little-endian PCM with a 44-byte WAV header. */
    public static void writeWav(File file, short[] samples, int count) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            int dataBytes = count * 2;
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataBytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataBytes));
            for (int i = 0; i < count; i++) {
                out.writeShort(Short.reverseBytes(samples[i]));
            }
        }
    }
}
