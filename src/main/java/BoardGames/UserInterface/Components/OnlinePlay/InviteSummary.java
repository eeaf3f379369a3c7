package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The OnlinePlayManager seen as a RedirectTable: its current table is the current id, it is ready
 * while a session is open, and a phase change for the current table is kept and sent to the server
 * as the table's action, which the server answers with the table's record.
 */
final class InviteSummary implements RedirectTable
{
	private final OnlinePlayManager coordinator;

	private final Map<Long, Phase> phases = new HashMap<>();

	InviteSummary(OnlinePlayManager coordinator)
	{
		this.coordinator = Objects.requireNonNull(coordinator, "coordinator");
	}

	@Override
	public long currentId()
	{
		Long tableId = coordinator.getCurrentTableId();
		return tableId == null ? 0L : tableId;
	}

	@Override
	public void setPhase(long id, Phase phase)
	{
		Objects.requireNonNull(phase, "phase");
		synchronized (phases)
		{
			phases.put(id, phase);
		}
		// The table's state after the change comes back from the server as a table record.
		if (coordinator.hasSession())
		{
			coordinator.sendTablePhase(id, phase.ordinal());
		}
	}

	/** The last phase set for the id, or null when none was. */
	Phase phaseOf(long id)
	{
		synchronized (phases)
		{
			return phases.get(id);
		}
	}

	@Override
	public boolean isReady()
	{
		return coordinator.hasSession();
	}
}
