// Stand-in for the toolkit's DropDownSelector: a drop-down selector that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class DropDownSelector extends ChoicePopup {
    DropDownSelector(DropDownSelectorBuilder builder) {
        super(builder);
    }

    /** Lets the selector go: it is disabled and no longer shown; nothing hears of it afterwards. */
    public void dispose() {
        setEnabled(false);
        setVisible(false);
    }

    public static DropDownSelectorBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new DropDownSelectorBuilder(key, name, popup, options);
    }
}
