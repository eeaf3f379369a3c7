// Stand-in for the toolkit's ChoiceBox: a box that shows the selected one of its options and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ChoiceBox extends ChoicePopup {
    ChoiceBox(ChoiceBoxBuilder builder) {
        super(builder);
    }

    public static ChoiceBoxBuilder builder(Object key, String name, List<? extends ChoiceOption> options) {
        return new ChoiceBoxBuilder(key, name, null, options);
    }

    public static ChoiceBoxBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new ChoiceBoxBuilder(key, name, popup, options);
    }
}
