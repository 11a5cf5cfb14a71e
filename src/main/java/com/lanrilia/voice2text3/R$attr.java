/*
 * Names the six custom attributes whose values R$styleable.WaveView repeats in the same order, so
 * a change here has to be matched there.
 */
package com.lanrilia.voice2text3;

public final class R$attr {
    public static final int baselineColor = 2130968677;
    public static final int invalidateTime = 2130969099;
    public static final int maxValue = 2130969299;
    public static final int space = 2130969880;
    public static final int waveColor = 2130970106;
    public static final int waveStokeWidth = 2130970112;

    private R$attr() {
    }
}
