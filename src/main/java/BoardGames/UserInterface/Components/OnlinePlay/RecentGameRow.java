package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of the recent games on the player detail dialog: the game's id, its result for the
 * viewed player (a PlayerDetailCards result code and its badge), the title line naming the
 * opponent, and the details line with the category, mode and date.
 */
final class RecentGameRow
{
	private final long gameId;

	private final int resultCode;

	private final String opponentName;

	private final String resultLabel;

	private final String dateText;

	RecentGameRow(long gameId, int resultCode, String opponentName, String resultLabel, String dateText)
	{
		this.gameId = gameId;
		this.resultCode = resultCode;
		this.opponentName = opponentName == null ? "" : opponentName;
		this.resultLabel = resultLabel == null ? "" : resultLabel;
		this.dateText = dateText == null ? "" : dateText;
	}

	long getGameId()
	{
		return gameId;
	}

	int getResultCode()
	{
		return resultCode;
	}

	String getOpponentName()
	{
		return opponentName;
	}

	String getResultLabel()
	{
		return resultLabel;
	}

	String getDateText()
	{
		return dateText;
	}

	@Override
	public String toString()
	{
		return opponentName + ", " + resultLabel + ", " + dateText;
	}
}
