/*
 * Holds a tab's online play components in package-visible fields that its owner fills in; nothing
 * here creates them. dispose() only refreshes four of them, while close() and
 * closeAfterFailure(error) release them in the same order: the game session controller first, the
 * lobby subscription last. close() expects every field it reads to be set and stops at the first
 * failure. closeAfterFailure() skips null fields, keeps going past failures and also disposes the
 * lobby connector, which close() does not touch.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.InvitationController;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyController;
import BoardGames.UserInterface.Components.OnlinePlay.LobbySubscription;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineEventsSection;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineModeController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayView;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyConnector;
import BoardGames.UserInterface.Components.OnlinePlay.RatingsSection;
import BoardGames.UserInterface.Components.OnlinePlay.ReconnectScheduler;
import BoardGames.UserInterface.Components.OnlinePlay.SeatedChatModel;
import BoardGames.UserInterface.Components.OnlinePlay.SeatedTablePresenter;
import BoardGames.UserInterface.Components.OnlinePlay.WindowAttentionRequester;

/// Holds the online play components of a tab so they can be refreshed and
/// released together.
final class ResourceCloser
{
    CommonLibrary.Logging.Logger messageSink;
    CommonLibrary.Properties.PropertyMap settings;
    PropertyChangeForwarder connection;
    /**
     * Closed last on both release paths, after everything that may still use it.
     */
    LobbySubscription channel;
    /**
     * Released only by closeAfterFailure, where it is disposed as the very last step.
     */
    LobbyConnector session;
    ReconnectScheduler poller;
    ClosingListener state;
    OnlineModeController subscriptions;
    InvitationController cache;
    OnlinePlayController tracker;
    SeatedChatModel rows;
    SeatedTablePresenter timer;
    Runnable onStop;
    LobbyController gameSession;
    RatingsSection updater;
    OnlinePlayView viewport;
    OnlineEventsSection board;
    WindowAttentionRequester gameLoop;
    /**
     * Unsubscribing a second time returns at once, so running both release paths on one holder
     * removes its listeners only once.
     */
    EventSubscription eventSubscription;

    /// Refreshes the controller, the table presenter, the events section and
    /// the ratings section.
    final void dispose()
    {
        // No null checks here: the controller, table presenter, events section and ratings section
        // must all be set before this is called.
        this.gameSession.refresh();
        this.timer.onModelChanged();
        this.board.relabelRows();
        this.updater.reloadView();
    }

    /// Releases every component in turn.
    final void close()
    {
        // Steps are not guarded, so a null field or a throwing step ends the call there and every
        // later component is left as it was.
        closeGameSession(this.gameSession);
        this.eventSubscription.unsubscribe();
        this.board.close();
        this.gameLoop.cancel();
        this.poller.stop();
        this.cache.stop();
        this.subscriptions.stop();
        this.rows.reset();
        this.tracker.stopListening();
        this.updater.close();
        this.timer.close();
        this.channel.close();
    }

    /// Releases whichever components are set. Each step is guarded, so one
    /// failing step does not stop the rest; its failure is added to `error`.
    ///
    /// @param error the failure that each cleanup failure is added to
    void closeAfterFailure(Throwable error)
    {
        // Each step is wrapped in its own try block, so a null field or a thrown RuntimeException
        // or Error skips only that step. The order is the one close() uses, with the connector's
        // dispose added at the end.
        try {
            if (this.gameSession != null) {
                closeGameSession(this.gameSession);
            }
        } catch (RuntimeException | Error exception) {
            // The cleanup failure becomes a suppressed exception of `error` instead of replacing
            // it, so the caller can still rethrow the original failure.
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.eventSubscription != null) {
                this.eventSubscription.unsubscribe();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.board != null) {
                this.board.close();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.gameLoop != null) {
                this.gameLoop.cancel();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.poller != null) {
                this.poller.stop();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.cache != null) {
                this.cache.stop();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.subscriptions != null) {
                this.subscriptions.stop();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.rows != null) {
                this.rows.reset();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.tracker != null) {
                this.tracker.stopListening();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.updater != null) {
                this.updater.close();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.timer != null) {
                this.timer.close();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.channel != null) {
                this.channel.close();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
        try {
            if (this.session != null) {
                this.session.dispose();
            }
        } catch (RuntimeException | Error exception) {
            addSuppressedFrom(error, exception);
        }
    }

    /// Adds `exception` to `error` as suppressed, unless both are the same
    /// throwable.
    ///
    /// @param error     the original failure
    /// @param exception a failure raised while releasing a component
    private static void addSuppressedFrom(Throwable error, Throwable exception)
    {
        // Throwable.addSuppressed rejects a throwable suppressing itself with an
        // IllegalArgumentException. A component that rethrows the very failure being handled would
        // otherwise make this helper throw inside the catch block.
        if (exception != error) {
            error.addSuppressed(exception);
        }
    }

    /// Stops the controller, then closes it.
    ///
    /// @param controller the game session controller
    private static void closeGameSession(LobbyController controller)
    {
        // Runs stop before close. If stop throws, close is skipped; in closeAfterFailure that
        // failure is added to `error` and the next component is still released.
        controller.stop();
        controller.close();
    }
}
