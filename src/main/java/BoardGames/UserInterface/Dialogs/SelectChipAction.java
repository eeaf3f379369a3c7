package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;
import ApplicationFramework.UserInterface.Toolkit.Core.EventFlag;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;

/// Selects a chip or the eraser for the next field.
final class SelectChipAction extends ControlAction {
  /// The controller that consumes the selected chip index.
  final PositionSetupPalette owner;
  private final int chipIndex;

  SelectChipAction(PositionSetupPalette owner, int chipIndex) {
    super();
    this.owner = owner;
    this.chipIndex = chipIndex;
  }

  @Override
  protected EventResult perform() {
    // -1 selects the eraser. The field is written directly, and REPAINT makes the bar redraw the
    // new selection.
    this.owner.selectedSlot = this.chipIndex;
    return EventResult.of(
        EventFlag.HANDLED,
        EventFlag.REPAINT);
  }

}
