package BoardGames.UserInterface;

import BoardGames.UserInterface.repertoire.BoardShell;

import java.util.Objects;

/// The developer switch for the startup training flow, and the flow
/// itself.
public final class StartupTraining
{
    /// The system property that switches the startup training on. Only
    /// `true` switches it on.
    public static final String STARTUP_TRAINING_PROPERTY =
            "boardgames.startupTraining";

    private StartupTraining()
    {
    }

    /// Whether the startup training property is set to `true`.
    public static boolean isStartupTrainingEnabled()
    {
        return isTrueValue(System.getProperty(STARTUP_TRAINING_PROPERTY));
    }

    /// Whether a property value switches the startup training on —
    /// exactly `true`; absence and every other spelling do not.
    static boolean isTrueValue(String value)
    {
        // Case-sensitive: "TRUE", " true" and null all leave the training off.
        return "true".equals(value);
    }

    /// Opens the training connection, logs how long that took, and then
    /// starts the board shell.
    static void runStartupTraining(BoardGameApplication application)
    {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        // The timing covers only opening the training connection, not the shell start.
        long startNanos = System.nanoTime();

        checkedApplication.openTrainingConnection();
        checkedApplication.logSince("training connection", startNanos);
        // The session start is registered before the shell starts, so it does not depend on the
        // shell's own startup.
        checkedApplication.addOpenListener(checkedApplication::startSession);

        BoardShell.launch(checkedApplication);
    }
}
