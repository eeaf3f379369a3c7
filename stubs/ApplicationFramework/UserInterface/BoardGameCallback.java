// Stand-in for the application framework's BoardGameCallback: where callbacks meant for the user interface run
package ApplicationFramework.UserInterface;

import java.awt.EventQueue;
import java.util.concurrent.Executor;

/** Callbacks to the user interface run on Swing's event thread: at once when already on it, else queued. */
public final class BoardGameCallback {
    /** Runs work on the event thread. */
    public static final Executor executor = work -> {
        if (EventQueue.isDispatchThread()) {
            work.run();
        } else {
            EventQueue.invokeLater(work);
        }
    };

    private BoardGameCallback() {
    }
}
