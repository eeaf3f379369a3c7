// Stand-in for the toolkit's MenuEntry: one entry of a menu (an item, a check item or a separator)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

public class MenuEntry {
    private final Object key;
    private final String label;
    private final String accessibleName;
    private final Object action;

    protected MenuEntry(Object key, String label, String accessibleName, Object action) {
        this.key = Objects.requireNonNull(key, "key");
        this.label = label == null ? "" : label;
        this.accessibleName = accessibleName == null ? this.label : accessibleName;
        this.action = action;
    }

    /** An entry named {@code name}, showing {@code text}, that runs {@code action} when picked. */
    public static MenuEntry of(Object key, String name, String text, ActionBinding action) {
        return new MenuEntry(key, text, name, action);
    }

    public SemanticKey key() {
        return StandInKeys.semanticKey(key);
    }

    public String getLabel() {
        return label;
    }

    public String getAccessibleName() {
        return accessibleName;
    }

    /** What the entry runs when picked (a command, binding or check state), or null. */
    public Object getAction() {
        return action;
    }
}
