// Stand-in for the toolkit's CompletionSource: where a text field gets the completions of what has been typed
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

@FunctionalInterface
public interface CompletionSource {
    /** The completions of {@code prefix}, best first. */
    List<String> completionsFor(String prefix);
}
