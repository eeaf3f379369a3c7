package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;

import java.util.List;
import java.util.Objects;

/**
 * A band of a study window: its title above its content, top to bottom. The title also names the
 * band for screen readers.
 */
final class LabeledBand extends Column {

    LabeledBand(final ElementId id, final String title, final Control content) {
        super(Objects.requireNonNull(id, "id"), Objects.requireNonNull(title, "title"),
                List.of(new Label(id.child("label"), title, title), Objects.requireNonNull(content, "content")));
    }
}
