// Stand-in for the toolkit's ToggleOption builder: sets up a toggle option and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleOptionBuilder {
    private final Object key;
    private final String name;
    private final String text;
    private ToggleStyle style;
    private Object skin;

    ToggleOptionBuilder(Object key, String name, String text) {
        this.key = key;
        this.name = name;
        this.text = text;
    }

    public ToggleOptionBuilder style(ToggleStyle style) {
        this.style = style;
        return this;
    }

    /** The skin the option is drawn with. */
    public ToggleOptionBuilder skin(Object skin) {
        this.skin = skin;
        return this;
    }

    public ToggleOption build() {
        return new ToggleOption(key, name, text, style, skin);
    }
}
