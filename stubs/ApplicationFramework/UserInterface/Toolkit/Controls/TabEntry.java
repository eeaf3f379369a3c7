// Stand-in for the toolkit's TabEntry: an entry of a tab strip, with the panel it shows when it has one
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

public class TabEntry extends TabItem {
    private final Object panelKey;
    private final Control panel;

    /** A strip entry labelled {@code label}, read out as {@code accessibleName}. */
    public TabEntry(Object key, String label, String accessibleName) {
        super(key, label, accessibleName);
        this.panelKey = null;
        this.panel = null;
    }

    /** An entry whose panel {@code panelKey} shows {@code panel} while the entry is selected. */
    public TabEntry(Object key, Object panelKey, String label, Control panel) {
        super(key, label, label);
        this.panelKey = panelKey;
        this.panel = panel;
    }

    public SemanticId id() {
        return StandInKeys.semanticId(rawKey());
    }

    public Object getPanelKey() {
        return panelKey;
    }

    @Override
    Control content() {
        return panel;
    }
}
