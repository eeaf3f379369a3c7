package BoardGames.UserInterface.Dialogs.editor;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordGame;
import BoardGamesCore.GameRecord.RecordWriter;
import BoardGamesCore.GameRecord.nodes.RecordNode;
import BoardGamesCore.GameRecord.nodes.RecordSummary;

import java.util.ArrayList;
import java.util.List;

/// The nodes of one game record as they stood when the snapshot was taken,
/// and the later replacement of its non-summary nodes by summaries.
final class GameListSnapshot {
  final RecordGame game;
  /// The record's nodes as they stood at creation.
  private final List<RecordNode> entries;
  /// The writer for the application's file format, kept from creation.
  final RecordWriter store;
  /// The positions of the nodes that are not summaries. Replacement compares
  /// by reference, so equal nodes are never mixed up.
  private final int[] nonGameIndices;

  private GameListSnapshot(
      RecordGame game, List<RecordNode> entries, RecordWriter store, int[] nonGameIndices) {
    this.game = game;
    this.entries = entries;
    this.store = store;
    this.nonGameIndices = nonGameIndices;
  }

  /// Takes a snapshot of the nodes of {@code game}; null when every node is
  /// already a summary.
  static GameListSnapshot create(RecordGame game, BoardGameApplication application) {
    // The copy keeps later changes to the game's list out of the snapshot; List.copyOf rejects
    // null nodes.
    List<RecordNode> nodes = List.copyOf(game.getNodes());
    int count = 0;
    for (RecordNode node : nodes) {
      if (!(node instanceof RecordSummary)) {
        count++;
      }
    }
    // Callers must handle null, which means there is nothing to replace.
    if (count == 0) {
      return null;
    }
    // The first pass counts, so the index array is sized exactly.
    int[] indices = new int[count];
    int next = 0;
    for (int index = 0; index < nodes.size(); index++) {
      if (!(nodes.get(index) instanceof RecordSummary)) {
        indices[next++] = index;
      }
    }
    FileFormat format = application.getFileFormat();
    // The writer is picked for the format in effect at creation, not at replacement.
    RecordWriter writer = game.getWriterFactory().writerFor(format);
    return new GameListSnapshot(game, nodes, writer, indices);
  }

  /// The non-summary nodes of the snapshot in document order, as an
  /// unmodifiable list.
  final List<RecordNode> getNonGameEntries() {
    ArrayList<RecordNode> result = new ArrayList<>(nonGameIndices.length);
    for (int index : nonGameIndices) {
      result.add(entries.get(index));
    }
    return List.copyOf(result);
  }

  /// Replaces each non-summary node that still stands where the snapshot
  /// found it by the summary at the same position in {@code summaries}. A
  /// node list that cannot be changed is reported as an error through
  /// [DialogMessages#reportError(BoardGameApplication, String, Throwable)].
  void replaceGames(List<RecordSummary> summaries, BoardGameApplication application) {
    // Writes go into the game's live list, not into the snapshot.
    List<RecordNode> current = game.getNodes();
    try {
      for (int k = 0; k < nonGameIndices.length; k++) {
        int slot = nonGameIndices[k];
        // A slot is skipped when the list has shrunk or the node was replaced since the snapshot.
        // summaries must follow the order of getNonGameEntries and be at least as long.
        if (slot < current.size() && current.get(slot) == entries.get(slot)) {
          current.set(slot, summaries.get(k));
        }
      }
    } catch (UnsupportedOperationException error) {
      DialogMessages.reportError(
          application,
          "Game Organizer reads the games of a collection over a fixed list where they stand, as it opens",
          null);
    }
  }
}
