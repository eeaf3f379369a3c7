package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.FileHandling.FileError;
import BoardGamesCore.Services.MessageListener;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.function.Supplier;

/**
 * Hands one collected report on to a listener. An error without a description is given the
 * localized text for a file that could not be read, looked up when the task runs.
 */
final class PendingMessageTask implements Runnable
{
    private final MessageListener listener;
    private final Supplier<BoardGameLocalization> localization;
    private final PendingMessage message;

    PendingMessageTask(final MessageListener listener, final Supplier<BoardGameLocalization> localization,
        final PendingMessage message)
    {
        this.listener = listener;
        this.localization = localization;
        this.message = message;
    }

    @Override
    public void run()
    {
        if (!message.isError())
        {
            listener.message(message.message());
            return;
        }
        FileError error = message.error();
        String description = error.getDescription();
        if (description == null || description.isBlank())
        {
            BoardGameLocalization texts = localization.get();
            if (texts != null)
                error = new FileError(texts.FILE_LOAD_ERROR_WHILE_READING_FILE.getString(), error.getCause());
        }
        listener.error(error);
    }
}
