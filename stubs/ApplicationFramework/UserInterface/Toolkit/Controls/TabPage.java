// Stand-in for the toolkit's TabPage: a tab together with the page it shows when selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;

import java.util.Objects;

public class TabPage extends TabItem {
    private final Object pageKey;
    private final Control body;

    /** The page {@code pageKey} of the tab {@code tabKey}, labelled {@code label}, showing {@code body}. */
    public TabPage(Object tabKey, Object pageKey, String label, Component body) {
        super(tabKey, label, label);
        this.pageKey = pageKey;
        this.body = Component.asControl(Objects.requireNonNull(body, "body"));
    }

    @Override
    public ControlKey getKey() {
        return StandInKeys.controlKey(rawKey());
    }

    public Object getPageKey() {
        return pageKey;
    }

    public Control getBody() {
        return body;
    }

    @Override
    Control content() {
        return body;
    }
}
