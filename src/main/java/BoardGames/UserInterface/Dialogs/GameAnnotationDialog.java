package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextAreaBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrapMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Position.GamePosition;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Collects the text the player writes as a game annotation and submits it
 * as the dialog's value.
 */
public final class GameAnnotationDialog extends BoardGameDialog<String> {

    /** The stable key of the composer. */
    static final String COMPOSER_KEY = "historicalGameReview.composer";

    /** The longest text the editor accepts. */
    static final int MAX_TEXT_LENGTH = 1024 * 1024;

    /** The composer's preferred window size. */
    static final int WIDTH = 409;
    static final int HEIGHT = 271;

    /** The text the composer opens with. */
    private final String initialText;

    /** The multiline entry the player writes in; null before {@code createControls}. */
    private TextArea editor;

    /**
     * @param application the application the composer belongs to
     */
    public GameAnnotationDialog(BoardGameApplication application) {
        this(application, "");
    }

    /**
     * @param application the application the composer belongs to
     * @param initialContent the text the editor opens with
     */
    public GameAnnotationDialog(BoardGameApplication application,
            String initialContent) {
        // The localization must be a BoardGameLocalization, or construction fails with a
        // ClassCastException.
        super(application, COMPOSER_KEY,
                application.localization.SUBMIT_GAME_ANNOTATION_TITLE,
                null, false);
        this.initialText = Objects.requireNonNull(
                initialContent, "initialText");
    }

    /** The key of a position within a game: {@code ply:position}. */
    public static String positionKey(int ply, GamePosition<?, ?, ?> position) {
        // Example: ply 12 gives "12:" followed by the position's toString(). A null position fails
        // at once.
        return ply + ":" + Objects.requireNonNull(position, "position").toString();
    }

    protected List<Control> createControls() {
        var title = getDialogTitle();
        // An empty initial text gets a fresh TextContent instead of one built from the string.
        TextAreaBuilder builder = TextArea.builder(controlId("editor"),
                title,
                initialText.isEmpty()
                        ? new TextContent() : new TextContent(initialText));
        builder.maxLength(MAX_TEXT_LENGTH);
        builder.wrapMode(WrapMode.WORD);
        // Kept for onOpen and onSubmit; both require createControls to have run first.
        editor = builder.build();
        return List.of(editor);
    }

    @Override
    protected String getSubmitLabel() {
        return application.localization.DIALOG_SUBMIT.text();
    }

    @Override
    protected Optional<Mnemonic> getOkMnemonic() {
        return MnemonicFinder.findMnemonic(
                application.localization.DIALOG_SUBMIT_MNEMONIC.text(),
                getSubmitLabel());
    }

    protected Size getPreferredSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    protected void onOpen() {
        editor.requestFocus();
    }

    @Override
    protected void onSubmit() {
        // The editor's text, which may be empty, becomes the dialog's value.
        show(editor.getText());
    }

    /** Accepting the dialog submits it: the editor's text becomes the dialog's value. */
    @Override
    protected void onReload() {
        onSubmit();
    }

    /** The editor the player writes in. */
    TextArea getEditor() {
        return editor;
    }
}
