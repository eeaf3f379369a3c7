// Stand-in for the toolkit's RadioOption builder: sets up a radio option and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

/**
 * Gathers option settings, style plain by default, and build hands them to RadioOption.
 */
public class RadioOptionBuilder {
    private final Object key;
    private final String label;
    private final String accessibleName;
    private OptionStyle style = OptionStyle.PLAIN;
    private SkinBinding<?> skin;

    RadioOptionBuilder(Object key, String label, String accessibleName) {
        this.key = key;
        this.label = label;
        this.accessibleName = accessibleName;
    }

    public RadioOptionBuilder style(OptionStyle style) {
        this.style = style;
        return this;
    }

    public RadioOptionBuilder skin(SkinBinding<?> skin) {
        this.skin = skin;
        return this;
    }

    public RadioOption build() {
        return new RadioOption(key, label, accessibleName, style, skin);
    }
}
