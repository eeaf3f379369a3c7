/*
 * Revertible action holding a table intent. On restore it moves the table's focus to the intent's
 * target cell; apply does nothing.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

import java.util.Objects;
import java.util.OptionalLong;

final class TableIntentAction implements RevertibleAction
{
	private final VirtualTable table;
	private final TableIntent intent;

	TableIntentAction(final VirtualTable targetTable, final TableIntent tableIntent)
	{
		table = Objects.requireNonNull(targetTable, "table");
		intent = Objects.requireNonNull(tableIntent, "intent");
	}

	@Override
	public void apply()
	{
	}

	@Override
	public void restore()
	{
		final OptionalLong row = intent.targetRow();
		final OptionalLong column = intent.targetColumn();
		// Focusing a cell needs both coordinates, so if either the row or the column is absent,
		// focus is cleared instead.
		if(row.isPresent() && column.isPresent())
		{
			final long target = row.getAsLong();
			final long targetColumn = column.getAsLong();
			table.focusCell(target, targetColumn);
		}
		else
			table.clearFocus();
	}
}
