/*
 * Answer to the save prompt before a new game. A saved answer goes on to the resign step with the
 * stored command and sink; any other answer ends the flow. A runtime failure is reported under the
 * New Game caption.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.SaveConfirmationSink;

import java.util.Objects;

final class NewGameConfirmation implements SaveConfirmationSink {
    private final NewGameAction owner;
    private final BaseCommand invokingCommand;
    private final String caption;
    private final AbandonSink sink;
    /**
     * Makes complete one-shot; later calls return at once.
     */
    private boolean finished;

    NewGameConfirmation(NewGameAction owner, BaseCommand invokingCommand, String caption,
                        AbandonSink sink) {
        this.owner = Objects.requireNonNull(owner, "newGame");
        this.invokingCommand = Objects.requireNonNull(invokingCommand, "invokingCommand");
        this.caption = Objects.requireNonNull(caption, "caption");
        this.sink = Objects.requireNonNull(sink, "sink");
    }

    @Override
    public void complete(boolean saved) {
        if (finished) return;
        finished = true;
        try {
            // Only a saved answer goes on; an unsaved one neither resigns nor opens the dialog.
            if (saved)
                owner.resignGame(invokingCommand, sink);
        } catch (RuntimeException e) {
            // The caption given at construction serves as the heading for the failure report.
            String s = heading();
            BoardActions.reportMessageFailure(
                    owner.application,
                    s, e);
        }
    }

    @Override
    public String heading() {
        return caption;
    }

}
