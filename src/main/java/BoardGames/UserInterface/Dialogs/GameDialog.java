package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Properties.Localized.LocalizedText;

/// A [BoardGameDialog] that names its parts by element id under its own name, is labelled by
/// its title for assistive technology, and opens at the size [#getDialogSize()] gives.
public abstract class GameDialog<Result> extends BoardGameDialog<Result> {

    /// @param name          the dialog's name and identity
    /// @param titleProperty the localized title property
    protected GameDialog(final BoardGameApplication application,
                         final String name,
                         final LocalizedText titleProperty) {
        super(application, name, titleProperty);
    }

    protected GameDialog(final BoardGameApplication application,
                         final String name,
                         final LocalizedText titleProperty,
                         final String identity,
                         final boolean placeable) {
        super(application, name, titleProperty, identity, placeable);
    }

    /// The label assistive technology reads for the dialog's content: its title.
    protected String getAccessibleLabel() {
        return getTitle();
    }

    /// The id of the dialog's part `child`, such as `announcement.body`.
    protected ElementId elementId(final String child) {
        return ElementId.of(getName()).child(child);
    }

    /// The window this dialog belongs to, which the dialogs it opens are shown over; `null`
    /// while it has none.
    protected DesktopWindow getDesktop() {
        return getOwnerWindow();
    }

    /// The size the dialog opens with; `null` follows the content.
    protected Size getDialogSize() {
        return null;
    }

    @Override
    protected Object dialogSize() {
        return getDialogSize();
    }

    /// Fills a localized template, see [DialogMessages#formatMessage(String, String...)].
    public static String formatMessage(final String template, final String... values) {
        return DialogMessages.formatMessage(template, values);
    }

    /// Logs a failure, see [DialogMessages#reportError(BoardGameApplication, String, Throwable)].
    public static void reportError(final BoardGameApplication application, final String report,
                                   final Throwable cause) {
        DialogMessages.reportError(application, report, cause);
    }
}
