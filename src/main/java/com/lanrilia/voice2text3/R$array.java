/*
 * Gives five array resources int identifiers for Android resource calls, with values running one
 * by one from 2130903040 in name order.
 */
package com.lanrilia.voice2text3;

public final class R$array {
    public static final int anchor_id = 2130903040;
    public static final int anchor_name = 2130903041;
    public static final int anchor_type = 2130903042;
    public static final int audio_speed = 2130903043;
    public static final int audio_wav = 2130903044;

    private R$array() {
    }
}
