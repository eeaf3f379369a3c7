package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.ControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogEnvironment;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The environment the dialogs of one application are built in: the controls they create and the
 * services they use come from that application.
 */
final class ApplicationDialogEnvironment extends ControlFactory implements DialogEnvironment {

    private final BoardGameApplication application;

    ApplicationDialogEnvironment(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** The application the dialogs belong to. */
    BoardGameApplication application() {
        return application;
    }
}
