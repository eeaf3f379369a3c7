package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.Windows.WaitHandle;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.List;

/**
 * A "please wait" window over the application, opened when it is made and closed by the code
 * that waits, through {@link #close()}.
 */
public final class WaitDialog extends BoardGameDialog<Void> implements WaitHandle {

    static final String DIALOG_ID = "wait";

    public WaitDialog(final BoardGameApplication application) {
        super(application, DIALOG_ID, application.localization.LOADING,
                DIALOG_ID, false);
        show(application.getBootstrapSettings());
    }

    @Override
    protected List<Control> buildContent() {
        final String text = application.localization.LOADING.text();
        return List.of(new Label(childId("text"), text, text));
    }

    /** Lays the window out again, for a changed look or language. */
    public void refresh() {
        refreshLayout();
    }

    @Override
    protected void onReload() {
        refresh();
    }

    /** The wait is not the player's to end: closing is left to the waiting code. */
    @Override
    protected boolean onCancel() {
        return false;
    }

    /** Like Cancel, the default button leaves the window open. */
    @Override
    protected void onSubmit() {
        // Nothing to submit: the window closes when the wait is over.
    }
}
