package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.FileHandling.FileError;

/** One collected report: a message, or an error when {@code message} is null. */
record PendingMessage(String message, FileError error)
{
    boolean isError()
    {
        return message == null;
    }
}
