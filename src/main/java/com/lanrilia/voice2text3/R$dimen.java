/*
 * Maps dimension resource names to int identifiers: first a dp_ run, then a font_size_ run. Each
 * identifier has to be resolved through the resources to get a size, since the int here is not
 * itself a measurement.
 */
package com.lanrilia.voice2text3;

public final class R$dimen {
    /**
     * Names sort as text, not by their number. dp_10 (2131165332) follows dp_1, and dp_3
     * (2131165345) comes only after dp_26 (2131165344). The suffix cannot be used to order these
     * constants or step through them.
     */
    public static final int dp_1 = 2131165331;
    public static final int dp_10 = 2131165332;
    public static final int dp_11 = 2131165333;
    public static final int dp_12 = 2131165334;
    public static final int dp_13 = 2131165335;
    public static final int dp_14 = 2131165336;
    public static final int dp_15 = 2131165337;
    public static final int dp_16 = 2131165338;
    public static final int dp_18 = 2131165339;
    public static final int dp_20 = 2131165340;
    public static final int dp_22 = 2131165341;
    public static final int dp_23 = 2131165342;
    public static final int dp_24 = 2131165343;
    public static final int dp_26 = 2131165344;
    public static final int dp_3 = 2131165345;
    public static final int dp_30 = 2131165346;
    public static final int dp_36 = 2131165347;
    public static final int dp_38 = 2131165348;
    public static final int dp_4 = 2131165349;
    public static final int dp_40 = 2131165350;
    public static final int dp_44 = 2131165351;
    public static final int dp_46 = 2131165352;
    public static final int dp_47 = 2131165353;
    public static final int dp_49 = 2131165354;
    public static final int dp_5 = 2131165355;
    public static final int dp_50 = 2131165356;
    public static final int dp_52 = 2131165357;
    public static final int dp_56 = 2131165358;
    public static final int dp_59 = 2131165359;
    public static final int dp_6 = 2131165360;
    public static final int dp_60 = 2131165361;
    public static final int dp_62 = 2131165362;
    public static final int dp_68 = 2131165363;
    public static final int dp_70 = 2131165364;
    public static final int dp_8 = 2131165365;
    public static final int dp_80 = 2131165366;
    public static final int dp_90 = 2131165367;
    /**
     * The font_size_ run starts at 2131165371, four numbers past dp_90 at 2131165367, so the two
     * runs do not form one contiguous block.
     */
    public static final int font_size_10 = 2131165371;
    public static final int font_size_12 = 2131165372;
    public static final int font_size_13 = 2131165373;
    public static final int font_size_14 = 2131165374;
    public static final int font_size_15 = 2131165375;
    public static final int font_size_16 = 2131165376;
    public static final int font_size_18 = 2131165377;
    public static final int font_size_19 = 2131165378;
    public static final int font_size_20 = 2131165379;
    public static final int font_size_22 = 2131165380;
    public static final int font_size_24 = 2131165381;
    public static final int font_size_26 = 2131165382;
    public static final int font_size_28 = 2131165383;
    public static final int font_size_30 = 2131165384;
    public static final int font_size_35 = 2131165385;
    public static final int font_size_40 = 2131165386;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$dimen() {
    }
}
