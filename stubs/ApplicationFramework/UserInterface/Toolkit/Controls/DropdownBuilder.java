// Stand-in for the toolkit's DropdownBuilder: sets a Dropdown's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class DropdownBuilder {
    final Object key;
    final String name;
    final Object popup;
    final List<ChoiceOption> options;
    Object selected;
    final List<Consumer<ChoiceEvent>> listeners = new ArrayList<>();

    DropdownBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        this.key = key;
        this.name = name;
        this.popup = popup;
        this.options = List.copyOf(options);
    }

    /** The option selected when the control is built. */
    public DropdownBuilder select(Object key) {
        selected = key;
        return this;
    }

    public Dropdown build() {
        return new Dropdown(this);
    }
}
