// Stand-in for the game core's ColourSetting: a setting that holds a colour
package BoardGamesCore.Settings;

import CommonLibrary.Properties.Property;

import java.util.Objects;

public class ColourSetting extends Property {
    private volatile RgbColour colour;

    public ColourSetting(String key, RgbColour colour) {
        super(key);
        this.colour = Objects.requireNonNull(colour, "colour");
    }

    public RgbColour get() {
        return colour;
    }

    public RgbColour getValue() {
        return get();
    }

    public void set(RgbColour colour) {
        this.colour = Objects.requireNonNull(colour, "colour");
        changed();
    }

    @Override
    public String getString() {
        return colour.toString();
    }

    @Override
    public void setString(String value) {
        set(RgbColour.parse(value));
    }
}
