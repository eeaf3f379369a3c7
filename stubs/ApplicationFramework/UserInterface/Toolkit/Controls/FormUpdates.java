// Stand-in for the toolkit's FormUpdates: where a form's batches of field changes begin
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class FormUpdates {
    private final Form form;

    FormUpdates(Form form) {
        this.form = Objects.requireNonNull(form, "form");
    }

    /** A batch whose changes to the form's fields apply together; the form is laid out again after. */
    public UpdateBatch beginBatch() {
        return new UpdateBatch(form::invalidate);
    }
}
