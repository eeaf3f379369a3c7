package BoardGames.UserInterface.Components.OnlinePlay;

/** Told how a seat request ended: hands the seat and the outcome back to the mode controller. */
final class SeatRequestCallback implements Runnable {
	private final OnlineModeController controller;
	private final long seat;
	private final boolean success;

	SeatRequestCallback(OnlineModeController controller, long seat, boolean success) {
		this.controller = controller;
		this.seat = seat;
		this.success = success;
	}

	@Override
	public void run() {
		controller.finishRequest(seat, success);
	}
}
