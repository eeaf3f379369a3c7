package BoardGames.UserInterface;

import Protocol.Messages.AuthenticatedUser;

import java.nio.file.Path;

/// What the developer profile loader needs from the application, beyond
/// the framework's profile access.
interface ProfileOperations extends ApplicationFramework.UserInterface.Startup.ProfileAccess
{
    /// The application id that a chosen profile must carry.
    int applicationId();

    /// The active user, or `null` when there is none.
    AuthenticatedUser activeProfile();

    /// Reports a `.profile` file that could not be loaded.
    void reportLoadFailure(Path file, Exception exception);
}
