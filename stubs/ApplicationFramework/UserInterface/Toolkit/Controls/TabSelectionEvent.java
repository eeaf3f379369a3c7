// Stand-in for the toolkit's TabSelectionEvent: tells a listener which tab the user selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public class TabSelectionEvent {
    private final Object tabKey;
    private final Object previousKey;

    public TabSelectionEvent(Object tabKey, Object previousKey) {
        this.tabKey = tabKey;
        this.previousKey = previousKey;
    }

    public SemanticKey getTabKey() {
        return StandInKeys.semanticKey(tabKey);
    }

    public SemanticId getTabId() {
        return StandInKeys.semanticId(tabKey);
    }

    /** The tab selected before, or null. */
    public Object getPreviousKey() {
        return previousKey;
    }
}
