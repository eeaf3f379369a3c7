// Stand-in for the toolkit's ChoiceSelectorBuilder: sets a ChoiceSelector's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class ChoiceSelectorBuilder extends ChoicePopup.Settings {
    ChoiceSelectorBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public ChoiceSelectorBuilder setSelected(Object key) {
        selected = key;
        return this;
    }

    public ChoiceSelector build() {
        return new ChoiceSelector(this);
    }
}
