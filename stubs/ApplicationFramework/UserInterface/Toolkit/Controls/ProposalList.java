// Stand-in for the toolkit's ProposalList: the completions a completer proposes for typed text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProposalList {
    private final List<String> proposals = new ArrayList<>();

    /** Adds a proposal after the others. */
    public void add(String proposal) {
        proposals.add(Objects.requireNonNull(proposal, "proposal"));
    }

    public int size() {
        return proposals.size();
    }

    public List<String> proposals() {
        return List.copyOf(proposals);
    }
}
