package recording;

/** The end of AudioRecorder.saveAs, on the main thread. */
public interface RecordSaveCallback {

    void onFailure();

    void onSuccess();
}
