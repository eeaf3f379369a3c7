package BoardGames.UserInterface.Dialogs;

import java.util.List;

/** Receives the indexes of the names that match a query. */
interface ResultConsumer {
  /**
   * Receives ascending indexes into the legend name list, at most the result limit of them.
   */
  void accept(List<Integer> matches);
}
