// Stand-in for the toolkit's Publication: the value a published batch of updates delivers once applied (a Property of it)
package ApplicationFramework.UserInterface.Toolkit.Core;

public final class Publication<T> extends Property<T> {
    public Publication() {
    }

    /** A publication that completes as the given stage does. */
    public Publication(java.util.concurrent.CompletionStage<T> completion) {
        completion.whenComplete((value, failure) -> {
            if (failure != null) {
                completeExceptionally(failure);
            } else {
                complete(value);
            }
        });
    }

    /** The stage that completes when the published update was applied. */
    public java.util.concurrent.CompletionStage<T> completion() {
        return this;
    }
}
