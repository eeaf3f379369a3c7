/*
 * Switches between two section panels, a lobby page and a seated page, stacked in one root panel
 * so that only one is visible at a time. The `seated` flag picks both which panel is visible and
 * which page receives show and hide calls. Snapshots arriving through onArrived are first applied
 * to the seated page, and the flag flips only if that page reports a change. After a flip the
 * panel updates visibility, moves show state from the old page to the new one if it is currently
 * shown, and notifies the optional listener.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Presentation;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import java.util.List;
import java.util.Objects;

public final class SeatPairPanel implements SectionPage {
    private static final int COLUMNS = 3;

    private final SectionPage lobbyContent;
    private final SeatedOnlineSection seatedControl;
    private final SectionPanel lobbyPanel;
    private final SectionPanel seatedPanel;
    private final StackPanel rootPanel;

    /**
     * When true, the lobby panel is visible and lobbyContent is the active page; when false, the
     * seated panel and seatedControl.
     */
    private boolean seated;
    /**
     * Tracks whether this panel has been shown, so that only the active page is shown or hidden,
     * and only once per transition.
     */
    private boolean started;
    private String sectionName;
    private SeatListener handler;

    public SeatPairPanel(SemanticScope screen, SectionPage lobbyPane, SeatedOnlineSection seatedPane, String title) {
        SemanticScope scope = Objects.requireNonNull(screen, "scope");
        this.lobbyContent = Objects.requireNonNull(lobbyPane, "lobbyContent");
        this.seatedControl = Objects.requireNonNull(seatedPane, "seatedControl");
        this.sectionName = Objects.requireNonNull(title, "sectionName");
        // The starting flag comes from the seated page, and each panel's initial presentation is
        // derived from it below.
        this.seated = seatedPane.isWaitingForOpponent();

        Control lobbyView = Objects.requireNonNull(lobbyPane.createView(), "lobbyControl");
        SemanticNode lobbyChild = scope.node("lobby");
        SemanticNode margins = lobbyChild.child("margins");
        // The lobby view is wrapped in an inset spanning COLUMNS columns, expanding and
        // start-aligned; the seated view is placed directly as content.
        InsetPanelBuilder lobbyBuilder = InsetPanel.builder(lobbyView);
        lobbyBuilder.semantics(margins);
        lobbyBuilder.columns(COLUMNS);
        lobbyBuilder.expand(true);
        lobbyBuilder.alignStart();
        InsetPanel lobbySection = lobbyBuilder.build();
        this.lobbyPanel = SectionPanel.builder().semantics(lobbyChild).title(title).inset(lobbySection)
                .presentation(seatPresentation(seated)).build();

        Control seatedView = seatedPane.createView();
        SemanticNode seatedChild = scope.node("seated");
        this.seatedPanel = SectionPanel.builder().semantics(seatedChild).title(title).content(seatedView)
                .presentation(seatPresentation(!seated)).build();

        SemanticNode root = scope.node("root");
        // Both panels sit in one stack, and visibility alone decides which one takes part in
        // layout.
        StackPanelBuilder rootBuilder = StackPanel.builder(List.of(lobbyPanel, seatedPanel));
        rootBuilder.semantics(root);
        this.rootPanel = rootBuilder.build();
    }

    public void setSectionName(UpdateBatch u, String title) {
        UpdateBatch update = Objects.requireNonNull(u, "batch");
        String name = Objects.requireNonNull(title, "replacement");
        // An unchanged name does nothing, so no title updates are queued into the batch.
        if (name.equals(sectionName))
            return;
        sectionName = name;
        // Both panels get the new title, so the heading stays the same whichever one is visible.
        lobbyPanel.setTitle(update, name);
        seatedPanel.setTitle(update, name);
    }

    @Override
    public Control createView() {
        return rootPanel;
    }

    @Override
    public void onShow() {
        // Repeated calls are ignored, so the active page is never shown twice in a row.
        if (started)
            return;
        started = true;
        activeContent().onShow();
    }

    @Override
    public void onHide() {
        if (!started)
            return;
        started = false;
        activeContent().onHide();
    }

    public void onArrived(UpdateBatch u, GameSnapshot arrived) {
        UpdateBatch update = Objects.requireNonNull(u, "batch");
        GameSnapshot snapshot = Objects.requireNonNull(arrived, "arrived");
        // A false result from the seated page means the snapshot changed nothing there, and the
        // seated flag is left alone.
        if (!seatedControl.applyUpdate(update, snapshot))
            return;
        applySeated(update, snapshot.isWaitingForOpponent());
    }

    public boolean isSeated() {
        return seated;
    }

    public void setHandler(SeatListener callback) {
        handler = Objects.requireNonNull(callback, "handler");
    }

    SectionPanel getLobbyPanel() {
        return lobbyPanel;
    }

    SectionPanel getSeatedPanel() {
        return seatedPanel;
    }

    private void applySeated(UpdateBatch u, boolean value) {
        // A flip to the current value returns early, so no visibility change, page callback or
        // listener call happens.
        if (value == seated)
            return;
        // While shown, the outgoing content is hidden and the incoming one shown.
        SectionPage leaving = activeContent();
        // The leaving page must be captured before the flag changes, because activeContent reads
        // the flag.
        seated = value;
        SectionPage resuming = activeContent();
        // The two panels always take opposite visibility, VISIBLE or COLLAPSED.
        lobbyPanel.setVisibility(u, seatState(seated));
        seatedPanel.setVisibility(u, seatState(!seated));
        if (started) {
            leaving.onHide();
            resuming.onShow();
        }
        // The listener is optional, and it is called after visibility and page switches are done,
        // in the same batch.
        if (handler != null)
            handler.onSeatChanged(u, seated);
    }

    private SectionPage activeContent() {
        return seated ? lobbyContent : seatedControl;
    }

    private static Visibility seatState(boolean active) {
        return active ? Visibility.VISIBLE
                : Visibility.COLLAPSED;
    }

    /**
     * Both panels are built with the same first presentation argument; only the visibility
     * differs.
     */
    private static Presentation seatPresentation(boolean seatedState) {
        return new Presentation(true, seatState(seatedState));
    }
}
