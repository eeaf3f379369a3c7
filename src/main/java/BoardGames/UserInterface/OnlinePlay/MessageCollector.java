/*
 * Records each plain message and each file error as a PendingMessage, in arrival order, and also
 * keeps the errors in a list of their own. reportErrors later sends only the errors to a logger.
 * replay schedules one PendingMessageTask per recorded entry, so the target listener gets messages
 * and errors in the order they arrived.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.FileHandling.FileError;
import BoardGamesCore.Services.MessageListener;
import BoardGamesCore.Services.Scheduler;
import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Logging.Logger;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Collects messages and errors so they can be logged and replayed to another listener later.
 */
final class MessageCollector implements MessageListener
{
    /**
     * Messages and errors share this list so that replay keeps their relative order; each
     * PendingMessage holds either text or an error, with the other set to null.
     */
    private final ArrayList<PendingMessage> messages = new ArrayList<>();
    private final ArrayList<FileError> errors = new ArrayList<>();

    @Override
    public void message(final String message)
        {
        messages.add(new PendingMessage(message, null));
        }

    @Override
    public void error(final FileError error)
        {
        errors.add(error);
        messages.add(new PendingMessage(null, error));
        }

    void reportErrors(final Logger logger)
        {
        for (final FileError error : errors)
            {
            final String description = error.getDescription();
            final Throwable cause = error.getCause();
            // With a null logger, no error is logged.
            if (logger == null)
                {
                continue;
                }

            logger.error(description, cause);
            }
        }

    void replay(final MessageListener listener,
                       final Supplier<BoardGameLocalization>
                               localizationAccessor,
                       final Scheduler scheduler)
        {
        // Neither method clears the lists, so a second replay schedules every entry again.
        for (final PendingMessage message : messages)
            {
            scheduler.schedule(new PendingMessageTask(listener,
                    localizationAccessor, message));
            }
        }
}
