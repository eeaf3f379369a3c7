// Stand-in for the common library's BooleanProperty: a yes/no setting
package CommonLibrary.Properties.Typed;

import CommonLibrary.Properties.SettingKey;

public class BooleanProperty extends SettingKey {
    private volatile boolean value;

    public BooleanProperty(String key, boolean value) {
        super(key);
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
        changed();
    }

    /** The settings' other names for reading and giving the value. */
    public boolean getValue() {
        return get();
    }

    public boolean value() {
        return get();
    }

    public void setValue(boolean value) {
        set(value);
    }

    /** Gives the opposite value. */
    public void toggle() {
        set(!get());
    }

    @Override
    public String getString() {
        return Boolean.toString(value);
    }

    @Override
    public void setString(String value) {
        set(Boolean.parseBoolean(value.trim()));
    }
}
