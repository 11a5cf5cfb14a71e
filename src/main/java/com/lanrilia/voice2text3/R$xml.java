/*
 * Names three xml resources as int identifiers, consecutive from 2131951616 in name order.
 */
package com.lanrilia.voice2text3;

public final class R$xml {
    public static final int backup_rules = 2131951616;
    public static final int data_extraction_rules = 2131951617;
    public static final int file_paths = 2131951618;

    private R$xml() {
    }
}
