/*
 * Supplies the localized text for the resign and abort confirmation dialogs and shows a question
 * through the application's dialog facade. The two question builders differ only in their title
 * and message keys, and each shares the same yes and no labels. askQuestion turns a question into
 * the facade's message, header and two-choice list and hands the caller's answer callback straight
 * through.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.List;
import java.util.Objects;

/**
 * Shows seated-action confirmations through the application's dialogs.
 */
final class ApplicationOperations implements SeatOperations {

    private final BoardGameApplication application;

    /**
     * The application is required at construction because every method reads its localization or
     * dialog facade.
     */
    ApplicationOperations(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public SeatQuestion resignQuestion() {
        String title = application.localization.ONLINE_PLAY_TABLE_RESIGN.text();
        String message = application.localization.ONLINE_PLAY_CONFIRM_RESIGN.text();
        String yes = application.localization.YES.text();
        String no = application.localization.NO.text();
        return new SeatQuestion(title, message, yes, no);
    }

    @Override
    public SeatQuestion abortQuestion() {
        String title = application.localization.ONLINE_PLAY_TABLE_ABORT.text();
        String message = application.localization.ONLINE_PLAY_CONFIRM_ABORT.text();
        String yes = application.localization.YES.text();
        String no = application.localization.NO.text();
        return new SeatQuestion(title, message, yes, no);
    }

    @Override
    public void askQuestion(SeatQuestion question, MessageAnswer answer) {
        SeatQuestion q = Objects.requireNonNull(question, "question");
        String header = q.title();
        String body = q.message();
        // Choices are ordered confirm first and cancel second, so the answer the callback receives
        // is reported against that order.
        List<String> choices = List.of(q.confirmLabel(), q.cancelLabel());
        // The facade takes the body before the header, the reverse of the order the question
        // record stores them in.
        application.getDialogFacade().ask(body, header, choices, answer);
    }
}
