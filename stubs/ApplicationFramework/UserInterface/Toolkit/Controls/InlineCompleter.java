// Stand-in for the toolkit's inline completer of a text field
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot;

/** Completes typed text in place. */
@FunctionalInterface
public interface InlineCompleter extends CompletionListener {

    void complete(TextSnapshot typed, CompletionTarget target);

    /** A completion the user took: the field already shows it, so there is nothing more to do. */
    @Override
    default void completionChosen(String completion) {
    }
}
