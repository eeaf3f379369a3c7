// Stand-in for the toolkit's PendingResult: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class PendingResult<T> extends CompletableFuture<T> {
}
