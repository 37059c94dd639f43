/*
 * Extras whose map starts as a copy of another Extras' entries (none by default) and accepts added
 * or replaced keys through putExtra.
 */
package extras;

public final class MutableExtras extends Extras {
    public MutableExtras() {
        this(Extras.Empty.INSTANCE);
    }

    public MutableExtras(Extras initialExtras) {
        super();
        getMap().putAll(initialExtras.getMap());
    }

    public final void putExtra(Extras.Key key, Object value) {
        getMap().put(key, value);
    }
}
