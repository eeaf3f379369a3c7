/*
 * Adapts core interaction requests to the desktop UI: requests, errors and game outcomes are
 * forwarded to an ApplicationFacadeApi, while the add-variant dialog is opened directly on the
 * application's main window. The public factory builds the facade from the application, and the
 * package-private constructor accepts any ApplicationFacadeApi in its place.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import BoardGames.UserInterface.Dialogs.AddVariantDialog;
import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Interaction.Requests.AddVariantCallback;
import BoardGamesCore.Interaction.Requests.Request;
import BoardGamesCore.Interaction.Requests.UserInteraction;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

public final class BoardGameRequests implements UserInteraction {
    private final BoardGameApplication application;
    private final ApplicationFacadeApi operations;

    public static BoardGameRequests create(BoardGameApplication application) {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        ApplicationFacade facade = new ApplicationFacade(checkedApplication);
        // The same checked application is handed both to the facade and to the instance, so both
        // act on one application.
        return new BoardGameRequests(checkedApplication, facade);
    }

    /* package */ BoardGameRequests(BoardGameApplication application, ApplicationFacadeApi operations) {
        this.application = application;
        // Only operations is null-checked here; create has already checked the application.
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    public void handleRequest(Request request) {
        Request checkedRequest = Objects.requireNonNull(request, "request");
        operations.display(checkedRequest);
    }

    public void showDialog(AddVariantCallback callback) {
        final DesktopWindow window = application.mainWindow();
        AddVariantDialog.open(application, window, callback);
    }

    public void handleRecord(ErrorCode result) {
        operations.reportError(result);
    }

    public void showOutcome(Side result) {
        // Outside play mode no outcome dialog is shown at all.
        if (!operations.isPlayMode()) return;

        BoardGameLocalization localization = operations.getLocalization();
        // Counts as a loss when the reported side equals the value getCurrentPosition returns; any
        // other side, null included, shows the win text.
        boolean lost = (result == operations.getCurrentPosition());
        String message = (lost) ? localization.YOU_LOST.getText() : localization.YOU_WON.getText();

        GameOverDialog dialog = new GameOverDialog(operations);
        operations.askConfirmation(message, dialog);
    }

}
