package BoardGames.UserInterface;

import Protocol.Messages.AuthenticatedUser;

import java.nio.file.Path;
import java.util.Objects;

/**
 * The application's side of loading developer profiles: a profile must carry the id of the game
 * the application runs, and a profile file that cannot be read goes to the application's log.
 */
final class ApplicationProfileOperations implements ProfileOperations
{
    private final BoardGameApplication application;

    ApplicationProfileOperations(BoardGameApplication application)
    {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** The id of the game type the application runs. */
    @Override
    public int applicationId()
    {
        return application.gameType.id();
    }

    /** The user signed in now; the application keeps no signed-in user, so there is none. */
    @Override
    public AuthenticatedUser activeProfile()
    {
        return null;
    }

    @Override
    public void reportLoadFailure(Path file, Exception exception)
    {
        application.logger.warn("The developer profile " + file + " could not be loaded", exception);
    }
}
