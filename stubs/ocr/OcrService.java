/*
 * Stand-in for the cloud OCR service that PictureToTextActivity sends pictures to (the repo holds no
 * client for it; its answer is the JSON PicToTextData reads). recognize runs Debian's tesseract
 * (packages tesseract-ocr, tesseract-ocr-chi-sim, tesseract-ocr-eng) on the image with Simplified
 * Chinese and English, and answers one entry a printed line:
 *   {"log_id": n, "words_result_num": k, "words_result": [{"words": "...", "probability":
 *    {"average": a, "min": m, "variance": v}}]}   (probability: tesseract's word confidences, 0..1)
 * or, on failure, {"log_id": n, "error_code": "...", "error_msg": "..."}.
 */
package ocr;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public final class OcrService {
    /** Error codes in the style of the cloud OCR services. */
    public static final String ERROR_IMAGE_EMPTY = "216200";
    public static final String ERROR_IMAGE_FORMAT = "216201";
    public static final String ERROR_INTERNAL = "282000";
    private static final String LANGUAGES = "chi_sim+eng";
    private static final long TIMEOUT_MS = 120_000;

    private OcrService() {
    }

    /**
     * Reads the printed text of the image file (PNG, JPEG, BMP, TIFF, ...). Blocks while tesseract
     * runs (about a second): call it off the main thread. Never returns null.
     */
    public static String recognize(File image) {
        long logId = System.currentTimeMillis() * 1000 + ThreadLocalRandom.current().nextInt(1000);
        if (image == null || !image.isFile() || image.length() == 0) {
            return error(logId, ERROR_IMAGE_EMPTY, "image is empty or missing: " + image);
        }
        String tsv;
        try {
            tsv = runTesseract(image);
        } catch (TesseractException e) {
            return error(logId, ERROR_IMAGE_FORMAT, "image format error: " + e.getMessage());
        } catch (IOException e) {
            return error(logId, ERROR_INTERNAL, "internal error: " + e.getMessage());
        }
        JsonArray results = new JsonArray();
        for (List<String[]> line : lines(tsv)) {
            StringBuilder words = new StringBuilder();
            List<Double> confidences = new ArrayList<>();
            for (String[] row : line) {
                String token = row[11].trim();
                if (words.length() > 0 && !(isCjk(words.codePointBefore(words.length())) || isCjk(token.codePointAt(0)))) {
                    words.append(' ');
                }
                words.append(token);
                double conf = Double.parseDouble(row[10]);
                if (conf >= 0) confidences.add(conf / 100.0);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("words", words.toString());
            if (!confidences.isEmpty()) entry.add("probability", probability(confidences));
            results.add(entry);
        }
        JsonObject json = new JsonObject();
        json.addProperty("log_id", logId);
        json.addProperty("words_result_num", results.size());
        json.add("words_result", results);
        return json.toString();
    }

    /** The words (level 5 rows with text) of tesseract's TSV, grouped by page, block, paragraph and line. */
    private static List<List<String[]>> lines(String tsv) {
        Map<String, List<String[]>> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] cols = row.split("\t", -1);
            if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) continue;
            String key = cols[1] + "/" + cols[2] + "/" + cols[3] + "/" + cols[4];
            lines.computeIfAbsent(key, k -> new ArrayList<>()).add(cols);
        }
        return new ArrayList<>(lines.values());
    }

    private static JsonObject probability(List<Double> values) {
        double sum = 0;
        double min = 1;
        for (double v : values) {
            sum += v;
            min = Math.min(min, v);
        }
        double average = sum / values.size();
        double variance = 0;
        for (double v : values) variance += (v - average) * (v - average);
        variance /= values.size();
        JsonObject p = new JsonObject();
        p.addProperty("average", average);
        p.addProperty("min", min);
        p.addProperty("variance", variance);
        return p;
    }

    /** Chinese characters and CJK punctuation are written without spaces between them. */
    private static boolean isCjk(int codePoint) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** tesseract IMAGE stdout -l chi_sim+eng tsv */
    private static String runTesseract(File image) throws IOException {
        File out = File.createTempFile("ocr", ".tsv");
        File err = File.createTempFile("ocr", ".err");
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout",
                    "-l", LANGUAGES, "tsv")
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(out)
                    .redirectError(err);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            process = builder.start();
            if (!process.waitFor(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new IOException("tesseract timed out after " + TIMEOUT_MS + " ms");
            }
            if (process.exitValue() != 0) {
                String[] messages = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim().split("\n");
                throw new TesseractException(messages[messages.length - 1]);
            }
            return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("tesseract interrupted");
        } finally {
            if (process != null && process.isAlive()) process.destroyForcibly();
            out.delete();
            err.delete();
        }
    }

    private static String error(long logId, String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("log_id", logId);
        json.addProperty("error_code", code);
        json.addProperty("error_msg", message);
        return json.toString();
    }

    /** tesseract ran and refused the image. */
    private static final class TesseractException extends IOException {
        TesseractException(String message) {
            super(message);
        }
    }
}
