// Stand-in for the toolkit's RadioOption: one option of a radio group
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.util.Objects;

public class RadioOption extends ChoiceOption {
    /** The style key that radio option skins are registered under. */
    public static final StyleValue<RadioOption> SKIN = new StyleValue<>("radioOption", RadioOption.class);

    private final String accessibleName;
    private final OptionStyle style;
    private final SkinBinding<?> skin;

    /** An option showing {@code label}, read out as {@code accessibleName}. */
    public RadioOption(Object key, String label, String accessibleName) {
        this(key, label, accessibleName, OptionStyle.PLAIN, null);
    }

    RadioOption(Object key, String label, String accessibleName, OptionStyle style, SkinBinding<?> skin) {
        super(key, label, accessibleName == null ? label : accessibleName);
        this.accessibleName = accessibleName == null ? getLabel() : accessibleName;
        this.style = style;
        this.skin = skin;
    }

    public static RadioOptionBuilder builder(Object key, Text text) {
        return new RadioOptionBuilder(key, text.plainText(), text.plainText());
    }

    public static RadioOptionBuilder builder(Object key, String name, Text text) {
        return new RadioOptionBuilder(key, text.plainText(), name);
    }

    public String getAccessibleName() {
        return accessibleName;
    }

    public OptionStyle getStyle() {
        return style;
    }

    public SkinBinding<?> getSkin() {
        return skin;
    }
}
