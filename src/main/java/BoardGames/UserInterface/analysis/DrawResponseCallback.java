package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGamesCore.play.session.DrawRequest;

import java.util.Objects;

/**
 * Hands the answer to a draw offer to the request: the first button (yes) accepts the draw, any
 * other answer, a dismissed box included, declines it.
 */
final class DrawResponseCallback implements MessageAnswer {
    private final DrawRequest request;

    DrawResponseCallback(DrawRequest request) {
        this.request = Objects.requireNonNull(request, "request");
    }

    @Override
    public void onAnswer(int buttonIndex) {
        if (buttonIndex == 0) {
            request.accept();
        } else {
            request.decline();
        }
    }
}
