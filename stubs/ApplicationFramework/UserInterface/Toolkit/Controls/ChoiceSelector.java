// Stand-in for the toolkit's ChoiceSelector: a selector that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ChoiceSelector extends ChoicePopup {
    ChoiceSelector(ChoiceSelectorBuilder builder) {
        super(builder);
    }

    public static ChoiceSelectorBuilder create(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new ChoiceSelectorBuilder(key, name, popup, options);
    }
}
