/*
 * Revertible action whose apply does nothing and whose restore selects the stored tab index on the
 * pane.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.TabPane;

import java.util.Objects;

final class PaneSelectAction implements RevertibleAction
{
	private final TabPane pane;
	private final int tabIndex;

	PaneSelectAction(final TabPane selectedPane, final int index)
	{
		pane = Objects.requireNonNull(selectedPane, "pane");
		// The index is kept as given, with no range check.
		tabIndex = index;
	}

	@Override
	public void apply()
	{
	}

	@Override
	public void restore()
	{
		pane.selectTab(tabIndex);
	}
}
