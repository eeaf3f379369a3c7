// Stand-in for the game core's RgbColour: a colour given by its red, green and blue parts
package BoardGamesCore.Settings;

import java.util.Locale;

public record RgbColour(int red, int green, int blue) {
    public RgbColour {
        red = Math.clamp(red, 0, 255);
        green = Math.clamp(green, 0, 255);
        blue = Math.clamp(blue, 0, 255);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    /** The colour as #rrggbb. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "#%02x%02x%02x", red, green, blue);
    }

    /** The colour that #rrggbb (or rrggbb) names. */
    static RgbColour parse(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        int value = Integer.parseInt(hex, 16);
        return new RgbColour((value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff);
    }
}
