// Stand-in for the common library's StringProperty: a setting that holds a string, such as a chosen file name
package CommonLibrary.Properties.values;

import CommonLibrary.Properties.SettingKey;

import java.util.Objects;

public class StringProperty extends SettingKey implements CommonLibrary.Properties.Values.TextProperty {
    private final String initial;
    private volatile String value;
    private volatile String saved;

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

    /** The value as the settings file held it when it was read; the start value before that. */
    public String getSavedValue() {
        return saved == null ? initial : saved;
    }

    public String selected() {
        return value;
    }

    public String asString() {
        return value;
    }

    /** Takes the value as the one held, as though the settings had been read with it; the value stays. */
    public void reset() {
        saved = value;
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
        saved = value;
        set(value);
    }
}
