package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.InlineCompleter;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProposalList;
import ApplicationFramework.UserInterface.Toolkit.Controls.SuggestionSource;

import java.util.List;
import java.util.Objects;

/**
 * Completes and suggests names from a fixed list. Prefix matches come first; further matches
 * must start at a word after a space or hyphen. Matching ignores case.
 */
final class SuggestionCompleter implements InlineCompleter, SuggestionSource {

  private final List<String> suggestions;
  /**
   * One buffer per method, reused across calls, so complete and suggest never overwrite each
   * other's text.
   */
  private final ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer prefixBuffer = new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer(256, 4_096);
  private final ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer typedBuffer = new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer(256, 4_096);

  SuggestionCompleter(List<String> suggestions) {
    // The list is copied, and List.copyOf rejects null names.
    this.suggestions = List.copyOf(Objects.requireNonNull(suggestions, "suggestions"));
  }

  /**
   * Suggest the first entry, in list order, with the typed prefix.
   *
   * @param replacement typed text snapshot
   * @param proposal    destination of the completion
   */
  @Override
  public void complete(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot replacement, ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget proposal) {
    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot input = Objects.requireNonNull(replacement, "prefix");
    ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget destination = Objects.requireNonNull(proposal, "destination");
    // Cleared first, so empty input or a miss leaves no earlier completion behind.
    destination.clear();
    prefixBuffer.clear();
    input.writeTo(prefixBuffer);
    int prefixLength = prefixBuffer.length();
    // Empty input proposes nothing rather than the first name.
    if (prefixLength == 0) {
      return;
    }
    char[] sourceValue = prefixBuffer.chars();
    int source = prefixBuffer.offset();
    // The first match in list order wins. Typed "an" with [Anna, Andrew] gives Anna.
    for (String player : suggestions) {
      if (regionMatchesIgnoreCase(player, 0, sourceValue, source, prefixLength)) {
        destination.set(player);
        return;
      }
    }
  }

  /**
   * Fill the list in two passes: prefix matches first, then word-start matches, stopping once
   * the list holds 64 entries.
   *
   * @param typed       text field value snapshot
   * @param destination proposal-list destination
   */
  @Override
  public void suggest(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot typed, ProposalList destination) {
    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot current = Objects.requireNonNull(typed, "typed");
    ProposalList list = Objects.requireNonNull(destination, "list");
    typedBuffer.clear();
    current.writeTo(typedBuffer);
    int valueLength = typedBuffer.length();
    if (valueLength == 0) {
      return;
    }
    char[] sourceValue = typedBuffer.chars();
    int source = typedBuffer.offset();
    // The cap is checked after every entry, so at most 64 proposals are added.
    for (String player : suggestions) {
      if (regionMatchesIgnoreCase(player, 0, sourceValue, source, valueLength)) {
        list.add(player);
      }
      if (isListFull(list)) {
        return;
      }
    }
    // Prefix matches are skipped so no name appears twice. Typed "jo" lists "Johann" in the first
    // pass and "Mary Jones" in the second.
    for (String player : suggestions) {
      if (regionMatchesIgnoreCase(player, 0, sourceValue, source, valueLength)) {
        continue; // shown already
      }
      if (containsWordStart(player, sourceValue, source, valueLength)) {
        list.add(player);
      }
      if (isListFull(list)) {
        return;
      }
    }
  }

  private static boolean isListFull(ProposalList list) {
    return list.size() >= 64;
  }

  /** A contains match must start right after a space or a hyphen. */
  private static boolean containsWordStart(String player, char[] typedValue, int typedStart, int typedLength) {
    int playerLength = player.length();
    // The search starts at 1 because a match at 0 is a prefix match. A separator as the last
    // character matches nothing.
    for (int position = 1; position < playerLength; position++) {
      char previous = player.charAt(position - 1);
      if ((previous == ' ' || previous == '-')
          && regionMatchesIgnoreCase(player, position, typedValue, typedStart, typedLength)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Allocation-free equivalent of {@link String#regionMatches(boolean, int, String, int, int)} for
   * a character array region.
   */
  private static boolean regionMatchesIgnoreCase(String expected, int expectedIndex,
                                                 char[] typedValue, int typedIndex, int length) {
    // Typed text longer than the rest of the name never matches.
    if (expected.length() - expectedIndex < length) {
      return false;
    }
    for (int offset = 0; offset < length; offset++) {
      char expectedChar = expected.charAt(expectedIndex + offset);
      char typedChar = typedValue[typedIndex + offset];
      // Compares upper-case forms first and then their lower-case forms, like String.regionMatches
      // with ignoreCase. This is done per character, without a locale.
      if (expectedChar != typedChar) {
        char expectedUpper = Character.toUpperCase(expectedChar);
        char typedUpper = Character.toUpperCase(typedChar);
        if (expectedUpper != typedUpper
            && Character.toLowerCase(expectedUpper) != Character.toLowerCase(typedUpper)) {
          return false;
        }
      }
    }
    return true;
  }
}
