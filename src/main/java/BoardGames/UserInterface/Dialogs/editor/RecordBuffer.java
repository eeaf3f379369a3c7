/*
 * Mutable holder of record nodes with a time for each node; the times map keys by identity, not
 * equality.
 */
package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.records.RecordNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

final class RecordBuffer {
  final List<RecordNode> records = new ArrayList<>();
  final IdentityHashMap<RecordNode, Long> times = new IdentityHashMap<>();
  int position;
  int size;
}
