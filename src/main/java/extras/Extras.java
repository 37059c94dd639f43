/*
 * Subclasses share a mutable HashMap through getMap, while the singleton Empty returns an
 * immutable empty map instead.
 */
package extras;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A map of extras by key.
 */
public abstract class Extras {
    private final Map<Key, Object> map = new HashMap<>();

    public Map<Key, Object> getMap() {
        return map;
    }

    public static final class Empty extends Extras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public Map<Key, Object> getMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * Has no equals override, so each Key matches only itself.
     */
    public static final class Key {
    }
}
