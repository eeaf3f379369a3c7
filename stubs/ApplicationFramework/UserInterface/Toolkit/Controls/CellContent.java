// Stand-in for the toolkit's CellContent: what a table cell shows: its text, an icon and a tooltip
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class CellContent {
    private final String text;
    private final Icon icon;
    private final String tooltip;

    public CellContent(String text, Icon icon, String tooltip) {
        this.text = Objects.requireNonNull(text, "text");
        this.icon = icon;
        this.tooltip = tooltip == null ? "" : tooltip;
    }

    public String getText() {
        return text;
    }

    /** The icon shown before the text, or null. */
    public Icon getIcon() {
        return icon;
    }

    public String getTooltip() {
        return tooltip;
    }
}
