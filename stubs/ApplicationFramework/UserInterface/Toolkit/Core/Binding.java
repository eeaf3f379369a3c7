// Stand-in for the toolkit's Binding: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Binding<T> extends CompletableFuture<T> {
}
