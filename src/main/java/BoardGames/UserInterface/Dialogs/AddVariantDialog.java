package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Interaction.Requests.AddVariantCallback;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Asks for the name of a variant to add. The answer goes to an {@link AddVariantCallback}: the
 * trimmed name, or {@code null} when the dialog is cancelled or cannot be opened.
 */
public final class AddVariantDialog extends BoardGameDialog<String> {

    static final String DIALOG_ID = "addVariant";

    private TextField nameField;

    private AddVariantDialog(final BoardGameApplication application) {
        super(application, DIALOG_ID, application.localization.VARIANT);
    }

    /**
     * Opens the dialog over {@code window}, or over the application when there is no window.
     */
    public static void open(final BoardGameApplication application, final DesktopWindow window,
            final AddVariantCallback callback) {
        Objects.requireNonNull(callback, "callback");
        final BootstrapSettings owner = window != null ? window : application.getBootstrapSettings();
        new AddVariantDialog(application).open(owner, callback::variantChosen);
    }

    @Override
    protected List<Control> buildContent() {
        final String label = application.localization.VARIANT_NAME.text();
        nameField = new TextField(childId("name.field"), label, "");
        return List.of(nameField);
    }

    /** Empties the name field, so a new name can be typed. */
    @Override
    protected void onReload() {
        if (nameField != null) {
            nameField.setText("");
        }
    }

    @Override
    protected Optional<String> validationError() {
        return enteredName().isEmpty()
                ? Optional.of(application.localization.VARIANT_NAME.text())
                : Optional.empty();
    }

    /** OK answers with the entered name; a blank name keeps the dialog open. */
    @Override
    protected void onSubmit() {
        final String name = enteredName();
        if (name.isEmpty()) {
            showFailure(validationError().orElse(null));
            return;
        }
        complete(name);
    }

    private String enteredName() {
        return nameField == null ? "" : nameField.getText().trim();
    }
}
