/*
 * Lays out a tab panel whose size comes from its split pane, while every other shown child is
 * placed in the same bounds on top of it. When the incoming height has a maximum, the panel takes
 * that full height at the pane's measured width; otherwise it reports the pane's own size
 * unchanged.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SplitPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

/** Tab panel measured by its split pane; every other visible child is laid out in the same bounds. */
final class SplitPaneTabPanel extends CompositeControl {

    private final SplitPane splitPane;

    SplitPaneTabPanel(SemanticId semantics, String accessibleName, SplitPane splitPane, List<Control> tabs) {
        super(semantics, accessibleName, tabs);
        this.splitPane = Objects.requireNonNull(splitPane, "splitPane");
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    protected boolean managesChildLayout() {
        return true;
    }

    @Override
    protected Size measureContent(LayoutContext context, Constraints constraints) {
        Size measured = splitPane.measure(context, constraints);
        // With a height maximum of 400 and a pane measuring 300 by 120, the result is
        // constrain(300, 400).
        OptionalInt tabStripHeight = constraints.height().max();
        if (tabStripHeight.isEmpty()) {
            return measured;
        }
        int content = tabStripHeight.getAsInt();
        return constraints.constrain(measured.width(), content);
    }

    @Override
    protected void arrangeContent(LayoutContext context) {
        Rect content = bounds();
        // The pane is laid out first, and the loop skips it so it is not laid out twice if it is
        // also a child.
        splitPane.layout(content, context);
        // The raw-type cast views children() as controls. Shown tabs get the full bounds, and
        // hidden ones have their layout cleared so they keep no stale bounds.
        for (Control tab : (List<Control>) (List) children()) {
            if (tab != splitPane) {
                if (tab.visibility().isShown()) {
                    tab.layout(content, context);
                } else {
                    tab.clearLayout();
                }
            }
        }
    }
}
