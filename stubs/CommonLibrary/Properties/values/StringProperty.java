// Stand-in for the common library's StringProperty: a setting that holds a string, such as a chosen file name
package CommonLibrary.Properties.values;

import CommonLibrary.Properties.Property;

import java.util.Objects;

public class StringProperty extends Property {
    private final String initial;
    private volatile String value;

    public StringProperty(String key, String value) {
        super(key);
        this.initial = Objects.requireNonNull(value, "value");
        this.value = initial;
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = Objects.requireNonNull(value, "value");
        changed();
    }

    /** The settings' other names for giving the value. */
    public void setText(String value) {
        set(value);
    }

    public void select(String value) {
        set(value);
    }

    public void setValue(String value) {
        set(value);
    }

    public String getValue() {
        return value;
    }

    public String value() {
        return value;
    }

    public String selected() {
        return value;
    }

    public String asString() {
        return value;
    }

    /** Gives back the value that the setting started with. */
    public void reset() {
        set(initial);
    }

    public String getText() {
        return value;
    }

    public String text() {
        return value;
    }

    @Override
    public String getString() {
        return value;
    }

    @Override
    public void setString(String value) {
        set(value);
    }
}
