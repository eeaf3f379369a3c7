// Stand-in for the toolkit's CheckBoxBuilder: sets a check box's key, caption, check and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class CheckBoxBuilder {
    final Object key;
    final Object text;
    final boolean checked;
    String accessibleName;
    String description;
    Object styleHint;
    Visibility visibility;
    Mnemonic mnemonic;
    final List<Consumer<CheckBoxEvent>> listeners = new ArrayList<>();

    CheckBoxBuilder(Object key, Object text, boolean checked) {
        this.key = key;
        this.text = text == null ? "" : text;
        this.checked = checked;
    }

    public CheckBoxBuilder accessibleName(String name) {
        accessibleName = name;
        return this;
    }

    public CheckBoxBuilder description(String replacement) {
        description = replacement;
        return this;
    }

    public CheckBoxBuilder style(Object hint) {
        styleHint = hint;
        return this;
    }

    /** Whether the box is shown; the options' other fields are the box's defaults. */
    public CheckBoxBuilder displayOptions(DisplayOptions options) {
        visibility = options.visibility();
        return this;
    }

    public CheckBoxBuilder mnemonic(Mnemonic replacement) {
        mnemonic = replacement;
        return this;
    }

    public CheckBoxBuilder onChange(CheckListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener")::checkChanged);
        return this;
    }

    public CheckBoxBuilder onToggle(Consumer<CheckBoxEvent> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
        return this;
    }

    public CheckBox build() {
        return new CheckBox(this);
    }
}
