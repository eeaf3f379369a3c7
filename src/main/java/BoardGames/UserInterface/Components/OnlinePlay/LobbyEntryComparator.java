package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Comparator;

/**
 * Orders the lobby's table ids by the controller's sort rank (started live games first, finished
 * tables last); the list sort is stable, so tables of equal rank keep their order.
 */
final class LobbyEntryComparator implements Comparator<Long>
{
	private final OnlineLobbyController controller;

	LobbyEntryComparator(OnlineLobbyController controller)
	{
		this.controller = controller;
	}

	@Override
	public int compare(Long left, Long right)
	{
		return Integer.compare(controller.getSortRank(left.longValue()),
			controller.getSortRank(right.longValue()));
	}
}
