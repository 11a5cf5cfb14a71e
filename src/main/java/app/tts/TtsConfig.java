/*
 * Holds text-to-speech settings as public mutable fields with defaults, covering mode, millisecond
 * timeouts, pitch, speaker, voice name, speed and volume.
 */
package app.tts;

import com.tencent.cloud.libqcloudtts.TtsMode;

/**
 * TTS 配置参数
 */
public class TtsConfig {

    /**
     * TTS 类型
     */
    public TtsMode mode = TtsMode.ONLINE;

    /**
     * 连接超时，毫秒
     */
    public int connectTimeoutMs = 15000;

    /**
     * 读取超时，毫秒
     */
    public int readTimeoutMs = 30000;

    /**
     * Five minutes, in milliseconds.
     */
    public int recordTimeoutMs = 300000;

    public int requestCode = 1001;

    public float pitch = 0f;

    public Float pitchOverride = 0f;

    public int speakerType = 1;

    /**
     * 发音人名称
     */
    public String voiceName = "";

    /**
     * 语速
     */
    public float speed = 1.0f;

    /**
     * 音量
     */
    public float volume = 1.0f;

}
