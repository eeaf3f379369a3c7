/*
 * Builds, once in the constructor, the slot list for a game board: an erase slot with index -1
 * first, then one slot per board cell with indices 0..n-1. Every slot gets a child id of the model
 * id and the same chooser callback. Both lists hold the same slots in the same order, so the slot
 * at list position p has index p-1.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentType;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/// Packages the board-level chip-selector control and chip-slot controls.
final class ChipBoardModel {
  /// The component id for this model.
  final SemanticId id;

  /// The component name.
  final String name;

  /// The slot controls, erase slot first.
  final List<Control> controls;

  /// The chip slots, erase slot first.
  final List<ChipSlot> chipSlots;

  /// The palette content descriptor.
  final ContentType<PositionSetupPalette> content;

  ChipBoardModel(SemanticId id, String name, GameBoard board, Consumer<Integer> chooser) {
    this.id = Objects.requireNonNull(id, "id");
    this.name = Objects.requireNonNull(name, "name");
    final GameBoard boardDef = Objects.requireNonNull(board, "board");
    final Consumer<Integer> handler = Objects.requireNonNull(chooser, "handler");
    this.content = PositionSetupPalette.createTypeDescriptor();

    final List<BoardCell> cells = boardDef.getCells();
    final int chipCount = cells.size();
    // Capacity is one per cell plus the erase slot, so a board of 12 cells gives 13 entries.
    final List<ChipSlot> slots = new ArrayList<>(chipCount + 1);
    final List<Control> controlList = new ArrayList<>(chipCount + 1);

    final SemanticId eraseId = this.id.child("chip-erase");
    final String eraseText = boardDef.getEraseDescription();
    // The erase slot uses index -1, which keeps it apart from the cell indices that start at 0.
    final ChipSlot eraseSlot = new ChipSlot(eraseId, -1, eraseText, handler);
    slots.add(eraseSlot);
    controlList.add(eraseSlot);

    for (int index = 0; index < chipCount; index++) {
      final BoardCell cell = cells.get(index);
      final String score = cell.getDescription();
      // Cell slots get ids "chip-0", "chip-1" and so on, so they never clash with "chip-erase".
      final SemanticId chipId = this.id.child("chip-" + index);
      final ChipSlot slot = new ChipSlot(chipId, index, score, handler);
      slots.add(slot);
      controlList.add(slot);
    }

    // List.copyOf makes both lists unmodifiable, so callers cannot add or drop slots after
    // construction.
    this.chipSlots = List.copyOf(slots);
    this.controls = List.copyOf(controlList);
  }
}
