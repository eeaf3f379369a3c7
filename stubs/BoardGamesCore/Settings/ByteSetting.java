// Stand-in for the game core's small-number setting, such as the size of the square numbers
package BoardGamesCore.Settings;

import CommonLibrary.Properties.Property;

public class ByteSetting extends Property {
    private volatile byte value;

    public ByteSetting(String key, byte value) {
        super(key);
        this.value = value;
    }

    public byte get() {
        return value;
    }

    public byte getValue() {
        return value;
    }

    public void set(byte value) {
        this.value = value;
        changed();
    }

    @Override
    public String getString() {
        return Byte.toString(value);
    }

    @Override
    public void setString(String text) {
        set(Byte.parseByte(text.trim()));
    }
}
