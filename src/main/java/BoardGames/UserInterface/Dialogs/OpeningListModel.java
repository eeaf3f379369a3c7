package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import BoardGamesCore.Opening;

import java.util.ArrayList;
import java.util.List;

/**
 * The data model backing the drop-down of openings in the {@link NewGameDialog new game
 * dialog}. Each row shows an opening's {@link Object#toString() label}.
 */
final class OpeningListModel
		implements RowModel
{

	/**
	 * The labels of the list.
	 */
	private final List<String> labels = new ArrayList<>();

	/**
	 * Constructs an opening list of the given openings.
	 * 
	 * @param openings the openings from which to take the labels
	 */
	OpeningListModel(List<Opening> openings)
	{

		// Labels are taken once, so later changes to the openings do not show.
		for (Opening opening: openings)
		{
			String label = opening.toString();
			labels.add(label);
		}
	}

	/*
	 * RowModel.
	 */

	@Override
	public long getColumnCount()
	{
		return 1L;
	}

	public long getRowCount()
	{
		return labels.size();
	}

	/**
	 * Throws for an out-of-range row, while checkedRow returns -1 for the same input.
	 */
	public long validatedRow(long row)
	{
		checkRow(row);
		return row;
	}

	public long checkedRow(long row)
	{
		return (row < 0L || row >= labels.size()) ?
				-1L :
				row;
	}

	public void drawRow(long row, TextBuffer cell)
	{
		checkRow(row);
		cell.clear();
		// Cannot overflow, because checkRow has bounded row by the list's int size.
		int index = Math.toIntExact(row);
		cell.append(labels.get(index));
	}

	private void checkRow(long row)
	{

		if (row < 0L || row >= labels.size())
			throw new IndexOutOfBoundsException("an opening row outside its list: " + row); //$NON-NLS-1$
	}
}
