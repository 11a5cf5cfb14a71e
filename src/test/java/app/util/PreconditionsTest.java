/*
 * Checks that Preconditions compares ints and longs without subtraction overflow, and that its
 * positive-value guards reject zero with a named message.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void comparesWithoutOverflowAndRejectsZero() {
        // Integer.MIN_VALUE - 1 would wrap to Integer.MAX_VALUE and give a positive sign, so -1
        // here proves the comparison does not rest on a plain subtraction.
        assertEquals(-1, Preconditions.compareInt(Integer.MIN_VALUE, 1));
        assertEquals(1, Preconditions.compareLong(Long.MAX_VALUE, -1L));
        assertEquals(0, Preconditions.compareInt(7, 7));
        assertEquals(1, Preconditions.requirePositiveInt(1, "n"));
        try {
            Preconditions.requirePositiveInt(0, "count");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("count > 0 required but it was 0", e.getMessage());
        }
        try {
            Preconditions.requirePositiveLong(0L, "size");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
