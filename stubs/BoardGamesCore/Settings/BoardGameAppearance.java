// Stand-in for the game core's BoardGameAppearance: how the board and the window look, kept in an appearance file
package BoardGamesCore.Settings;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.Typed.BooleanProperty;
import CommonLibrary.Properties.Typed.IntProperty;
import CommonLibrary.Properties.values.StringProperty;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The appearance settings. Each public field is a setting whose key is the field's name; an
 * appearance file holds one line a setting, KEY=value, as the settings file does. THEME,
 * USER_INTERFACE_SCALE, COLOR_BLIND_PALETTE and ATMOSPHERE come from the framework's
 * PlayerSettings, so the toolkit reads the same objects.
 */
public class BoardGameAppearance extends ApplicationFramework.PlayerSettings {
    // The parts the appearance is made of, by name
    public final StringProperty BOARD = new StringProperty("BOARD", "default");
    public final StringProperty ICONS = new StringProperty("ICONS", "default");
    public final StringProperty TOOLBAR = new StringProperty("TOOLBAR", "default");
    /** The size of the toolbar's pictures in pixels. */
    public final IntProperty TOOLBAR_SIZE = new IntProperty("TOOLBAR_SIZE", 24);
    public final StringProperty GRAPHICS = new StringProperty("GRAPHICS", "default");

    /** The size of the icons in pixels (the interface's scale in percent is USER_INTERFACE_SCALE). */
    public final IntProperty ICON_SIZE = new IntProperty("ICON_SIZE", 32);
    /** The size of the graphics, a step from 0 to 3. */
    private final IntProperty graphicSizes = new IntProperty("GRAPHIC_SIZES", 1);


    // The numbers or names on the squares
    public final StringProperty SQUARE_NR_FONT = new StringProperty("SQUARE_NR_FONT", "SansSerif");
    public final ByteSetting SQUARE_NR_SIZE = new ByteSetting("SQUARE_NR_SIZE", (byte) 12);
    public final BooleanProperty SQUARE_NR_BOLD = new BooleanProperty("SQUARE_NR_BOLD", false);
    public final BooleanProperty SQUARE_NR_ITALIC = new BooleanProperty("SQUARE_NR_ITALIC", false);
    public final StringProperty SQUARE_NR_PLACEMENT = new StringProperty("SQUARE_NR_PLACEMENT", "top left");

    // The colours of texts and of the marks on the board
    public final ColourSetting TEXT_COLOR = new ColourSetting("TEXT_COLOR", new RgbColour(0x20, 0x20, 0x20));
    public final ColourSetting LEGAL_MOVE_COLOR = new ColourSetting("LEGAL_MOVE_COLOR", new RgbColour(0x3c, 0xb0, 0x4c));
    public final ColourSetting THREATENED_COLOR = new ColourSetting("THREATENED_COLOR", new RgbColour(0xd8, 0x3a, 0x2e));
    public final ColourSetting SELECTION_COLOR = new ColourSetting("SELECTION_COLOR", new RgbColour(0x2f, 0x7d, 0xd6));
    public final ColourSetting LAST_MOVE_COLOR = new ColourSetting("LAST_MOVE_COLOR", new RgbColour(0xe8, 0xc5, 0x3a));

    public BoardGameAppearance() {
    }

    /** The step of the graphics' size, 0 to 3. */
    public int getSizesNumber() {
        return graphicSizes.get();
    }

    public void setSize(int step) {
        graphicSizes.set(Math.clamp(step, 0, 3));
    }

    /** The appearance as the text of an appearance file. */
    public String content() {
        TreeMap<String, String> values = new TreeMap<>();
        for (Property property : PropertyFile.propertiesOf(this)) values.put(property.key(), property.getString());
        StringBuilder text = new StringBuilder();
        for (var entry : values.entrySet()) {
            Properties line = new Properties();
            line.setProperty(entry.getKey(), entry.getValue());
            StringWriter writer = new StringWriter();
            try {
                line.store(writer, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Properties.store writes a date comment first; only the setting's line is kept.
            for (String written : writer.toString().split("\\R")) {
                if (!written.startsWith("#") && !written.isEmpty()) text.append(written).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * Takes the settings from the text of an appearance file. With strict, a value that does not
     * fit throws IllegalArgumentException naming the source; otherwise it leaves the setting as it
     * was. With merge, settings that the text lacks keep their values; otherwise they get their
     * defaults back.
     */
    public void loadContent(String content, String source, boolean strict, boolean merge) {
        Properties stored = new Properties();
        try {
            stored.load(new StringReader(content == null ? "" : content));
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalArgumentException("The " + source + " cannot be read: " + e.getMessage(), e);
        }
        BoardGameAppearance defaults = merge ? null : new BoardGameAppearance();
        var defaultValues = defaults == null ? null : PropertyFile.propertiesOf(defaults);
        var properties = PropertyFile.propertiesOf(this);
        for (int i = 0; i < properties.size(); i++) {
            Property property = properties.get(i);
            String value = stored.getProperty(property.key());
            if (value == null && defaultValues != null) value = defaultValues.get(i).getString();
            if (value == null) continue;
            try {
                property.setString(value);
            } catch (RuntimeException bad) {
                if (strict) throw new IllegalArgumentException("The " + source + " has a bad value for " + property.key() + ": " + value, bad);
            }
        }
    }

    /** Reads an appearance file; settings it lacks keep their values. */
    public void load(Path file) throws IOException {
        PropertyFile.load(this, file);
    }

    /** Writes the appearance to a file. */
    public void save(Path file) throws IOException {
        PropertyFile.save(this, file);
    }
}
