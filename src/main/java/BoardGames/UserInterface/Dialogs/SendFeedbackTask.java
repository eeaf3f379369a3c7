package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Concurrency.Scheduler;

import CommonLibrary.Serialization.Message;

import Protocol.Client.Requests.FeedbackRequest;

import java.util.Objects;

/**
 * Sends the feedback dialog's request on a worker thread, then hands the reply, and whether the
 * assistance connection was available, back to the dialog on the event thread. A send that fails
 * is reported and counts as no reply.
 */
final class SendFeedbackTask implements Runnable {

    private final BoardGameApplication application;
    private final FeedbackSubmitter submitter;
    private final FeedbackRequest request;
    private final Scheduler callbackScheduler;
    private final FeedbackDialog dialog;

    SendFeedbackTask(final BoardGameApplication application, final FeedbackSubmitter submitter,
            final FeedbackRequest request, final Scheduler callbackScheduler, final FeedbackDialog dialog) {
        this.application = Objects.requireNonNull(application, "application");
        this.submitter = Objects.requireNonNull(submitter, "submitter");
        this.request = Objects.requireNonNull(request, "request");
        this.callbackScheduler = Objects.requireNonNull(callbackScheduler, "callbackScheduler");
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        Message reply;
        try {
            reply = submitter.submit(request);
        } catch (final RuntimeException failure) {
            DialogMessages.reportError(application, FeedbackDialog.SEND_ERROR_MESSAGE, failure);
            reply = null;
        }
        final SendResult result = new SendResult(reply, submitter.isAvailable());
        callbackScheduler.post(() -> dialog.handleSendResult(result));
    }
}
