// Stand-in for the toolkit's DropDown: a drop-down that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class DropDown extends ChoicePopup {
    DropDown(DropDownBuilder builder) {
        super(builder);
    }

    public static DropDownBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new DropDownBuilder(key, name, popup, options);
    }
}
