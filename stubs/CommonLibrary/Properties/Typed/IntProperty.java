// Stand-in for the common library's IntProperty: a whole-number setting
package CommonLibrary.Properties.Typed;

import CommonLibrary.Properties.SettingKey;

public class IntProperty extends SettingKey {
    private volatile int value;

    public IntProperty(String key, int value) {
        super(key);
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
        changed();
    }

    /** The settings' other names for reading the value. */
    public int getInt() {
        return get();
    }

    public int getValue() {
        return get();
    }

    public int value() {
        return get();
    }

    @Override
    public String getString() {
        return Integer.toString(value);
    }

    @Override
    public void setString(String value) {
        set(Integer.parseInt(value.trim()));
    }
}
