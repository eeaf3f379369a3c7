package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlSettings;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService;

import java.util.Objects;
import java.util.Set;

/**
 * The archive component. Activating it opens the archive page.
 */
final class ArchiveTab extends ActionControl {

    /** The settings of the archive control. */
    private static final ControlSettings ARCHIVE_OPTIONS =
            new ControlSettings(true, ControlStyle.TAB);

    /** The archive page opened by this component. */
    private final TabController archivePage;

    /**
     * Creates and binds the component.
     *
     * @param semantics the shared semantic service
     * @param title the accessible name
     * @param archivePage the target page
     */
    ArchiveTab(
            final SemanticsService semantics,
            final String title,
            final TabController archivePage) {
        super(semantics, title, ARCHIVE_OPTIONS);
        // The null check runs only after the base constructor has completed, because the super
        // call must come first.
        this.archivePage = Objects.requireNonNull(
                        archivePage,
                        "archivePage");
    }

    protected boolean isActivatable() {
        // Always activatable, so every activation reaches onActivate.
        return true;
    }

    protected void onActivate() {
        // Every activation calls open again; nothing here prevents repeated opens.
        this.archivePage.open();
    }

    protected SemanticNode describeSemantics() {
        // A new node with an initial state and an empty set is built on every call; nothing is
        // cached between calls.
        final SemanticState state = SemanticState.initial();
        final SemanticsService semantics = this.semanticsService();
        final String title = this.title();
        return new SemanticNode(
                semantics, SemanticRole.TAB,
                title, true,
                state, Set.of());
    }
}
