package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PropertyChange;
import ApplicationFramework.UserInterface.Toolkit.Core.HandleResult;

/// Property change that sets the activation flag of a [ToggleControl]; setting the current value
/// again is ignored.
final class ActivatedStateChange extends PropertyChange {

	final ToggleControl owner;
	private final boolean activated;

	ActivatedStateChange(final ToggleControl owner, final boolean newOn) {
		this.owner = owner;
		this.activated = newOn;
	}

	@Override
	protected boolean isChangeable() {
		// The change is always allowed; a change that sets no new value is handled in applyChange.
		return true;
	}

	@Override
	protected HandleResult applyChange() {
		// Setting the value the owner already has reports IGNORED and leaves the owner untouched.
		if (owner.activated == activated) return HandleResult.IGNORED;
		owner.activated = activated;
		return HandleResult.CHANGED;
	}
}
