/*
 * Maps the TtsConfig's speed and volume onto two integer seek bars and back: the speed bar counts
 * tenths of a unit from SPEED_MIN, and the volume bar counts whole units from VOLUME_MIN. onCreate
 * loads the config into the bars, and every bar move rewrites both labels. Only confirm writes the
 * bars back into the same config object, then notifies the listener and dismisses. Cancel leaves
 * the config as it was.
 */
package app.tts;

import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lanrilia.voice2text3.R;

import java.util.Locale;

/**
 * Sets the speed and the volume of the synthesized voice. The values travel in the TtsConfig as the
 * text-to-audio screen reads them: speed in {@code pitch} (-2 … 6, 0 = normal, as
 * TtsController.setOnlineVoiceSpeed takes it) and volume in {@code pitchOverride} (-10 … 10, 0 =
 * normal, as setOnlineVoiceVolume takes it). Confirm hands the config to the listener.
 */
public class VoiceSpeedDialog extends AppCompatDialog {

    /**
     * These bounds are what clamp reads: a stored value outside them lands on the nearest end of
     * its bar.
     */
    public static final float SPEED_MIN = -2f;
    public static final float SPEED_MAX = 6f;
    public static final float VOLUME_MIN = -10f;
    public static final float VOLUME_MAX = 10f;
    /** The speed moves in steps of 0.1. */
    private static final int SPEED_STEPS_PER_UNIT = 10;

    /**
     * Gets the very config object passed to the constructor, with its fields already updated from
     * the bars.
     */
    public interface OnSpeedSelectedListener {
        void onSpeedSelected(TtsConfig config);
    }

    /**
     * Shared with the caller, since confirm changes its fields in place.
     */
    private final TtsConfig config;
    private OnSpeedSelectedListener listener;
    private SeekBar speedBar;
    private SeekBar volumeBar;
    private TextView speedText;
    private TextView volumeText;

    public VoiceSpeedDialog(Context context, TtsConfig config) {
        super(context, R.style.ToolDialog);
        this.config = config;
    }

    public VoiceSpeedDialog setOnSpeedSelectedListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_setting);
        speedBar = findViewById(R.id.voice_speed_seekbar);
        volumeBar = findViewById(R.id.voice_volume_seekbar);
        speedText = findViewById(R.id.tv_speed_progress);
        volumeText = findViewById(R.id.tv_volume_progress);

        // 8 units times 10 steps gives a max of 80, while the volume bar gets 20, one step per
        // unit.
        speedBar.setMax((int) ((SPEED_MAX - SPEED_MIN) * SPEED_STEPS_PER_UNIT));
        volumeBar.setMax((int) (VOLUME_MAX - VOLUME_MIN));
        // A null volume counts as normal, 0.
        float volume = config.pitchOverride != null ? config.pitchOverride : 0f;
        // Example: a pitch of 1.25 gives (1.25 + 2) × 10 = 32.5, rounded to 33, which reads back
        // as 1.3.
        speedBar.setProgress(Math.round((clamp(config.pitch, SPEED_MIN, SPEED_MAX) - SPEED_MIN) * SPEED_STEPS_PER_UNIT));
        volumeBar.setProgress(Math.round(clamp(volume, VOLUME_MIN, VOLUME_MAX) - VOLUME_MIN));
        // Needed because the change listener is attached only below, so the setProgress calls
        // above do not refresh the labels.
        showValues();

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, and both bars share this listener, so both
                // labels are redrawn each time.
                showValues();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        speedBar.setOnSeekBarChangeListener(onChange);
        volumeBar.setOnSeekBarChangeListener(onChange);

        findViewById(R.id.voice_setting_cancel).setOnClickListener(v -> cancel());
        // The config's fields are set before the listener sees it, and cancel skips this step
        // entirely.
        findViewById(R.id.voice_setting_ok).setOnClickListener(v -> {
            config.pitch = speed();
            config.pitchOverride = volume();
            if (listener != null) {
                listener.onSpeedSelected(config);
            }
            dismiss();
        });
    }

    private float speed() {
        // The float cast keeps the tenths: progress 33 gives -2 + 3.3 = 1.3, where integer
        // division would give -2 + 3 = 1.
        return SPEED_MIN + (float) speedBar.getProgress() / SPEED_STEPS_PER_UNIT;
    }

    private float volume() {
        return VOLUME_MIN + volumeBar.getProgress();
    }

    private void showValues() {
        // Locale.US keeps the decimal point a dot whatever the device locale.
        speedText.setText(String.format(Locale.US, "%.1f", speed()));
        volumeText.setText(String.format(Locale.US, "%.0f", volume()));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
