/*
 * A focusable, clickable button widget for one chip-bar slot. Pointer enter and exit set and clear
 * the selected flag. A press followed by a release inside the bounds, Enter or Space, or an
 * ActivateCommand each call notifySlotChosen. That fires a "slot" action with the index and a
 * ChipSlotAction wrapping the handler. pressed and selected are the only mutable state;
 * resetInteraction clears both.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticStateBuilder;

import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/// One slot of the chip bar: index `-1` is the erase slot, `0..n-1` the chips.
final class ChipSlot extends ApplicationFramework.UserInterface.Toolkit.Controls.Widget {
  /**
   * The actions the accessibility node advertises: activation and focus.
   */
  private static final Set<SemanticAction> SLOT_SEMANTICS = Set.of(
      SemanticAction.ACTIVATE, SemanticAction.FOCUS);

  private final int index;
  private final String description;
  private final Consumer<Integer> handler;
  /**
   * pressed is set by a pointer press and cleared by release, cancel or reset. selected tracks
   * pointer hover, not the chosen chip.
   */
  private boolean pressed;
  private boolean selected;

  ChipSlot(SemanticId id, int index, String description, Consumer<Integer> handler) {
    super(id, description, ControlKind.BUTTON);
    this.index = index;
    this.description = Objects.requireNonNull(description, "description");
    this.handler = Objects.requireNonNull(handler, "handler");
  }

  @Override
  protected boolean isFocusable() {
    return true;
  }

  @Override
  public boolean isClickable() {
    return true;
  }

  @Override
  protected EventResult onPointerEnter(int x, int y) {
    // An enter while already selected returns IGNORED, so repeated enters cause no repaint.
    if (selected) {
      return EventResult.IGNORED;
    }
    selected = true;
    return EventResult.REPAINT;
  }

  @Override
  protected EventResult onPointerExit() {
    if (!selected) {
      return EventResult.IGNORED;
    }
    selected = false;
    return EventResult.REPAINT;
  }

  @Override
  protected EventResult onPointerPress(int x, int y) {
    pressed = true;
    return EventResult.HANDLED;
  }

  @Override
  protected EventResult onPointerRelease(int x, int y, boolean insideBounds) {
    // A release with no earlier press on this slot is ignored. A release outside the bounds clears
    // pressed without choosing, so dragging off the slot abandons the click.
    if (!pressed) {
      return EventResult.IGNORED;
    }
    pressed = false;
    if (insideBounds) {
      notifySlotChosen();
    }
    return EventResult.HANDLED;
  }

  @Override
  protected EventResult onPointerCancel() {
    // A cancelled gesture clears the press without choosing the slot.
    pressed = false;
    return EventResult.HANDLED;
  }

  /**
   * A press of Enter or Space chooses the slot; other keys, such as Tab or Escape, are left to the
   * dialog. Typed keys are ignored, so one keystroke chooses the slot once.
   */
  @Override
  protected KeyResult onKeyPressed(KeyContext frame, KeyInput event) {
    final String key = event.key().name();
    // The test uses the key's constant name, so only keys named exactly ENTER or SPACE choose the
    // slot.
    return key.equals("ENTER") || key.equals("SPACE") ? activateSlot() : KeyResult.ignored();
  }

  @Override
  protected KeyResult onKeyTyped(KeyContext frame, KeyInput event) {
    return KeyResult.ignored();
  }

  @Override
  protected EventResult performCommand(SemanticCommand command) {
    // A null command throws. HANDLED is returned once an ActivateCommand chose the slot.
    if (Objects.requireNonNull(command, "command") instanceof ActivateCommand) {
      notifySlotChosen();
      return EventResult.HANDLED;
    }
    return EventResult.IGNORED;
  }

  @Override
  protected SemanticNode buildSemantics() {
    SemanticStateBuilder builder = SemanticState.builder();
    // CHECKED comes from the base widget's isChecked, not from the hover-driven selected flag.
    boolean checked = isChecked();
    builder.put(SemanticProperty.CHECKED, checked);
    builder.put(SemanticProperty.CLICKABLE, true);
    builder.put(SemanticProperty.PRESSED, pressed);
    SemanticState snapshot = builder.build();
    SemanticId id = getId();
    return new SemanticNode(
        id,
        SemanticRole.BUTTON,
        description,
        true,
        snapshot,
        SLOT_SEMANTICS);
  }

  @Override
  protected void resetInteraction() {
    // Clears both flags, so a slot left mid-press or mid-hover neither stays highlighted nor fires
    // on a later release.
    pressed = false;
    selected = false;
  }

  private KeyResult activateSlot() {
    notifySlotChosen();
    return KeyResult.consumed();
  }

  private void notifySlotChosen() {
    // Each choice builds a fresh ChipSlotAction with this slot's handler and index; the erase slot
    // passes -1.
    final ChipSlotAction action = new ChipSlotAction(handler, index);
    fireAction("slot", index, action);
  }

  /// The slot index: -1 for erase, n for chip n.
  final int getIndex() {
    return this.index;
  }

  /// Whether the slot is currently selected.
  final boolean isSelected() {
    // Reports pointer hover, set on enter and cleared on exit or reset.
    return this.selected;
  }

}
