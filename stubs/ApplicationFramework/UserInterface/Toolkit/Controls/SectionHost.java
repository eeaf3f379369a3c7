// Stand-in for the toolkit's SectionHost: what shows a section, opens its batches and tracks its work
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

public interface SectionHost {
    /** A new batch of changes to the section's controls. */
    UpdateBatch beginBatch();

    /** Hands the outcome of {@code work} to {@code callback} once it is done. */
    default void track(CompletionStage<Boolean> work, BiConsumer<Boolean, Throwable> callback) {
        work.whenComplete(callback);
    }
}
