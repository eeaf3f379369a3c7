package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

/**
 * The panel My Insights shows in place of its figures when there are no games: its one child,
 * the centred title and hint, under the panel's title as its name.
 */
final class EmptyPresentation extends Control {

    private final Control content;

    EmptyPresentation(final SemanticKey key, final String title, final Control content) {
        super(key, Objects.requireNonNull(title, "title"));
        this.content = Objects.requireNonNull(content, "content");
        addChild(content);
    }

    /** The centred title and hint. */
    Control getContent() {
        return content;
    }
}
