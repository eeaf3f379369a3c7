/*
 * Wraps a SuggestionCompleter so that both inline completion and the proposal list ask the
 * organizer's suggestionsEnabled flag on every call. The flag is read each time rather than once,
 * so turning suggestions on or off takes effect on the next call without building a new wrapper.
 */
package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.InlineCompleter;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProposalList;
import ApplicationFramework.UserInterface.Toolkit.Controls.SuggestionSource;

import java.util.Objects;

/**
 * Delegate player suggestions only while the organizer enables them.
 */
final class GatedSuggestions implements InlineCompleter, SuggestionSource {
  private final GameOrganizer organizer;
  private final SuggestionCompleter players;

  GatedSuggestions(GameOrganizer organizer, SuggestionCompleter players) {
    this.organizer = Objects.requireNonNull(organizer, "organizer");
    this.players = Objects.requireNonNull(players, "players");
  }

  @Override
  public void complete(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot replacement,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget proposal) {
    if (organizer.suggestionsEnabled()) {
      players.complete(replacement, proposal);
    } else {
      // This matches what SuggestionCompleter.complete does first, so a disabled call still
      // empties the target rather than leaving it untouched.
      proposal.clear();
    }
  }

  @Override
  public void suggest(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot typed, ProposalList list) {
    // When disabled, the list is left exactly as passed and nothing is added.
    if (organizer.suggestionsEnabled()) {
      players.suggest(typed, list);
    }
  }
}
