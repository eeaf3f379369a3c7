/*
 * Turns numbered phase requests into work on a Lane, but only for the id that the RedirectTable
 * reports as current. Each request passes through dispatchIfCurrent. A ChatMessageRow built from
 * this dispatcher, the id and the phase is then handed to the lane. forwardTo writes a phase into
 * the same table.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import java.util.Objects;

final class ActionDispatcher
{
	private final RedirectTable redirects;

	private final Lane lane;

	private ActionDispatcher(RedirectTable redirects, Lane lane)
	{
		this.redirects = redirects;
		this.lane = lane;
	}

	/** Build a dispatcher driven by the OnlinePlayManager. */
	static ActionDispatcher fromCoordinator(OnlinePlayManager coordinator, Lane lane)
	{
		OnlinePlayManager checkedCoordinator =
			Objects.requireNonNull(coordinator, "coordinator");
		RedirectTable summary = new InviteSummary(checkedCoordinator);
		return create(summary, lane);
	}

	/** Build a dispatcher driven by an arbitrary RedirectTable. */
	static ActionDispatcher create(RedirectTable redirects, Lane lane)
	{
		RedirectTable checkedRedirects = Objects.requireNonNull(redirects, "redirects");
		Lane checkedLane = Objects.requireNonNull(lane, "lane");
		return new ActionDispatcher(checkedRedirects, checkedLane);
	}

	boolean isReady()
	{
		return redirects.isReady();
	}

	long currentId()
	{
		return redirects.currentId();
	}

	/**
	 * The requestPhaseN methods differ only in the Phase constant they pass on. Each returns false
	 * with no side effects for a stale or nonpositive id.
	 */
	boolean requestPhase0(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_0);
	}

	boolean requestPhase1(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_1);
	}

	boolean requestPhase2(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_2);
	}

	boolean requestPhase3(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_3);
	}

	boolean requestPhase4(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_4);
	}

	boolean requestPhase5(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_5);
	}

	boolean requestPhase6(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_6);
	}

	boolean requestPhase7(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_7);
	}

	boolean requestPhase8(long id)
	{
		return dispatchIfCurrent(id, Phase.PHASE_8);
	}

	/**
	 * Dispatch when {@code id} is positive and equals the redirect table's
	 * current id; any other id is a silent no-op.
	 */
	private boolean dispatchIfCurrent(long id, Phase phase)
	{
		if (id <= 0)
		{
			return false;
		}
		if (currentId() != id)
		{
			return false;
		}
		// Example: with currentId 42, a request for 41 returns false at the check above and
		// nothing is queued, while a request for 42 reaches here. True means the row was handed to
		// the lane, not that it finished, though the inline lane runs it before returning.
		ChatMessageRow redirect = new ChatMessageRow(this, id, phase);
		Lane executor = lane;
		executor.execute(redirect);
		return true;
	}

	final void forwardTo(long id, Phase phase)
	{
		// Writes straight to the table with no id check, unlike the request methods.
		RedirectTable target = redirects;
		target.setPhase(id, phase);
	}
}
