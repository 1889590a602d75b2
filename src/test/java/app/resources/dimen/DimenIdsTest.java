/*
 * Checks by reflection that DimenIds has more than 300 static int fields and that their values
 * strictly increase when the fields are sorted by name.
 */
package app.resources.dimen;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class DimenIdsTest {
    @Test
    public void loadsWithEveryValueLargerThanTheOneBeforeInNameOrder() throws Exception {
        Class<?> ids = Class.forName("app.resources.dimen.DimenIds");
        // TreeMap orders entries by field name, and that is the order in which the values are
        // compared.
        Map<String, Integer> byName = new TreeMap<>();
        for (Field field : ids.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                byName.put(field.getName(), field.getInt(null));
            }
        }
        assertTrue(byName.size() > 300);
        // Starting at 0 means the first value must also be positive.
        int previous = 0;
        String previousName = "";
        for (Map.Entry<String, Integer> id : byName.entrySet()) {
            // The message names the field and the one before it, so a failure shows where the
            // order breaks.
            assertTrue(id.getKey() + " after " + previousName, id.getValue() > previous);
            previous = id.getValue();
            previousName = id.getKey();
        }
    }
}
