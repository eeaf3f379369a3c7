package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.PromptLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.AccessibleText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowMode;

import BoardGames.UserInterface.BoardGameApplication;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/// The modal dialog shown when a selected file could not be read. It offers to
/// load the file again, to ignore the failure, or to cancel.
///
/// A newer failure closes the dialog already registered with the application
/// and opens once that one has delivered its answer.
public final class FileLoadErrorDialog extends BoardGameDialog<File> {

    /**
     * Serves as both the control name and the placement identity that are passed to the base
     * constructor.
     */
    static final String LOAD_ERROR_IDENTITY = "loadError";
    /**
     * This is the maximum length, in chars, of the prompt text. A longer path is cut by truncate,
     * and surrogate pairs stay whole.
     */
    static final int MAX_TEXT_LENGTH = 65_536;
    static final int DIALOG_WIDTH = 560;
    static final int DIALOG_HEIGHT = 320;
    static final char REPLACEMENT_CHAR = '\uFFFD';
    /**
     * This cap applies only to the description in the warning body built by buildBody. The
     * dialog's own message area gets the uncut description.
     */
    static final int MAX_DESCRIPTION_LENGTH = 2_000;


    private final File file;
    private final String message;
    private final String description;
    private Consumer<? super File> answer;
    /// The newer dialog that closed this one; it opens after this one has
    /// delivered its answer.
    private FileLoadErrorDialog predecessor;


    /// @param description the explanation of the failure, or `null` when there
    /// is none
    public FileLoadErrorDialog(final BoardGameApplication application,
                               final File file,
                               final String description) {
        super(application, LOAD_ERROR_IDENTITY, application.localization.ERROR,
              LOAD_ERROR_IDENTITY, false);
        this.file = Objects.requireNonNull(file, "file");
        // Example: the localized text, then " [", the absolute path and "]". The result is capped
        // at 65,536 chars.
        this.message = truncate(application.localization.FILE_LOAD_ERROR_WHILE_READING_FILE.getText()
                                + " [" + this.file.getAbsolutePath() + "]",
                                MAX_TEXT_LENGTH);
        // A null description becomes empty, so later string calls never see null. buildBody then
        // leaves it out as blank.
        this.description = description == null ? "" : description;
    }


    /// Shows the failure and asks whether the file should be loaded again.
    ///
    /// @param answer receives the file to load again, or `null` when nothing
    /// is to be loaded
    public void show(final Consumer<? super File> answer) {
        // The answer is stored before registering, because the finish reached through the older
        // dialog reads it.
        this.answer = Objects.requireNonNull(answer, "answer");

        // A non-null result is treated as the older dialog that is still showing. This dialog
        // opens only after that one has answered.
        final var predecessor = application.setFileError(this);
        if (predecessor == null)
            fallbackOutcome();
        else {
            // The link is set before close, so the older dialog's finish finds this one whenever
            // it runs.
            predecessor.predecessor = this;
            predecessor.close();
        }
    }


    /// @return the prompt, the description, and the reload, ignore and cancel buttons
    protected List<Control> createControls() {
        final var promptId = semanticId("prompt");
        final var promptDescription = AccessibleText.of(message);
        final var prompt = PromptLabel.builder(promptId, message, promptDescription).build();

        final var descriptionId = semanticId("message");
        final var descriptionText = trimDanglingSurrogate(description);
        final var descriptionDescription = AccessibleText.of(descriptionText);
        final var messageArea = new MessageArea(descriptionId, descriptionText, descriptionDescription);

        final var l10n = application.localization;
        // Reload is the default button. It answers with the file, while the other two buttons
        // close the dialog.
        final var buttons = ButtonRow.of(List.of(
                createButton("reload", l10n.RELOAD_FILE.getText(),
                        (ButtonAction) this::onReloadPressed, true),
                createButton("ignore", l10n.IGNORE.getText(),
                        (ButtonAction) this::onIgnorePressed, false),
                createButton("cancel", l10n.DIALOG_CANCEL.getText(),
                        (ButtonAction) this::onIgnorePressed, false))).build();

        return List.of(prompt, messageArea,
                ControlGroup.builder(buttons)
                        .horizontalAlignment(HorizontalAlignment.TRAILING)
                        .verticalAlignment(VerticalAlignment.BOTTOM)
                        .build());
    }


    protected boolean isDismissible() {
        return false;
    }


    @Override
    protected void onReload() {
        // Reloading answers with the same file that failed to load.
        closeWith(file);
    }


    protected WindowMode getWindowMode() {
        return WindowMode.DEFAULT;
    }


    protected Size getDefaultSize() {
        return Size.of(DIALOG_WIDTH, DIALOG_HEIGHT);
    }


    /// @param text text to show
    /// @return the text itself when every surrogate in it is paired, otherwise a
    /// copy in which each unpaired surrogate is replaced with U+FFFD
    private static String trimDanglingSurrogate(final String text) {
        final var length = text.length();
        for (int index = 0; index < length; index++)
            if (Character.isSurrogate(text.charAt(index)))
                if (isSurrogatePairAt(text, index, length))
                    index++;
                else
                    // Sanitize the whole text.
                    return truncate(text, length);
        return text;
    }


    @Override
    protected String buildBody() {
        // This is the body of the warning shown if this dialog itself fails to open.
        final var l10n = DialogMessages.localizationOf(application);
        final var ignore = DialogMessages.menuPath(l10n.FILE, l10n.FILE_OPEN);
        final var reloadPrompt = DialogMessages.formatMessage(
                l10n.FILE_LOAD_AGAIN.getText(), ignore);
        final var descriptionText = truncate(description, MAX_DESCRIPTION_LENGTH);
        final var parts = new ArrayList<String>();
        parts.add(message);
        if (!descriptionText.isBlank())
            parts.add(descriptionText);
        parts.add(reloadPrompt);
        // One line each for the message, the description (only when not blank) and the reload
        // prompt.
        return String.join("\n", parts);
    }


    /// Copies at most `max` chars of `text`, keeping surrogate pairs whole and
    /// replacing every unpaired surrogate, including a high surrogate cut off at
    /// the limit, with U+FFFD.
    static String truncate(final String text, final int max) {
        final var length = text.length();
        // Example: for a 10-char text with max 4, at most 4 chars are copied. A high surrogate at
        // index 3 loses its low half to the cut and becomes U+FFFD.
        final var prepared = Math.min(length, max);
        final var builder = new StringBuilder(prepared);

        for (int index = 0; index < prepared;) {
            // The limit passed is `prepared`, so a pair split by the cut counts as unpaired.
            if (isSurrogatePairAt(text, index, prepared)) {
                // Consume both halves of a valid pair together so that valid
                // non-BMP text is kept.
                builder.append(text, index, index + 2);
                index += 2;
                continue;
            }

            final char ch = text.charAt(index);
            builder.append(Character.isSurrogate(ch) ? REPLACEMENT_CHAR : ch);
            index++;
        }

        return builder.toString();
    }


    private static boolean isSurrogatePairAt(final String text,
                                             final int index,
                                             final int limit) {
        final char high = text.charAt(index);
        // Checking index + 1 < limit keeps the low half inside both the limit and the string.
        return Character.isHighSurrogate(high)
               && index + 1 < limit
               && Character.isLowSurrogate(text.charAt(index + 1));
    }


    /**
     * If a newer dialog has superseded this one, this answers null without opening. Otherwise it
     * opens, and finish gets the chosen file, or null when opening fails.
     */
    private void fallbackOutcome() {
        if (predecessor != null)
            finish(null);
        else
            open(application.getBootstrapSettings(), (Consumer<File>) this::finish);
    }


    private void finish(final File selectedFile) {
        // Unregistered first, so the answer runs with this dialog no longer registered.
        application.clearFileError(this);
        // The newer dialog is released even if the answer throws.
        try {
            answer.accept(selectedFile);
        } finally {
            // A newer dialog that closed this one may open now.
            final var previousDialog = predecessor;
            if (previousDialog != null)
                previousDialog.fallbackOutcome();
        }
    }


    private void onReloadPressed(final ButtonEvent event) {
        closeWith(file);
    }


    private void onIgnorePressed(final ButtonEvent event) {
        close();
    }


    private Button createButton(final String id,
                                final String text,
                                final ButtonAction action,
                                final boolean defaultButton) {
        final var builder = Button.builder(semanticId(id));
        builder.text(text);
        builder.action(action);
        builder.defaultButton(defaultButton);
        return builder.build();
    }

}
