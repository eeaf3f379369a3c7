/*
 * Renders one opponent per table row: the constructor keeps an immutable copy of the opponents
 * matched one to one with the superclass's ids, and renderCells maps the row to an opponent and
 * the column to one of its fields.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/** A dossier's opponent table: name, games, wins, draws and losses against each opponent. */
final class StartupListener extends DossierTable implements FlagTable
{
	private final List<OpponentRow> opponents;

	StartupListener(final long revision, final int[] columns, final String[] headings,
		final List<OpponentRow> opponents, final long[] ids)
	{
		super(revision, columns, headings, ids);
		this.opponents = List.copyOf(opponents);
		// A row index reads both the ids and this list, so their sizes must agree.
		if(this.opponents.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer opponent rows and ids differ");
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final OpponentRow opponent = opponents.get(row);
		switch(column)
		{
			case 0 -> PlayerDossier.appendOrDash(opponent.name(), destination);
			case 1 -> destination.append(opponent.games());
			case 2 -> destination.append(opponent.wins());
			case 3 -> destination.append(opponent.draws());
			// Columns 4 and above all show losses.
			default -> destination.append(opponent.losses());
		}
	}
}
