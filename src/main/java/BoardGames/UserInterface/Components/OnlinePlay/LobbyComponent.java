package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.LiveContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScheduler;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsScope;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * The Online Events lobby: wraps the lobby view, attaches it to live content once, and
 * refreshes it from the online session's snapshot while attached.
 */
public final class LobbyComponent {

    private final LobbyStatusSource source;
    private final OnlineLobbyView content;
    private final LobbySourceListener contentListener;
    private final LobbyStateListener sourceListener;
    private UpdateScheduler attachedContent;
    private boolean attached;
    private boolean closed;

    private LobbyComponent(SemanticsScope scope, LobbyStatusSource source, BoardGameLocalization localization) {
        SemanticsScope textOwner = Objects.requireNonNull(scope, "scope");
        this.source = Objects.requireNonNull(source, "source");
        // The view starts from the source's status at construction; later changes arrive through
        // refresh.
        LobbySnapshot snapshot = source.getStatus();
        this.content = new OnlineLobbyView(textOwner, snapshot, source, localization);
        this.contentListener = new LobbySourceListener(this);
        this.sourceListener = new LobbyStateListener(this);
    }

    public static LobbyComponent create(SemanticsScope scope, LobbyStatusSource source, BoardGameLocalization localization) {
        return new LobbyComponent(scope, source, localization);
    }

    public Element getView() {
        return (Element) this.content.getSectionsPanel();
    }

    public List<ActionItem> getRows() {
        return this.content.getFindGameActions().stream()
                .map(action -> ActionItem.create(action.id(), link -> action.perform())).toList();
    }

    /**
     * Attaches the lobby view to {@code content}, fills and commits a batch, and starts
     * listening to the source.
     *
     * @throws IllegalStateException if this component is already attached or detached
     */
    public void attach(LiveContent content) {
        LiveContent component = Objects.requireNonNull(content, "content");
        UpdateScheduler contentStanza = component.getScheduler();
        // Attach is allowed once; after detach it always throws, since closed never clears.
        if (this.closed || this.attached) {
            throw new IllegalStateException("the lobby content cannot be attached");
        }
        this.attached = true;
        this.attachedContent = contentStanza;
        this.content.attachContent(component);
        UpdateBatch batch = contentStanza.newBatch();
        this.content.populate(batch);
        batch.commit();
        // The listener is added only after the first batch commits, so refreshes always follow the
        // initial fill.
        this.source.addListener(this.contentListener);
    }

    /** Stops listening to the source; later calls do nothing. */
    public void detach() {
        // Detach also works before attach and then blocks any later attach.
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Clearing the scheduler turns later refreshSource calls into no-ops.
        this.attachedContent = null;
        this.source.removeListener(this.contentListener);
    }

    OnlineLobbyView getContent() {
        return this.content;
    }

    /** Posts a refresh to the attached content's scheduler, if still attached. */
    final void refreshSource() {
        if (this.closed || this.attachedContent == null) {
            return;
        }
        // The refresh is deferred to the content's scheduler rather than applied inline.
        this.attachedContent.post(this.sourceListener);
    }

    /** Applies the source's current snapshot to the view. */
    final void refresh() {
        // A refresh posted before detach but run after it applies nothing.
        if (this.closed) {
            return;
        }
        LobbySnapshot snapshot = this.source.getStatus();
        this.content.applyOpening(snapshot);
    }

}
