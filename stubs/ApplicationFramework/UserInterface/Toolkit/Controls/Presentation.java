// Stand-in for the toolkit's Presentation: controls shown side by side as one part, or a part's start-up visibility
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Presentation extends Row {
    private final boolean explicit;
    private final Visibility startVisibility;
    private Tooltip tooltip;

    /** A presentation that gives a part {@code visibility} when it starts, if {@code explicit}. */
    public Presentation(boolean explicit, Visibility visibility) {
        super(null, "", List.of());
        this.explicit = explicit;
        this.startVisibility = Objects.requireNonNull(visibility, "visibility");
    }

    /** The items' controls side by side, named {@code text}. */
    public Presentation(Object key, String text, List<PresentationItem> items) {
        super(key, text, controls(items));
        this.explicit = false;
        this.startVisibility = Visibility.VISIBLE;
    }

    private static List<Control> controls(List<PresentationItem> items) {
        List<Control> controls = new ArrayList<>();
        for (PresentationItem item : items) {
            controls.add(item.control());
        }
        return controls;
    }

    public boolean isExplicit() {
        return explicit;
    }

    /** The visibility a part starts with. */
    public Visibility getStartVisibility() {
        return startVisibility;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(ChangeBatch batch, Tooltip tooltip) {
        Objects.requireNonNull(tooltip, "tooltip");
        batch.add(() -> this.tooltip = tooltip);
    }

    public void clearTooltip(ChangeBatch batch) {
        batch.add(() -> this.tooltip = null);
    }
}
