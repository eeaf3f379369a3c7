package BoardGames.UserInterface.Dialogs.find;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;


import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Asks for the text to find, starting from the text searched last. The answer is the trimmed
 * text, or {@code null} when the dialog is cancelled or cannot be opened.
 */
public final class FindDialog extends BoardGameDialog<String> {

    static final String DIALOG_ID = "find";

    /** The text the field starts with and returns to on reload. */
    private final String initialText;
    private TextField textField;

    public FindDialog(final BoardGameApplication application, final String initialText) {
        super(application, DIALOG_ID, application.localization.FIND);
        this.initialText = Objects.requireNonNullElse(initialText, "");
    }

    @Override
    protected List<Control> buildContent() {
        final String label = application.localization.FIND.text();
        textField = new TextField(childId("text.field"), label, initialText);
        return List.of(textField);
    }

    /** Puts the starting text back into the field. */
    @Override
    protected void onReload() {
        if (textField != null) {
            textField.setText(initialText);
        }
    }

    @Override
    protected Optional<String> validationError() {
        return enteredText().isEmpty()
                ? Optional.of(application.localization.FIND.text())
                : Optional.empty();
    }

    /** OK answers with the entered text; an empty text keeps the dialog open. */
    @Override
    protected void onSubmit() {
        final String text = enteredText();
        if (text.isEmpty()) {
            showFailure(validationError().orElse(null));
            return;
        }
        complete(text);
    }

    private String enteredText() {
        return textField == null ? "" : textField.getText().trim();
    }
}
