// Stand-in for the toolkit's Dropdown: a drop-down that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class Dropdown extends ChoicePopup {
    Dropdown(DropdownBuilder builder) {
        super(builder);
    }

    public static DropdownBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new DropdownBuilder(key, name, popup, options);
    }
}
