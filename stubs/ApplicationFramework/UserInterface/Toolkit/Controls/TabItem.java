// Stand-in for the toolkit's TabItem: one tab of a tab strip, with its label and state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Objects;

public class TabItem {
    private final Object key;
    private String label;
    private final String accessibleName;
    private boolean selected;
    private boolean disabled;
    private boolean closeable;
    private Rect bounds = new Rect(0, 0, 0, 0);

    /** A tab that shows {@code label} and is read out as {@code accessibleName}. */
    public TabItem(Object key, String label, String accessibleName) {
        this.key = Objects.requireNonNull(key, "key");
        this.label = label == null ? "" : label;
        this.accessibleName = accessibleName == null ? this.label : accessibleName;
    }

    /** The key as it was given (subclasses narrow it to the kind of key their callers read). */
    public Object getKey() {
        return key;
    }

    /** The key as it was given. */
    Object rawKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getAccessibleName() {
        return accessibleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isCloseable() {
        return closeable;
    }

    /** Where the strip drew this tab. */
    public Rect bounds() {
        return bounds;
    }

    /** The control a page tab shows when selected, or null for a plain tab. */
    Control content() {
        return null;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    void setLabel(String label) {
        this.label = label;
    }

    void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
