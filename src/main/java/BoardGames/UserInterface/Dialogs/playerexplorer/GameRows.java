package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/**
 * The games view's table: title, white player, black player, result and date of each of the
 * player's games, keyed by the game's id. Row state 1 marks a game the player had White in, 2
 * Black.
 */
final class GameRows extends DossierTable implements SummaryTable
{
	private final List<CodeHolder> games;
	private final String player;
	private final boolean alternate;

	GameRows(final long revision, final int[] columns, final String[] headings,
		final List<CodeHolder> games, final String player, final boolean alternate)
	{
		super(revision, columns, headings, ids(games));
		this.games = List.copyOf(games);
		this.player = player == null ? "" : player;
		this.alternate = alternate;
	}

	private static long[] ids(final List<CodeHolder> games)
	{
		final long[] ids = new long[games.size()];
		for(int i = 0; i < ids.length; i++)
			ids[i] = games.get(i).id();
		return ids;
	}

	/** The game shown in a row. */
	CodeHolder gameAt(final long row)
	{
		return games.get(rowIndex(row));
	}

	@Override
	public int rowState(final long row)
	{
		final CodeHolder game = games.get(rowIndex(row));
		if(!player.isEmpty() && game.firstPlayer().equalsIgnoreCase(player))
			return 1;
		return !player.isEmpty() && game.secondPlayer().equalsIgnoreCase(player) ? 2 : 0;
	}

	@Override
	public boolean isAlternateLayout()
	{
		return alternate;
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final CodeHolder game = games.get(row);
		final String text = switch(column)
		{
			case 0 -> game.title();
			case 1 -> game.firstPlayer();
			case 2 -> game.secondPlayer();
			case 3 -> game.result();
			default -> game.date();
		};
		if(text.isEmpty())
			destination.append(PlayerDossier.EM_DASH);
		else
			destination.append(text);
	}
}
