/*
 * Names four style resources as int identifiers for places where Android takes a theme or style.
 * progressDialog comes last because lowercase names sort after capitalised ones.
 */
package com.lanrilia.voice2text3;

public final class R$style {
    public static final int Dialog_BottomDialog = 2131820827;
    public static final int Style_customDialog = 2131821006;
    public static final int Theme_Voice2text = 2131821241;
    public static final int progressDialog = 2131821692;

    private R$style() {
    }
}
