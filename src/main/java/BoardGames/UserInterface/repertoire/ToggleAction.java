package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Brush;

/// Shows or hides the drag highlight and restarts its pulse.
final class ToggleAction extends ControlAction {
	private final boolean value;
	final DragHighlightPane owner;
	/// Creates one show or hide request for the given highlight.
	ToggleAction(DragHighlightPane owner, boolean show) {
		this.owner=owner;
		value=show;
	}
	@Override protected Brush update() {
		// A repeated request for the current state returns Brush.NONE and does not restart the
		// pulse.
		if(owner.dragActive==value)
			return Brush.NONE;
		owner.dragActive=value;
		// The phase and start time are reset, so each shown highlight pulses from its beginning.
		owner.pulsePhase=0;
		owner.dragStartTime=owner.currentTime();
		if(value && owner.isAnimating())
			owner.startAnimation();
		return DragHighlightPane.idleBrush;
	}
	@Override protected boolean isEnabled() {
		return true;
	}
}
