// Stand-in for the toolkit's ChoiceList: a list of options, one of them selected, that the user chooses from
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ChoiceList extends ChoicePopup {
    public ChoiceList(Object key, String name, List<? extends ChoiceOption> options, Object selected) {
        super(key, name, null, options, selected);
    }

    /** The key of the chosen option, typed as the caller's key type; null when none is chosen. */
    @SuppressWarnings("unchecked")
    public <K> K selectedId() {
        return (K) getSelectedKey();
    }
}
