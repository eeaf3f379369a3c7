package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext;
import java.util.function.Consumer;

/** Functional interface for opening a typed dialog. */
interface DialogOpener {
    /**
     * The init callback receives the DialogContext of the dialog being opened.
     */
    void open(String title, boolean modal, boolean resizable, Consumer<DialogContext> init);
}
