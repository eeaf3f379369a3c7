package BoardGames.UserInterface.Components.OnlinePlay;

/** A seat tile's action: joins or claims the white or the black seat, as the seat's state allows. */
final class SeatClickHandler implements Runnable
{
	private final SeatedOnlineSection section;

	private final boolean whiteSeat;

	SeatClickHandler(SeatedOnlineSection section, boolean whiteSeat)
	{
		this.section = section;
		this.whiteSeat = whiteSeat;
	}

	@Override
	public void run()
	{
		section.dispatchSeatAction(whiteSeat);
	}
}
