// Stand-in for the toolkit's Property: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public class Property<T> extends CompletableFuture<T> {
}
