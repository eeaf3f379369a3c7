// Stand-in for the toolkit's StateHandle: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class StateHandle<T> extends CompletableFuture<T> {
}
