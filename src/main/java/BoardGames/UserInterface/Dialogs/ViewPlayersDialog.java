/*
 * Opens the player explorer as a primary-mode window titled with the localized view-players text,
 * sized between fixed minimums and one of two maximum heights. show runs openDialog and, unless
 * the result is SUCCESS, finishes by passing null to the ended callback. Runtime and linkage
 * failures are first reported through DialogMessages. Any other Error is passed to the callback
 * through acceptQuietly and then rethrown. The window itself is built asynchronously by
 * PlayerDossierDialog.openAsync.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.SizePolicy;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerResult;
import BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerStore;
import BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow;


import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class ViewPlayersDialog extends PlayerExplorerWindow {
    public static final String PLAYER_EXPLORER_ID = "playerExplorer";
    public static final String DIALOG_KEY = "ViewPlayersDialog";
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 760;
    public static final int MIN_WIDTH = 736;
    public static final int MIN_HEIGHT = 656;
    public static final int EXPANDED_HEIGHT = 940;
    private static final String OPEN_FAILED_MESSAGE = "View Players failed while opening";

    public ViewPlayersDialog(BoardGameApplication application) {
        // The public constructor uses the default executor and data sources; the package-private
        // one lets the caller supply both.
        this(application, defaultExecutor(), createDefaultSources(application));
    }

    ViewPlayersDialog(BoardGameApplication application, Executor processor,
                      PlayerExplorerStore store) {
        super(application, PLAYER_EXPLORER_ID,
                application.localization.PROFILE_VIEW_PLAYERS.getText(),
                MODE_PRIMARY, "", null, processor, store);
    }

    public static void open(BoardGameApplication application) {
        BoardGameApplication p = Objects.requireNonNull(application, "application");
        // The null-checked application is shown in the current desktop environment, with a
        // callback that discards the outcome.
        new ViewPlayersDialog(p).show(DesktopEnvironment.current(), new NoOpBooleanConsumer2());
    }

    public void show(DesktopEnvironment parent, Consumer<? super Boolean> ended) {
        Objects.requireNonNull(ended, "ended");
        try {
            PlayerExplorerResult result = openDialog(parent, ended);
            // ended is not called here on SUCCESS. Any other result, or a reported runtime or
            // linkage failure, falls through to ended.accept(null).
            if (result == PlayerExplorerResult.SUCCESS) return;
        } catch (RuntimeException | LinkageError error) {
            DialogMessages.reportError(fallbackOutcome(), OPEN_FAILED_MESSAGE, error);
        } catch (Error error) {
            // LinkageError is caught by the branch above, so only other Errors reach this one.
            // They are passed to ended and then rethrown so they keep propagating.
            DialogMessages.acceptQuietly(ended, error);
            throw error;
        }
        ended.accept(null);
    }

    @Override
    protected String getIdentity() {
        return DIALOG_KEY;
    }

    protected SizePolicy getBounds() {
        // The first range caps the size at 1080x760. The alternative keeps the 736x656 minimum and
        // the 1080 width but lets the height grow to 940.
        return SizePolicy.range(MIN_WIDTH, MIN_HEIGHT, WIDTH, HEIGHT)
                .withAlternative(SizePolicy.range(MIN_WIDTH, MIN_HEIGHT, WIDTH, EXPANDED_HEIGHT));
    }

    @Override
    protected CompletionStage<PlayerExplorerResult> openWindow(
            String title, DesktopEnvironment parent, Executor processor, PlayerExplorerStore store) {
        // Only the parent environment's owner window is passed on, together with this dialog, the
        // title, the executor, the store and the fallback outcome.
        return PlayerDossierDialog.openAsync(
                fallbackOutcome(), this, parent.ownerWindow(), title, processor, store);
    }
}
