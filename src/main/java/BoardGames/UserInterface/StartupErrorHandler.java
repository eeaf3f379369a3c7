package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.errors.StartupError;

/**
 * What main does with a start that failed: recover what can be recovered, report a failure of
 * the recovery itself, show the repair window and end the process.
 */
interface StartupErrorHandler {
    void recover(Throwable failure);

    void reportRecoveryFailure(Throwable failure);

    void show(StartupError repair);

    void exit(int status);
}
