// Stand-in for the toolkit's source of suggestions for a text field
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot;

/** Fills a proposal list with suggestions for typed text. */
@FunctionalInterface
public interface SuggestionSource {

    void suggest(TextSnapshot typed, ProposalList proposals);
}
