// Stand-in for the toolkit's ToggleOption: one option of a toggle group
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import java.util.Objects;

public class ToggleOption implements PreviewOption {
    /** The style key of the standard toggle skin, which option skins are layered over. */
    public static final StyleValue<ToggleOption> BASE_SKIN = new StyleValue<>("toggleOption", ToggleOption.class);

    private final Object key;
    private final String name;
    private final String text;
    private final ToggleStyle style;
    private final Object skin;

    ToggleOption(Object key, String name, String text, ToggleStyle style, Object skin) {
        this.key = Objects.requireNonNull(key, "key");
        this.name = name;
        this.text = text;
        this.style = style;
        this.skin = skin;
    }

    public static ToggleOptionBuilder builder(Object key, String name, DisplayText text) {
        return new ToggleOptionBuilder(key, name, text.plainText());
    }

    public Object getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public ToggleStyle getToggleStyle() {
        return style;
    }

    /** The skin the option is drawn with, or null for the theme's. */
    public Object getSkin() {
        return skin;
    }
}
