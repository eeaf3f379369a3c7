/*
 * Sends feedback through the application's assistance object and records whether assistance was
 * reachable, which isAvailable reports until the next submit call. Without an assistance object,
 * nothing is sent and the reply is null.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.AssistanceResult;
import ApplicationFramework.AssistanceStatus;
import ApplicationFramework.BoardGameAssistance;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Serialization.Message;

import Protocol.Client.Requests.FeedbackRequest;

/** Sends feedback through the application's assistance connection. */
final class FrameworkFeedbackSubmitter implements FeedbackSubmitter
{
    private final BoardGameApplication application;
    /**
     * Starts true, so isAvailable reports available before any submission.
     */
    private boolean available = true;

    FrameworkFeedbackSubmitter(BoardGameApplication application)
    {
        this.application = application;
    }

    @Override
    public Message submit(FeedbackRequest request)
    {
        BoardGameAssistance candidate = application.assistance;
        if (candidate == null)
        {
            available = false;
            return null;
        }

        AssistanceResult result = candidate.sendFeedback(request);
        // Only ASSISTANCE_UNAVAILABLE counts as unreachable; any other status marks the connection
        // available.
        available = result.status() != AssistanceStatus.ASSISTANCE_UNAVAILABLE;
        return result.reply();
    }

    @Override
    public boolean isAvailable()
    {
        return available;
    }
}
