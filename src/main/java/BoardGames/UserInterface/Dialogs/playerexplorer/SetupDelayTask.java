/*
 * Serves a dossier's opening table to the table control: each row is one GameListEntry, rendered
 * column by column as text, while the ScoreTable methods expose its game count and points.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/**
 * A dossier's opening table: ECO, opening, games, wins, draws, losses, score in percent and the
 * day last played of each opening.
 */
final class SetupDelayTask extends DossierTable implements ScoreTable
{
	private final List<GameListEntry> entries;

	SetupDelayTask(final long revision, final int[] columns, final String[] headings,
		final List<GameListEntry> entries, final long[] ids)
	{
		super(revision, columns, headings, ids);
		this.entries = List.copyOf(entries);
		// The ids must pair one to one with the entries, since the same row position picks both; a
		// mismatch is refused here.
		if(this.entries.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer opening rows and ids differ");
	}

	@Override
	public int gameCount(final long row)
	{
		// The row goes through the inherited rowIndex before the lookup, unlike renderCells, which
		// gets a position directly.
		return entries.get(rowIndex(row)).games();
	}

	@Override
	public long points(final long row)
	{
		return entries.get(rowIndex(row)).points();
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final GameListEntry entry = entries.get(row);
		switch(column)
		{
			case 0 -> PlayerDossier.appendOrDash(entry.eco(), destination);
			case 1 -> PlayerDossier.appendOrDash(entry.opening(), destination);
			case 2 -> destination.append(entry.games());
			case 3 -> destination.append(entry.wins());
			case 4 -> destination.append(entry.draws());
			case 5 -> destination.append(entry.losses());
			case 6 -> DossierCells.appendScore(entry.points(), entry.games(), destination);
			// Any column from 7 up falls here and shows the last-played day.
			default -> PlayerDossier.appendDate(entry.lastPlayed(), destination);
		}
	}
}
