// Stand-in for the common library's Property: a named setting value that tells its listeners when it changes
package CommonLibrary.Properties;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Property {
    private final String key;
    private final List<PropertyListener> listeners = new CopyOnWriteArrayList<>();
    private boolean set;

    protected Property(String key) {
        this.key = key;
    }

    /** The name under which the value is stored. */
    public String key() {
        return key;
    }

    /** Whether a value was given to this property, from a file or by the program. */
    public boolean isSet() {
        return set;
    }

    public void addListener(PropertyListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PropertyListener listener) {
        listeners.remove(listener);
    }

    /** Marks the value as given and tells every listener. */
    protected void changed() {
        set = true;
        for (PropertyListener listener : listeners) listener.propertyChanged(this);
    }

    /** The value as it is written to a settings file. */
    public abstract String getString();

    /** Takes the value from its text in a settings file. */
    public abstract void setString(String value);

    @Override
    public String toString() {
        return getString();
    }
}
