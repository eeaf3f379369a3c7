package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.FrameBinding;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeResult;

/** The tracker that carries a body-height change; see {@link StatusBarSlot#bindHeight}. */
final class HeightChangeTracker extends FrameBinding {

  private final int height;

  HeightChangeTracker(StatusBarSlot statusSlot, int h) {
    this.slot = statusSlot;
    this.height = h;
  }

  final StatusBarSlot slot;

  // Applies the bound height, requesting a new layout only when it differs from the current one.
  @Override
  protected ChangeResult computeChange() {
    if (this.slot.height == this.height) {
      return ChangeResult.UNCHANGED;
    }
    // Writes the slot's field directly, which needs StatusBarSlot.height to be package-private and
    // non-final.
    this.slot.height = this.height;
    return ChangeResult.RELAYOUT;
  }

  @Override
  protected boolean isImmediate() {
    return true;
  }
}
