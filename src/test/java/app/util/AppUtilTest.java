/*
 * Feeds isValidEmail one address that fits its pattern and several that must fail.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppUtil.isValidEmail: the simple pattern word@(word.)+tld, the tld 2 or more lower-case letters. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void emailCheck() {
        assertTrue(AppUtil.isValidEmail("user_1@mail.example.cn"));
        assertFalse(AppUtil.isValidEmail(""));
        assertFalse(AppUtil.isValidEmail(null));
        assertFalse(AppUtil.isValidEmail("user.example.com"));
        // A dot before the @ fails, because that part must be a single word.
        assertFalse(AppUtil.isValidEmail("first.last@example.com"));
    }
}
