// Stand-in for the toolkit's ComboBox: a combo box that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ComboBox extends ChoicePopup {
    ComboBox(ComboBoxBuilder builder) {
        super(builder);
    }

    public static ComboBoxBuilder builder(Object key, String name, List<? extends ChoiceOption> options) {
        return new ComboBoxBuilder(key, name, null, options);
    }

    public static ComboBoxBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new ComboBoxBuilder(key, name, popup, options);
    }

    /** Selects the option at this index, as a program does. */
    /** Shows these options in the place of the ones it had. */
    public void setItems(java.util.List<? extends ChoiceOption> items) {
        setOptions(items);
    }

    public void select(long index) {
        select(getOptions().get(Math.toIntExact(index)).<Object>key());
    }
}
