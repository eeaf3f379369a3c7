package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountedContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateWindow;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import BoardGames.UserInterface.Components.GameNames;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The Online play section. It composes the online lobby with the seated-game
 * view over one shared {@link RemoteSession} and rebuilds the composite when
 * the session reports a game.
 */
public final class OnlinePlaySection
{
    private final RemoteSession source;
    private final BoardGameLocalization localization;
    private final SeatedOnlineSection seatedSection;
    private final SeatPairPanel lobbySection;

    private final SectionSessionListener sourceListener;
    private final PendingGameTask contextListener;

    private MountedContext mountedContext;

    /** The game awaiting the next deferred rebuild. */
    private GameSnapshot pendingGame;
    private boolean started;
    private boolean closed;

    private OnlinePlaySection(SemanticScope owner, RemoteSession source, Consumer<Throwable> failureSink,
                              SectionPage lobbyContent, BoardGameLocalization localization)
    {
        SemanticScope scope = Objects.requireNonNull(owner, "scope");
        this.source = Objects.requireNonNull(source, "source");
        Consumer<Throwable> failureLog = Objects.requireNonNull(failureSink, "failureSink");
        SectionPage lobby = Objects.requireNonNull(lobbyContent, "lobbyContent");
        this.localization = Objects.requireNonNull(localization, "localization");

        // The seated section starts from the session's state at construction time. Later games
        // arrive only through the listener that start registers.
        GameSnapshot initialGame = source.getState();
        seatedSection = new SeatedOnlineSection(scope.child("seated"), initialGame, source, failureLog, localization);
        SemanticScope lobbyScope = scope.child("composite");
        String playSection = playSectionName();
        lobbySection = new SeatPairPanel(lobbyScope, lobby, seatedSection, playSection);

        sourceListener = new SectionSessionListener(this);
        contextListener = new PendingGameTask(this);
    }

    /**
     * Builds the section for the session's current game.
     *
     * @param owner the scope that owns the section and its composites
     * @param source the shared session the section follows
     * @param failureSink receives relayed failures
     * @param lobbyContent the online lobby's content page
     * @param localization provides the section name and the seat strings
     * @return the built section
     */
    public static OnlinePlaySection create(SemanticScope owner, RemoteSession source, Consumer<Throwable> failureSink,
                                          SectionPage lobbyContent, BoardGameLocalization localization)
    {
        return new OnlinePlaySection(owner, source, failureSink, lobbyContent, localization);
    }

    /**
     * Returns the section's content composite.
     *
     * @return the composite page
     */
    public SectionPage getContent()
    {
        return lobbySection;
    }

    /**
     * Returns the seated view's member controls.
     *
     * @return the seated view's controls
     */
    public List<Control> getSeatedViews()
    {
        return List.copyOf(seatedSection.getChildren());
    }

    /**
     * Binds the section to a mounted context.
     *
     * @param mounted the context the section rebuilds on
     * @throws IllegalStateException if the section is closed or already attached
     */
    public void attach(MountedContext mounted)
    {
        MountedContext requested = Objects.requireNonNull(mounted, "mountedContext");
        // Attaching is allowed once. close clears the context, but the closed flag still rejects
        // any attach after that.
        if(closed || mountedContext != null)
        {
            throw new IllegalStateException("the Play section cannot be attached");
        }
        mountedContext = requested;
        // The seated section's streamer listener is attached before the seated section is bound to
        // the context. Keep this order.
        seatedSection.attachStreamerListener();
        seatedSection.attach(requested);
    }

    /**
     * Starts following the session. Must be called after attach and only once.
     *
     * @throws IllegalStateException if the section is closed, not attached or already started
     */
    public void start()
    {
        if(closed || mountedContext == null || started)
        {
            throw new IllegalStateException("the Play section cannot be started");
        }
        started = true;
        // The flag is set before registering, so a repeated start throws instead of adding the
        // listener twice.
        source.addListener(sourceListener);
    }

    /**
     * Stops following the session and detaches the seated section.
     */
    public void close()
    {
        if(closed)
        {
            return;
        }
        closed = true;
        // Clearing the context and the pending game turns any deferred task that runs after close
        // into a no-op.
        mountedContext = null;
        pendingGame = null;
        seatedSection.detach();
        source.removeListener(sourceListener);
    }

    SeatPairPanel getLobbySection()
    {
        return lobbySection;
    }

    SeatedOnlineSection getSeatedSection()
    {
        return seatedSection;
    }

    /**
     * Records the awaited game and defers its rebuild to the mounted context.
     *
     * @param game the awaited game for the seated view
     */
    void showGame(GameSnapshot game)
    {
        // Games reported before attach or after close are dropped, not queued.
        if(closed || mountedContext == null)
        {
            return;
        }
        // Only the newest game is kept. Several arrivals before the deferred task runs collapse
        // into one rebuild with the latest game. Any extra runs find nothing pending.
        pendingGame = game;
        mountedContext.defer(contextListener);
    }

    /**
     * Rebuilds the composite for the pending game inside an update window and
     * then scrolls the seated chat to its end.
     */
    void applyPendingGame()
    {
        // The pending game is taken and cleared first, so a second deferred run returns without
        // rebuilding.
        GameSnapshot game = pendingGame;
        pendingGame = null;
        if(closed || game == null)
        {
            return;
        }
        // The name refresh and the new game go into one update window. The chat scroll runs only
        // after that window is closed.
        UpdateWindow view = mountedContext.openWindow();
        lobbySection.setSectionName(view, playSectionName());
        lobbySection.onArrived(view, game);
        view.close();
        seatedSection.scrollChatToEnd();
    }

    /**
     * Resolves the localized Play-section name, falling back to the default
     * localization's entry.
     *
     * @return the section name
     */
    private String playSectionName()
    {
        // A blank localized entry falls back to the default localization's entry.
        return GameNames.firstNonBlankName(localization.ONLINE_PLAY_SECTION_PLAY,
                GameNames.getLocalization().ONLINE_PLAY_SECTION_PLAY);
    }
}
