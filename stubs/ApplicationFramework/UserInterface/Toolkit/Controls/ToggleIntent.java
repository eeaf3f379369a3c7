// Stand-in for the toolkit's ToggleIntent: the user's switch of a toggle group, from one key to another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public record ToggleIntent(SemanticKey previousKey, SemanticKey selectedKey, boolean checked) {
    /** Whether the selected toggle is now on. */
    public boolean isChecked() {
        return checked;
    }
}
