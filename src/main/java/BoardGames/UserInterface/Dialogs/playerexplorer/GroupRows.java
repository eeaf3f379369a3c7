package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/**
 * The groups view's table: the two sides of each pairing and the number of games it holds. Points
 * are not kept for a pairing; each counts none.
 */
final class GroupRows extends DossierTable implements ScoreTable
{
	private final List<GroupSpec> specs;

	GroupRows(final long revision, final int[] columns, final String[] headings,
		final List<GroupSpec> specs, final long[] ids)
	{
		super(revision, columns, headings, ids);
		this.specs = List.copyOf(specs);
		if(this.specs.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer group rows and ids differ");
	}

	@Override
	public int gameCount(final long row)
	{
		return specs.get(rowIndex(row)).indexes().length;
	}

	@Override
	public long points(final long row)
	{
		rowIndex(row);
		return 0L;
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final GroupSpec spec = specs.get(row);
		switch(column)
		{
			case 0 -> destination.append(spec.left().isEmpty() ? String.valueOf(PlayerDossier.EM_DASH) : spec.left());
			case 1 -> destination.append(spec.right().isEmpty() ? String.valueOf(PlayerDossier.EM_DASH) : spec.right());
			default -> destination.append(spec.indexes().length);
		}
	}
}
