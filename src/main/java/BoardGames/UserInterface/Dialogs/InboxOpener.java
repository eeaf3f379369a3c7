package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowHost;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Opens the dialog at most once: while it is retained, a further request brings the existing
 * dialog to the front instead of opening another.
 */
public final class InboxOpener {
  private final BoardGameApplication application;
  /** Run when the dialog's bindings change. */
  private final Runnable onBindingsChanged;
  /**
   * Non-null while a dialog is held here; show builds a new dialog only when it is null.
   */
  KeyboardShortcutsDialog view;

  public InboxOpener(final BoardGameApplication application) {
    // By default, binding changes are reported to the application through BindingsChangedNotifier.
    this(application, new BindingsChangedNotifier(application));
  }

  InboxOpener(BoardGameApplication application, Runnable onBindingsChanged) {
    this.application = Objects.requireNonNull(application, "application");
    this.onBindingsChanged = Objects.requireNonNull(onBindingsChanged, "bindingsChanged");
  }

  /** Shows the dialog over the given host, or brings the open one to the front. */
  public void show(final WindowHost host) {
    if (this.view != null) {
      this.view.toFront();
      return;
    }
    KeyboardShortcutsDialog dialog = new KeyboardShortcutsDialog(this.application, this.onBindingsChanged);
    // Stored before the dialog is shown, so a show call made while it opens fronts this dialog
    // instead of creating a second.
    this.view = dialog;
    dialog.show(host, new DialogClosedHandler(this, dialog));
  }
}
