/*
 * Wraps one host control as a row that always reports itself expanded and collapsible. Measuring
 * is handed to the host, and layout places the host over the content area inherited from
 * HostedControl.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HostedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

final class ExpandableRowControl extends HostedControl {
    private final Control host;

    /**
     * The host goes to the superclass and is also kept here so that measure and layout can call it
     * directly.
     */
    ExpandableRowControl(SemanticKey semantics, Control host) {
        super(semantics, host);
        this.host = host;
    }

    @Override
    public boolean isExpanded() {
        // Fixed at true, so this row never reports a collapsed state even though isCollapsible
        // also returns true.
        return true;
    }

    protected boolean isCollapsible() {
        return true;
    }

    protected Size measureContent(LayoutContext layout, SizeConstraints constraints) {
        return host.measure(layout, constraints);
    }

    protected void layoutContent(LayoutContext layout) {
        // A host that is not visible only resets its layout instead of being arranged.
        if (!host.getVisibility().isVisible()) {
            host.resetLayout();
            return;
        }
        // A visible host is arranged over the whole content area, with no insets added here.
        Rect area = getContentArea();
        host.arrange(area, layout);
    }
}
