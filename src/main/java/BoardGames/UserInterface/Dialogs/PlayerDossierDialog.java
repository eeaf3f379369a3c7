/*
 * Opens a player dossier as a keyed PlayerExplorerWindow whose explorer id encodes how many
 * dossiers it is nested under. open shows a dossier with no parent unless the window group can
 * activate an existing window for the name. openAsync does the same for nested dossiers and
 * returns a stage completed when the window reports its open state. openGuarded wraps openDialog
 * so a runtime or linkage failure is reported and the callback gets null. onOpenChanged completes
 * openFuture with the first state it sees.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerResult;


import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Player dossier window for a single player; dossiers opened from a
 * dossier are chained under it in the player explorer.
 */
public final class PlayerDossierDialog extends BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow {
    /** Base explorer identifier of dossier windows. */
    public static final String EXPLORER_DOSSIER_ID = "playerExplorerDossier";

    /** Dialog identity. */
    public static final String DOSSIER_ID = "playerDossier";

    /** Default dialog width in pixels. */
    public static final int DEFAULT_WIDTH = 950;

    /** Default dialog height in pixels. */
    public static final int DEFAULT_HEIGHT = 700;
    /** Larger default dialog width in pixels. */
    public static final int MAXIMUM_WIDTH = 1080;
    /** Larger default dialog height in pixels. */
    public static final int MAXIMUM_HEIGHT = 845;

    /**
     * Message reported when opening throws a runtime or linkage error.
     */
    private static final String OPEN_FAILED_MESSAGE2 = "Player dossier failed while opening";

    /**
     * Completed by onOpenChanged; openAsync hands out only a minimal completion stage of it.
     */
    private final CompletableFuture<PlayerExplorerResult> openFuture = new CompletableFuture<>();

    /** Production constructor. */
    public PlayerDossierDialog(BoardGameApplication application, String playerName,
                               BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow parent) {
        this(application, playerName, parent, defaultExecutor(), createDefaultSources(application));
    }

    /** Constructor with explicit executor and store. */
    PlayerDossierDialog(BoardGameApplication application, String playerName,
                        BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow parent, Executor surfaceExecutor,
                        BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerStore store) {
        super(application, explorerIdFor(parent), dossierTitle(application, playerName), MODE_KEYED, playerName,
                parent, surfaceExecutor, store);
    }

    static String explorerIdFor(
            BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow parent) {
        // Example: with no parent the depth stays 1 and the id is playerExplorerDossier, while a
        // parent that is itself a root dossier gives playerExplorerDossier.2. Only consecutive
        // dossier ancestors count; the loop ends at the first non-dossier or null.
        int depth = 1;
        for (var ancestor = parent;
                ancestor instanceof PlayerDossierDialog dossier;
                ancestor = dossier.getParent()) {
            depth++;
        }
        return depth == 1 ? EXPLORER_DOSSIER_ID : EXPLORER_DOSSIER_ID + "." + depth;
    }

    /**
     * Opens a dossier window for the given player; blank or missing
     * names are ignored.
     */
    public static void open(BoardGameApplication application,
                            ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner,
                            String playerName) {
        var checkedApplication = java.util.Objects.requireNonNull(application, "application");
        var checkedOwner = java.util.Objects.requireNonNull(owner, "owner");
        // Null or blank names return without opening a window.
        if (playerName == null || playerName.isBlank()) {
            return;
        }
        // A window already open for this name is activated instead of opening a second one.
        if (checkedApplication.getWindowGroup().activateWindow(checkedOwner, playerName)) {
            return;
        }
        // No parent, so the dossier gets the base explorer id.
        BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow root = null;
        new PlayerDossierDialog(checkedApplication, playerName, root)
                .show(checkedOwner, new NoOpBooleanConsumer());
    }

    static CompletionStage<PlayerExplorerResult> openAsync(
            BoardGameApplication application,
            BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerWindow parent,
            ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner, String playerName,
            Executor executor,
            BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerStore store) {
        // Reactivating an existing window counts as success at once.
        if (application.getWindowGroup().activateWindow(owner, playerName)) {
            return CompletableFuture.completedStage(PlayerExplorerResult.SUCCESS);
        }
        var dialog = new PlayerDossierDialog(application, playerName, parent, executor, store);
        PlayerExplorerResult result = dialog.openGuarded(owner, new NoOpBooleanConsumer());
        // A failed open returns its result directly, without waiting on openFuture.
        if (result != PlayerExplorerResult.SUCCESS) {
            return CompletableFuture.completedStage(result);
        }
        return dialog.openFuture.minimalCompletionStage();
    }

    /**
     * Opens the dialog and returns whether it opened; on failure the
     * callback receives {@code null}.
     */
    public boolean show(ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner,
                        Consumer<? super Boolean> ended) {
        return openGuarded(owner, ended) == PlayerExplorerResult.SUCCESS;
    }

    private PlayerExplorerResult openGuarded(
            ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner,
            Consumer<? super Boolean> ended) {
        java.util.Objects.requireNonNull(ended, "ended");
        // Stays CHILD_LAUNCH_FAILED when openDialog throws a runtime or linkage error.
        PlayerExplorerResult result = PlayerExplorerResult.CHILD_LAUNCH_FAILED;
        try {
            result = openDialog(owner, ended);
            if (result == PlayerExplorerResult.SUCCESS) {
                return result;
            }
        } catch (RuntimeException | LinkageError failure) {
            // Runtime and linkage errors are reported, then fall through to the null callback and
            // the failure result.
            DialogMessages.reportError(fallbackOutcome(), OPEN_FAILED_MESSAGE2, failure);
        } catch (Error failure) {
            // Other Errors are handed with the callback to DialogMessages.acceptQuietly and then
            // rethrown.
            DialogMessages.acceptQuietly(ended, failure);
            throw failure;
        }
        // Reached on a non-success result or a caught runtime or linkage error, so a failed open
        // passes null to the callback here.
        ended.accept(null);
        return result;
    }

    @Override
    protected String getIdentity() {
        return DOSSIER_ID;
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.WindowBounds defaultBounds() {
        // Default size 950x700 at 736,656, with a larger 1080x845 maximum at the same origin.
        return ApplicationFramework.UserInterface.Toolkit.Core.WindowBounds
                .of(736, 656, DEFAULT_WIDTH, DEFAULT_HEIGHT)
                .withMaximum(ApplicationFramework.UserInterface.Toolkit.Core.WindowBounds
                        .of(736, 656, MAXIMUM_WIDTH, MAXIMUM_HEIGHT));
    }

    @Override
    protected CompletionStage<PlayerExplorerResult> openWindow(String playerName,
            ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner, Executor executor,
            BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerStore store) {
        // This window is passed as the parent, so a dossier opened from here gets a deeper
        // explorer id suffix.
        return openAsync(fallbackOutcome(), this, owner, playerName, executor, store);
    }

    @Override
    protected void onOpenChanged(boolean open) {
        // CompletableFuture.complete takes effect only once, so later changes of open state leave
        // the result unchanged.
        openFuture.complete(open ? PlayerExplorerResult.SUCCESS
                : PlayerExplorerResult.CHILD_LAUNCH_FAILED);
    }

    private static String dossierTitle(BoardGameApplication application, String playerName) {
        var loc =
                application.localization;
        // A null name leaves only the localized title and separator.
        return loc.DOSSIER_TITLE.text() + " — " + (playerName == null ? "" : playerName);
    }
}
