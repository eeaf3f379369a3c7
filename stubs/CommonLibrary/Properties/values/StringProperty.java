// Stand-in for the common library's StringProperty: a setting that holds a string, such as a chosen file name
package CommonLibrary.Properties.values;

import CommonLibrary.Properties.SettingKey;

import java.util.Objects;

public class StringProperty extends SettingKey implements CommonLibrary.Properties.Values.TextProperty {
    private volatile String value;

    public StringProperty(String key, String value) {
        super(key);
        this.value = Objects.requireNonNull(value, "value");
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = Objects.requireNonNull(value, "value");
        changed();
    }

    /** The settings' other names for giving the value. */
    @Override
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

    /** The value, or null while it is empty (nothing chosen). */
    public String getValueOrNull() {
        return value.isEmpty() ? null : value;
    }

    public String value() {
        return value;
    }

    /** The setting's identifier: its value, such as a theme's name. */
    public String id() {
        return value;
    }

    /**
     * The value as the settings hold it. The settings keep each value given (the settings file is
     * written at each change, an appearance file from the values as they are), so it is the value.
     */
    public String getSavedValue() {
        return value;
    }

    public String selected() {
        return value;
    }

    public String asString() {
        return value;
    }

    /** Takes the value as the one held: each value given is held already, so the value stays as it is. */
    public void reset() {
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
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
