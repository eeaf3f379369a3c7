package BoardGames.UserInterface.Components.OnlinePlay;

import static java.util.Objects.requireNonNull;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPart;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/**
 * <p>
 * The Online tab: owns the lobby, the play section, the optional events dialog and the
 * leaderboard, and mounts them into an {@link OnlinePlayLayout} once it is attached to a window.
 * </p>
 * <p>
 * An information state that arrives before the tab is mounted is kept and applied on mount.
 * Failures during mounting go to the stop sink unless the tab is disposed or its content node is
 * no longer attached.
 * </p>
 */
public final class OnlinePlayTab
{
    private final OnlinePlayLayout layout;
    private final LobbyComponent lobby;
    private final OnlinePlaySection play;
    private final OnlineEventsPage eventPanel;
    private final LeaderboardPresenter infoBar;
    private final Consumer<Throwable> failureSink;
    private final Consumer<Throwable> stopSink;

    /**
     * Set once by attach; batchBuilder and stopWith read it.
     */
    private ContentNode content;

    /**
     * Holds the latest state received before mount. Each newer state overwrites it, and it is
     * cleared on mount or on dispose.
     */
    private OnlineOpening pendingView;

    private boolean attached;

    private boolean mounted;

    /**
     * Recorded even before mount, so that mountWindow can show the shell at that point.
     */
    private boolean visible;

    private boolean disposed;

    /**
     * @param scope        the scope of the tab
     * @param opening      the first information state of the shell
     * @param intents      receives section selections; must not be null
     * @param sections     the tab's section models; must not be null
     * @param failureSink  takes failures of the sections; must not be null
     * @param stopSink     takes the failure that stops the tab; must not be null
     * @param localization the localized texts
     * @throws NullPointerException if an argument is null
     */
    private OnlinePlayTab(Scope scope, OnlineOpening opening, OnlineIntents intents, OnlineSections sections,
            Consumer<Throwable> failureSink, Consumer<Throwable> stopSink, BoardGameLocalization localization)
    {
        Scope tabScope = requireNonNull(scope, "scope");
        OnlineOpening primaryView = requireNonNull(opening, "opening");
        OnlineIntents onlineIntents = requireNonNull(intents, "intents");
        OnlineSections sectionSet = requireNonNull(sections, "sections");
        this.failureSink = requireNonNull(failureSink, "failureSink");
        this.stopSink = requireNonNull(stopSink, "stopSink");

        // The lobby is created first because the channel wraps it and the play section needs the
        // channel.
        lobby = LobbyComponent.create(tabScope.child("lobby"), sectionSet.lobbyModel(), localization);
        var lobbyChannel = new LobbyChannel(lobby);

        play = OnlinePlaySection.create(tabScope.child("play"), sectionSet.playModel(),
                this.failureSink, lobbyChannel, localization);

        // the shell starts compact while the player is not seated
        var lobbySection = play.getLobbySection();
        var compact = !lobbySection.isSeated();

        layout = new OnlinePlayLayout(tabScope.child("shell"), primaryView, onlineIntents, compact);
        // The handler needs the layout, so the layout must be built before this line.
        lobbySection.setHandler(new LayoutHandler(layout));
        OnlineEventsSection eventsModel = sectionSet.snapshot();
        // The handler receives the tab while the constructor is still running; eventPanel and
        // infoBar are not yet assigned at this point.
        var actionOutcomes = new ActionFailureHandler(this);
        // the events section is optional
        eventPanel = eventsModel == null ? null : OnlineEventsPage.create(eventsModel, this.failureSink,
                actionOutcomes, localization);
        infoBar = LeaderboardPresenter.create(sectionSet.leaderboardModel(), localization);
    }

    /**
     * Factory method of the tab.
     *
     * @param scope        the scope of the tab
     * @param opening      the first information state of the shell
     * @param intents      receives section selections; must not be null
     * @param sections     the tab's section models; must not be null
     * @param failureSink  takes failures of the sections; must not be null
     * @param stopSink     takes the failure that stops the tab; must not be null
     * @param localization the localized texts
     * @return the tab, not yet attached to a window
     * @throws NullPointerException if an argument is null
     */
    public static OnlinePlayTab create(Scope scope, OnlineOpening opening, OnlineIntents intents,
            OnlineSections sections, Consumer<Throwable> failureSink, Consumer<Throwable> stopSink, BoardGameLocalization localization)
    {
        return new OnlinePlayTab(scope, opening, intents, sections, failureSink, stopSink, localization);
    }

    /**
     * Returns the region of the Online tab.
     *
     * @return the region control
     */
    public Control getRegion()
    {
        return layout.getRegion();
    }

    /**
     * Collects the controls of the lobby, the play section, the events dialog and the leaderboard.
     *
     * @return an immutable snapshot
     */
    public List<TabPart> collectControls()
    {
        // The order is lobby rows, play views, event toggles when present, then leaderboard
        // controls. List.copyOf also rejects null elements.
        List<TabPart> controls = new ArrayList<>(lobby.getRows());
        controls.addAll(play.getSeatedViews());
        if(eventPanel != null)
        {
            controls.addAll(eventPanel.getToggleButtons());
        }
        controls.addAll(infoBar.getControls());
        return List.copyOf(controls);
    }

    /**
     * Attaches the tab to its window: places the section contents into the shell, commits the
     * batch and, unless the commit failed at once, mounts the tab.
     *
     * @param contents the scene content node; must not be null
     * @throws NullPointerException  if {@code contents} is null
     * @throws IllegalStateException if the tab is disposed or already attached
     */
    public void attach(ContentNode contents)
    {
        var c = requireNonNull(contents, "content");
        // A tab attaches at most once, and never after dispose.
        if(disposed || attached)
        {
            throw new IllegalStateException("the Online tab's window half cannot be attached");
        }
        // Set before any other work, so a throw below still blocks a second attach.
        attached = true;
        content = c;
        // This local Batch shadows the boolean field mounted, which stays false here. All three
        // contents go into this one batch.
        Batch mounted = c.window().batch();
        SectionPage playShelf = play.getContent();
        layout.setSectionContent(mounted, 0, playShelf);
        if(eventPanel != null)
        {
            // Without an events panel, section 1 stays empty; the layout skips empty sections.
            layout.setSectionContent(mounted, 1, eventPanel);
        }
        layout.setSectionContent(mounted, 2, infoBar);
        CompletionStage<Void> commit = mounted.commit().stage();
        commit.whenComplete(new CompletionHandler(this));
        // Only a commit that has already failed stops mounting here. A commit still pending counts
        // as success, and mounting proceeds.
        if(commit.toCompletableFuture().isCompletedExceptionally())
        {
            return;
        }
        mountWindow(c);
    }

    /**
     * Applies an information state; before the tab is mounted the latest one is kept and applied
     * on mount.
     *
     * @param arriving the information state; must not be null
     * @throws NullPointerException if {@code arriving} is null
     */
    public void showOpening(OnlineOpening arriving)
    {
        var view = requireNonNull(arriving, "view");
        if(disposed)
        {
            return;
        }
        // Before mount only the latest state is kept. For example, if two states arrive early,
        // only the second is applied.
        if(!mounted)
        {
            pendingView = view;
            return;
        }
        batchBuilder(view);
    }

    /**
     * Marks the tab visible and shows the shell's current section once mounted; idempotent.
     */
    public void showProgress()
    {
        // A visible flag recorded before mount is acted on by mountWindow.
        if(disposed || visible)
        {
            return;
        }
        visible = true;
        if(mounted)
        {
            layout.onShow();
        }
    }

    /**
     * Marks the tab hidden and hides the shell's current section once mounted; idempotent.
     */
    public void hideProgress()
    {
        if(disposed || !visible)
        {
            return;
        }
        visible = false;
        if(mounted)
        {
            layout.onHide();
        }
    }

    /**
     * Disposes the tab and its sections; idempotent.
     */
    public void dispose()
    {
        if(disposed)
        {
            return;
        }
        // Set first, so that re-entrant calls return at once.
        disposed = true;
        // Dropped because no mount will follow to apply it.
        pendingView = null;
        play.close();
        if(eventPanel != null)
        {
            eventPanel.close();
        }
        lobby.detach();
        infoBar.dispose();
    }

    /**
     * Returns the tab's shell.
     *
     * @return the tab's shell
     */
    OnlinePlayLayout getLayout()
    {
        return layout;
    }

    /**
     * Returns the play section.
     *
     * @return the play section
     */
    OnlinePlaySection getPlay()
    {
        return play;
    }

    /**
     * Registers the navigation, attaches the sections to the window and starts the play section;
     * then applies a pending information state and shows the shell if the tab is visible.
     *
     * @param contents the bound scene content node
     */
    private void mountWindow(ContentNode contents)
    {
        // A tab disposed after attach started is not mounted.
        if(disposed)
        {
            return;
        }
        try
        {
            var bound = contents.window();
            var batch = bound.batch();
            // The navigation listener goes into its own batch, which is committed before the
            // sections are attached.
            layout.attachNavigation(batch);
            batch.commit();
            play.attach(bound);
            if(eventPanel != null)
            {
                eventPanel.attach(bound);
            }
            infoBar.setSelection(bound);
            lobby.attach(contents);
            play.start();
            // starting may already have disposed the tab
            if(disposed)
            {
                return;
            }
            // From here on, showOpening applies states directly instead of storing them.
            mounted = true;
            // The slot is cleared before the state is applied, so it never holds a state that has
            // already been applied.
            var latest = pendingView;
            pendingView = null;
            if(latest != null)
            {
                batchBuilder(latest);
            }
            if(visible)
            {
                layout.onShow();
            }
        }
        catch(RuntimeException failure)
        {
            // A failure before mounted is set leaves the tab unmounted, so later states keep being
            // stored rather than applied.
            stopWith(failure);
        }
    }

    /**
     * Passes a failure to the stop sink unless the tab is disposed or its content node is no
     * longer attached.
     *
     * @param failure the cause of the error
     */
    void stopWith(Throwable failure)
    {
        if(disposed)
        {
            return;
        }
        var slot = content;
        // A tab that was never attached has no content node and still reports; a detached one
        // stays silent.
        if(slot != null && !slot.state().isAttached())
        {
            return;
        }
        stopSink.accept(failure);
    }

    /**
     * Disposes the tab and passes a failure to the stop sink, unless the tab is already disposed or
     * its content node is no longer attached.
     *
     * @param failure the cause of the error
     */
    void failAndStop(Throwable failure)
    {
        if(disposed)
        {
            return;
        }
        var slot = content;
        if(slot != null && !slot.state().isAttached())
        {
            return;
        }
        // The checks run before dispose, which sets disposed. Because dispose runs before the sink
        // call, the sink sees an already disposed tab.
        dispose();
        stopSink.accept(failure);
    }

    /**
     * Applies an information state to the shell in its own batch.
     *
     * @param view the information state to apply; must not be {@code null}
     */
    private void batchBuilder(OnlineOpening view)
    {
        // Called only once the tab is mounted, so content has been set by then.
        var batch = content.window().batch();
        layout.updateOpening(batch, view);
        batch.commit();
    }
}
