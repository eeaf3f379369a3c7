package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/**
 * The roster view's table: name, games, wins, draws and losses of each group of the roster, keyed
 * by the group's signature.
 */
final class RosterRows extends DossierTable implements FlagTable
{
	private final List<RosterEntry> entries;

	RosterRows(final long revision, final int[] columns, final String[] headings,
		final List<RosterEntry> entries, final long[] ids)
	{
		super(revision, columns, headings, ids);
		this.entries = List.copyOf(entries);
		if(this.entries.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer roster rows and ids differ");
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final RosterEntry entry = entries.get(row);
		switch(column)
		{
			case 0 -> destination.append(entry.name());
			case 1 -> destination.append(entry.games());
			case 2 -> destination.append(entry.wins());
			case 3 -> destination.append(entry.draws());
			default -> destination.append(entry.losses());
		}
	}
}
