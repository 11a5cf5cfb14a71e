package recording;

import android.content.Context;

import com.lanrilia.voice2text3.App;

import java.io.File;

/**
 * The recording screen's working file: the raw PCM (16 kHz mono 16-bit) that AudioRecorder writes
 * and saveAs turns into a WAV. It lives in the app's cache until it is discarded.
 */
public class RecordFileManager {

    private static final String RECORD_DIR = "audio_record";
    private static final String RECORD_FILE = "record.pcm";

    private RecordFileManager() {
    }

    /** The working PCM file; its folder exists, the file itself only once something is recorded. */
    public static File getRecordFile() {
        return recordFile(App.getContext());
    }

    /** Discards the recording made so far. */
    public static void clear(Context context) {
        File file = recordFile(context);
        if (file.exists()) {
            file.delete();
        }
    }

    private static File recordFile(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), RECORD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, RECORD_FILE);
    }
}
