/*
 * Adapts the running application to the controller-facing interface. Each method reads one of the
 * application's fields or forwards to it, its dialog facade, its view or its session. Nothing is
 * cached, so every call sees the current settings and session.
 */
package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.commands.EngineFailureHandler;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.engine.core.BoardView;

import java.util.Objects;

/** The live implementation of {@link ApplicationFacadeApi}: it delegates to the running
 * {@link BoardGameApplication}. */
final class ApplicationFacade implements ApplicationFacadeApi {

    private final BoardGameApplication application;

    ApplicationFacade(BoardGameApplication application) {
        // Rejecting null here makes a missing application fail at construction rather than at the
        // first delegated call.
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public BoardGameLocalization getLocalization() {
        return application.localization;
    }

    @Override
    public void display(BoardView view) {
        application.view.show(view);
    }

    @Override
    public boolean askConfirmation(String question, MessageAnswer def) {
        return application.getDialogFacade().confirm(question, def);
    }

    @Override
    public void reportError(ErrorCode code) {
        application.reportError(code);
    }

    @Override
    public boolean isPlayMode() {
        // Only PLAY gives true; any other mode, read from the setting at the time of the call,
        // gives false.
        return application.settings.MODE.get() == PlayMode.PLAY;
    }

    @Override
    public Side getCurrentPosition() {
        return application.session.sideToMove();
    }

    /** Submits the Organize mode command to the game session, captioned with the localized mode name. */
    @Override
    public void showOrganize() {
        application.session
                .submit(new EngineFailureHandler(application, application.localization.MODE_ORGANIZE.text()));
    }
}
