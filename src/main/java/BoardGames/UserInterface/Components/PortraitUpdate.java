package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Mutation;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

/** Mutation that replaces the portrait shown by a {@link PortraitControl}. */
final class PortraitUpdate extends Mutation {

	/** The portrait to install when this update is applied, or {@code null} to clear it. */
	private final Portrait portrait;

	/** The control whose portrait is replaced. */
	final PortraitControl owner;


	/** Creates an update installing the given portrait. */
	PortraitUpdate(PortraitControl owner, Portrait portrait) {
		this.owner = owner;
		this.portrait = portrait;
	}

	@Override
	protected UpdateResult updateState() {
		// This is a reference comparison, so an equal but distinct Portrait still counts as a
		// change. Clearing an already empty control is unchanged.
		if (owner.portrait == portrait) {
			/* Already showing this exact portrait; nothing to repaint. */
			return UpdateResult.UNCHANGED;
		}

		// This is the only place the shown code replaces the control's portrait after
		// construction.
		owner.portrait = portrait;
		return UpdateResult.CHANGED;
	}

	@Override
	protected boolean isUpdatable() {
		return true;
	}
}
