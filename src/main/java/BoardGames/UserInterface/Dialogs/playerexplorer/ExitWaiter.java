package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/**
 * A dossier's game table: event, (ECO,) white and rating, black and rating, and date of each
 * game line. With the ECO column the player columns sit one further right.
 */
final class ExitWaiter extends DossierTable implements SummaryTable
{
	private final List<OpeningLine> lines;
	private final boolean displayEco;

	ExitWaiter(final long revision, final int[] columns, final String[] headings,
		final List<OpeningLine> lines, final long[] ids, final boolean displayEco)
	{
		super(revision, columns, headings, ids);
		this.lines = List.copyOf(lines);
		this.displayEco = displayEco;
		if(this.lines.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer game lines and ids differ");
	}

	@Override
	public int rowState(final long row)
	{
		final int side = lines.get(rowIndex(row)).side();
		return side == 1 || side == 2 ? side : 0;
	}

	@Override
	public boolean isAlternateLayout()
	{
		return displayEco;
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final OpeningLine line = lines.get(row);
		// Without ECO the columns after the event move one to the left.
		final int cell = !displayEco && column >= 1 ? column + 1 : column;
		switch(cell)
		{
			case 0 -> PlayerDossier.appendOrDash(
				line.event().isBlank() ? PlayerDossier.joinNames(line) : line.event(), destination);
			case 1 -> DossierCells.appendEco(line.eco(), destination);
			case 2 -> PlayerDossier.appendOrDash(line.whiteName(), destination);
			case 3 -> DossierCells.appendCount(line.whiteRating(), destination);
			case 4 -> PlayerDossier.appendOrDash(line.blackName(), destination);
			case 5 -> DossierCells.appendCount(line.blackRating(), destination);
			default -> PlayerDossier.appendDate(line.epochDay(), destination);
		}
	}
}
