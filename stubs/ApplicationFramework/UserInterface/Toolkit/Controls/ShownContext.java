// Stand-in for the toolkit's shown context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a presenter is shown in. */
public interface ShownContext {
    /** A new batch of changes to the shown window's controls; committing it refreshes the window. */
    MutationBatch newBatch();
}
