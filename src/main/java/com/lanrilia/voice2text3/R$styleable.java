/*
 * Lists the WaveView attribute set, together with each attribute's position in it, for reading a
 * TypedArray.
 */
package com.lanrilia.voice2text3;

public final class R$styleable {
    /**
     * The array repeats the R$attr values in order, baselineColor through waveStokeWidth. Each
     * index constant below must match its position; for example, WaveView_waveColor = 4 reads
     * 2130970106.
     */
    public static final int[] WaveView = {2130968677, 2130969099, 2130969299, 2130969880, 2130970106, 2130970112};
    public static final int WaveView_baselineColor = 0;
    public static final int WaveView_invalidateTime = 1;
    public static final int WaveView_maxValue = 2;
    public static final int WaveView_space = 3;
    public static final int WaveView_waveColor = 4;
    public static final int WaveView_waveStokeWidth = 5;

    private R$styleable() {
    }
}
