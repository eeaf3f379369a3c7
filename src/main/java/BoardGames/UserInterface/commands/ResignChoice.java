/*
 * Answer to the resign question. A confirmed answer for an unchanged game gives the user a colour
 * and runs the abandon sink. If the game changed while the question was open, the question is
 * asked again. Failures are reported against the invoking command.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.messages.DialogAnswers;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import BoardGamesCore.GameRecord.PlayerColour;

final class ResignChoice implements MessageAnswer {
    private final GameSnapshot selection;
    private final BaseCommand invokingCommand;
    private final AbandonSink sink;
    final NewGameAction owner;

    ResignChoice(NewGameAction owner, GameSnapshot selection, BaseCommand invokingCommand, AbandonSink sink) {
        this.owner = owner;
        this.selection = selection;
        this.invokingCommand = invokingCommand;
        this.sink = sink;
    }

    @Override
    public void onAnswer(int answer) {
        try {
            // Any answer other than a confirmation leaves the game as it is, and the sink never
            // runs.
            if (!DialogAnswers.isConfirmed(answer)) return;
            GameSnapshot current = owner.captureState();
            // The game changed while the question was open: ask again for the current game.
            if (!selection.matches(current)) {
                owner.resignGame(invokingCommand, sink);
                return;
            }
            // The user's colour follows the options request: requested gives WHITE, otherwise
            // BLACK.
            if (owner.application.session.getOptions().isRequested())
                owner.session.setPlayerColour(PlayerColour.WHITE);
            else
                owner.session.setPlayerColour(PlayerColour.BLACK);
            // The sink runs only after the colour is set, so the next step sees the game as
            // decided.
            sink.onAbandon();
        } catch (RuntimeException e) {
            BoardActions.reportCommandFailure(owner.application, invokingCommand, e);
        }
    }
}
