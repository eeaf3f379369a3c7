// Stand-in for the toolkit's ChoiceField: a form field that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ChoiceField extends ChoicePopup {
    ChoiceField(ChoiceFieldBuilder builder) {
        super(builder);
    }

    public static ChoiceFieldBuilder builder(Object key, String name, List<? extends ChoiceOption> options) {
        return new ChoiceFieldBuilder(key, name, null, options);
    }

    public static ChoiceFieldBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new ChoiceFieldBuilder(key, name, popup, options);
    }
}
