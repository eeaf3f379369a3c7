/*
 * Action that makes one sprite set the current choice of its strip by writing the strip's sprites
 * field, and reports whether that changed anything.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;
import ApplicationFramework.UserInterface.Toolkit.Core.ActionState;

/** Action making a sprite choice the current one of its strip. */
final class SelectionToggle extends ControlAction {
  private final MaterialSprites choice;
  final MaterialStrip owner;

  SelectionToggle(final MaterialStrip owner, final MaterialSprites choice) {
    this.owner = owner;
    this.choice = choice;
    }

  /**
   * The comparison is by reference, so an equal but distinct choice still counts as a change.
   */
  protected ActionState resolveState() {
    if (owner.sprites == choice) {
      return ActionState.UNCHANGED;
      }
    owner.sprites = choice;
    return ActionState.CHANGED;
    }

  protected boolean allowsToggle() {
    return true;
    }
  }
