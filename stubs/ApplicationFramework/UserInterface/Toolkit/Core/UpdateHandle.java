// Stand-in for the toolkit's UpdateHandle: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class UpdateHandle<T> extends CompletableFuture<T> {
}
