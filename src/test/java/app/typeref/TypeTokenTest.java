/*
 * Checks that TypeToken instances compare by the type they hold, whether built with get or as an
 * anonymous subclass, and that a raw subclass is rejected.
 */
package app.typeref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.List;

public class TypeTokenTest {

    @Test
    @SuppressWarnings("rawtypes")
    public void equalByTypeAcrossGetAndSubclass() {
        TypeToken<String> anonymous = new TypeToken<String>() {};
        assertEquals(TypeToken.get(String.class), anonymous);
        assertEquals(TypeToken.get(String.class).hashCode(), anonymous.hashCode());
        // Gson's own TypeToken builds the List<String> Type passed to get, so equality is tested
        // against a parameterized type made outside this class.
        java.lang.reflect.Type listOfString =
                com.google.gson.reflect.TypeToken.getParameterized(List.class, String.class).getType();
        assertEquals(TypeToken.get(listOfString), new TypeToken<List<String>>() {});
        assertEquals(List.class, new TypeToken<List<String>>() {}.getRawType());
        // The raw List and List<String> differ, so equality compares the full type and not just
        // the raw class.
        assertNotEquals(TypeToken.get(List.class), new TypeToken<List<String>>() {});
        try {
            new TypeToken() {};
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
    }
}
