package BoardGames.UserInterface.Dialogs.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Maps every value to a new empty list.
 */
final class EmptyListFunction implements Function<String, List<String>> {
  /**
   * Returns a new mutable list per call, so callers may add to it without affecting others.
   */
  public List<String> noSuggestions(String value) {
    return new ArrayList<>();
  }

  @Override
  public List<String> apply(String value) {
    return noSuggestions(value);
  }
}
