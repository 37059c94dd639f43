/*
 * Checks that a MutableExtras starts empty, that one built from another holds its entries, and
 * that a later put replaces a value in the copy alone.
 */
package extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MutableExtrasTest {

    @Test
    public void startsFromOtherExtrasAndReplacesValues() {
        Extras.Key title = new Extras.Key();
        Extras.Key count = new Extras.Key();
        MutableExtras first = new MutableExtras();
        assertTrue(first.getMap().isEmpty());
        first.putExtra(title, "Inbox");
        first.putExtra(count, 1);

        MutableExtras second = new MutableExtras(first);
        second.putExtra(count, 2);
        assertEquals("Inbox", second.getMap().get(title));
        assertEquals(2, second.getMap().get(count));
        // The source still holds 1, so the copy does not share the source's map.
        assertEquals(1, first.getMap().get(count));
    }
}
