/*
 * Stacks a split pane over an optional status bar with a themed gap between them, and lays a
 * download card over the split pane's rectangle while the card is visible. Measuring asks only the
 * split pane and, when the height is bounded, claims the whole maximum height. On each layout pass
 * the visible property of the status bar and the card decides whether it is arranged or collapsed.
 * Every other child in the list is collapsed.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SplitPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusBar;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeRange;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import BoardGames.UserInterface.Components.DownloadProgressView;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

/**
 * Lays out the split pane above the status bar when the status bar is
 * visible; the download card, when visible, covers the split pane's area.
 */
final class SplitStatusTab extends ContainerControl {

    private final SplitPane splitPane;

    private final StatusBar statusBar;

    private final DownloadProgressView downloadCard;

    /**
     * Constructs one status-bearing tab surface.
     */
    SplitStatusTab(
            SemanticRole semantics,
            String title,
            SplitPane splitPane,
            StatusBar statusBar,
            DownloadProgressView downloadCard,
            List<Control> children) {
        super(semantics, title, children);
        this.splitPane = Objects.requireNonNull(splitPane, "splitPane");
        this.statusBar = Objects.requireNonNull(statusBar, "statusBar");
        this.downloadCard =
                Objects.requireNonNull(downloadCard, "downloadCard");
    }

    @Override
    public boolean fillsAvailableSpace() {
        return true;
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected Size onMeasure(
            LayoutContext context,
            Constraints constraints) {
        // The status bar and download card add nothing to the measured size.
        Size measured =
                this.splitPane.measure(context, constraints);
        OptionalInt maxHeight = constraints.height().max();
        // With no height limit the split pane's own height is reported; otherwise the tab reports
        // the maximum so it fills the available height.
        if (maxHeight.isEmpty()) {
            return measured;
        }
        return constraints.constrain(
                measured.width(),
                maxHeight.getAsInt());
    }

    @Override
    protected void onLayout(
            LayoutContext context) {
        Rect bounds = bounds();
        int width = bounds.width();
        int height = bounds.height();
        boolean statusVisible = this.statusBar.visible().get();
        // The status bar is measured only while visible, at exactly the tab's width and at most
        // its height.
        int statusHeight =
                statusVisible
                ? this.statusBar.measure(
                        context,
                        new Constraints(
                                SizeRange.exactly(width),
                                SizeRange.atMost(height)))
                        .height()
                : 0;
        // Clamping at zero keeps the split height non-negative if the status bar asks for the
        // whole height or more.
        int splitHeight = Math.max(0, height - statusHeight);
        // The gap is clamped to the remaining split height so subtracting it cannot go negative;
        // height 600, status 24 and gap 4 give a split pane 572 high and the status bar at y +
        // 576.
        int statusGap = statusVisible
                        ? Math.min(
                                context.theme().get(
                                        StyleKeys.STATUS_BAR_GAP),
                                splitHeight)
                        : 0;
        splitHeight = splitHeight - statusGap;
        Rect split =
                new Rect(
                        bounds.x(),
                        bounds.y(),
                        width,
                        splitHeight);
        this.splitPane.arrange(split, context);
        if (statusVisible) {
            this.statusBar.arrange(new Rect(
                            bounds.x(),
                            bounds.y()
                                    + splitHeight
                                    + statusGap,
                            width,
                            statusHeight),
                    context);
        } else {
            // A hidden status bar leaves the split pane the whole height.
            this.statusBar.collapse();
        }
        if (this.downloadCard.visible().get()) {
            // The card gets the same rectangle as the split pane, so it covers that area exactly.
            this.downloadCard.arrange(split, context);
        } else {
            this.downloadCard.collapse();
        }
        // Any child other than these three fields is collapsed by this layout.
        for (Control child : children()) {
            if (child != this.splitPane
                    && child != this.statusBar
                    && child != this.downloadCard) {
                child.collapse();
            }
        }
    }
}
