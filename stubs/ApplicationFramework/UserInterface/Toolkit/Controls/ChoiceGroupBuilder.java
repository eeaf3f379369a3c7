// Stand-in for the toolkit's ChoiceGroupBuilder: sets a choice group's options, selection and layout, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class ChoiceGroupBuilder {
    final Object key;
    final String title;
    final List<ChoiceOption> options;
    Object selected;
    Control layout;

    ChoiceGroupBuilder(Object key, String title, List<? extends ChoiceOption> options) {
        this.key = key;
        this.title = title;
        this.options = List.copyOf(options);
    }

    public ChoiceGroupBuilder select(Object key) {
        selected = key;
        return this;
    }

    /** The control that lays the options' cells out and is drawn in the group's place. */
    public ChoiceGroupBuilder layout(Control grid) {
        layout = grid;
        return this;
    }

    public ChoiceGroup build() {
        return new ChoiceGroup(this);
    }
}
