// Stand-in for the toolkit's Toolbar: a row of toolbar items, with the name of the opening it belongs to
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Toolbar extends Widget {
    private final List<ToolbarItem> items;
    private final Map<Object, ControlAttributes> attributes;
    private final Object style;
    private final Row row;
    private String opening;

    Toolbar(Object key, String opening, List<ToolbarItem> items, Map<Object, ControlAttributes> attributes,
            Object style) {
        this(key, opening, items, items, attributes, style);
    }

    /** A toolbar row of {@code parts} (controls of any kind); the items are those parts that are toolbar items. */
    Toolbar(Object key, String opening, List<ToolbarItem> items, List<? extends Control> parts,
            Map<Object, ControlAttributes> attributes, Object style) {
        super(key, opening);
        this.items = List.copyOf(items);
        // Too narrow for all of them, the toolbar leaves out its last items (rather than squeezing them together).
        this.row = new Row(null, opening, parts, null, List.<Control>copyOf(items));
        addChild(row);
        this.opening = opening;
        this.attributes = Map.copyOf(attributes);
        this.style = style;
    }

    public static ToolbarBuilder builder(Object key, String opening, List<? extends ToolbarItem> items) {
        return new ToolbarBuilder(key, opening, items);
    }

    /** A toolbar row of the toolbar slot followed by another control (e.g. a row of selectors). */
    public static ToolbarBuilder builder(Control toolbarSlot, Control trailing) {
        return new ToolbarBuilder(List.of(java.util.Objects.requireNonNull(toolbarSlot, "toolbarSlot"),
                java.util.Objects.requireNonNull(trailing, "trailing")));
    }

    public List<ToolbarItem> getItems() {
        return items;
    }

    public String getOpening() {
        return opening;
    }

    /** The attributes set for the item {@code key}, or null. */
    public ControlAttributes getAttributes(Object key) {
        return attributes.get(StandInKeys.path(key));
    }

    /** The style key the items' icons are fitted with, or null. */
    public Object getIconStyle() {
        return style;
    }

    /** Renames the opening the toolbar belongs to when the batch commits. */
    public void setOpening(ChangeBatch batch, String opening) {
        Objects.requireNonNull(opening, "opening");
        batch.add(() -> {
            this.opening = opening;
            setAccessibleName(opening);
        });
    }

    /** Gives the item {@code key} another icon when the batch commits. */
    public void setItemIcon(ChangeBatch batch, Object key, ToolbarIcon icon) {
        Objects.requireNonNull(icon, "icon");
        batch.add(() -> item(key).setIcon(icon));
    }

    /** Shows {@code value} in the text field item {@code key} when the batch commits. */
    public void setItemValue(ChangeBatch batch, Object key, TextValue value) {
        setItemValue(batch, key, (Object) value);
    }

    /** Shows the text of {@code value} (read from it each time it is shown) in the text field item {@code key} when the batch commits. */
    public void setItemValue(ChangeBatch batch, Object key,
            ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSource value) {
        setItemValue(batch, key, (Object) value);
    }

    private void setItemValue(ChangeBatch batch, Object key, Object value) {
        Objects.requireNonNull(value, "value");
        batch.add(() -> {
            if (item(key) instanceof ToolbarTextField field) {
                field.setValue(value);
            } else {
                throw new IllegalArgumentException("not a text field: " + key);
            }
        });
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return row.desiredSize(context, constraints);
    }

    /** The items go left to right. */
    @Override
    protected void onLayout(LayoutContext context) {
        row.layout(bounds(), context);
    }

    private ToolbarItem item(Object key) {
        for (ToolbarItem item : items) {
            if (StandInKeys.same(item.getKey(), key)) {
                return item;
            }
        }
        throw new IllegalArgumentException("no toolbar item " + key);
    }
}
