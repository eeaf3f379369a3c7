package BoardGames.UserInterface.Components.Tabs;

import java.util.function.Supplier;

/**
 * Supplies the diagnostic shown when a tab is withdrawn.
 */
record WithdrawnTabMessage() implements Supplier {

    /** Diagnostic shown when a tab is withdrawn. */
    private static final String MESSAGE =
            "Game Theory has stopped working and its tab was withdrawn. "
            + "Save your work and restart the application to use it again.";

    /**
     * Returns the diagnostic.
     *
     * @return the diagnostic text
     */
    public String message() {
        // The same constant text is returned on every call.
        return MESSAGE;
    }

    @Override
    public Object get() {
        // Supplier is implemented as a raw type, so get returns Object and callers must cast it to
        // String.
        return message();
    }
}
