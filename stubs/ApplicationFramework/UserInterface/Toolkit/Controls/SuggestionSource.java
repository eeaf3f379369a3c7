// Stand-in for the toolkit's source of suggestions for a text field
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot;

/** Fills a proposal list with suggestions for typed text. */
@FunctionalInterface
public interface SuggestionSource extends CompletionSource {

    void suggest(TextSnapshot typed, ProposalList proposals);

    /** The suggestions for a typed prefix, as a text field asks for its completions. */
    @Override
    default java.util.List<String> completionsFor(String prefix) {
        ProposalList proposals = new ProposalList();
        suggest(new TextSnapshot(prefix), proposals);
        return java.util.List.copyOf(proposals.proposals());
    }
}
