package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

/** Takes the answer to the resign question back to the controller with the request it was asked for. */
final class ResignConfirmation implements MessageAnswer {
    private final SeatActionController controller;
    private final SeatRequest request;

    ResignConfirmation(SeatActionController controller, SeatRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onAnswer(int buttonIndex) {
        controller.onResignConfirmed(request, buttonIndex);
    }
}
