// Stand-in for the toolkit's ToolbarBuilder: sets up a toolbar and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarBuilder {
    private Object key;
    private final String opening;
    private final List<ToolbarItem> items;
    private final Map<Object, ControlAttributes> attributes = new HashMap<>();
    private Object style;
    private final List<Control> parts;

    /** A toolbar row of the given controls. */
    ToolbarBuilder(List<Control> parts) {
        this.key = null;
        this.opening = "";
        this.parts = List.copyOf(parts);
        List<ToolbarItem> found = new java.util.ArrayList<>();
        for (Control part : parts) {
            if (part instanceof ToolbarItem item) {
                found.add(item);
            }
        }
        this.items = List.copyOf(found);
    }

    ToolbarBuilder(Object key, String opening, List<? extends ToolbarItem> items) {
        this.key = key;
        this.opening = opening;
        this.items = List.copyOf(items);
        this.parts = null;
    }

    /** Sets the attributes of the item {@code key}. */
    public ToolbarBuilder setAttributes(Object key, ControlAttributes attributes) {
        this.attributes.put(StandInKeys.path(key), attributes);
        return this;
    }

    public ToolbarBuilder semantics(Object key) {
        this.key = key;
        return this;
    }

    /** The style key the items' icons are fitted with. */
    public ToolbarBuilder style(Object style) {
        this.style = style;
        return this;
    }

    public Toolbar build() {
        if (parts != null) {
            return new Toolbar(key, opening, items, parts, attributes, style);
        }
        return new Toolbar(key, opening, items, attributes, style);
    }
}
