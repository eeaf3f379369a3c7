package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.Message;

import Protocol.Client.Requests.FeedbackRequest;

/** Sends a feedback request and reports whether the assistance connection was available. */
interface FeedbackSubmitter
{
    /** Send the request and return the reply, or {@code null} when nothing was sent. */
    Message submit(FeedbackRequest request);

    /** Return whether the assistance connection was available for the last submission. */
    default boolean isAvailable()
    {
        // Submitters that do not track the connection always report it available.
        return true;
    }
}
