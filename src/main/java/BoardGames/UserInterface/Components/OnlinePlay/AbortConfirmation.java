package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/** Takes the answer to the abort question back to the controller with the request it was asked for. */
final class AbortConfirmation implements MessageAnswer {
    private final SeatActionController controller;
    private final SeatRequest request;

    AbortConfirmation(SeatActionController controller, SeatRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onAnswer(int buttonIndex) {
        controller.onAbortConfirmed(request, buttonIndex);
    }
}
