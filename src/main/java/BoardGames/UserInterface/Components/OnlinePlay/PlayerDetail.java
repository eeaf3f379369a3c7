package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of a player's rating history on the player detail dialog: its rank (1 is the newest),
 * the rating, its change from the previous rating and the date as shown, and the two ratings the
 * chart plots.
 */
record PlayerDetail(String rank, String ratingText, String deltaText, String dateText, int rating,
		int previousRating)
{
	PlayerDetail
	{
		rank = rank == null ? "" : rank;
		ratingText = ratingText == null ? "" : ratingText;
		deltaText = deltaText == null ? "" : deltaText;
		dateText = dateText == null ? "" : dateText;
	}

	/** The text of the column with the given index: 0 rank, 1 rating, 2 change, 3 date. */
	String column(int index)
	{
		return switch (index)
		{
			case 0 -> rank;
			case 1 -> ratingText;
			case 2 -> deltaText;
			case 3 -> dateText;
			default -> throw new IndexOutOfBoundsException("rating history column " + index);
		};
	}
}
