// Stand-in for the toolkit's ContextSnapshot: the locale and time a description was made in
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.time.Instant;
import java.util.Locale;

public record ContextSnapshot(Locale locale, Instant time) {
    public static ContextSnapshot capture() {
        return new ContextSnapshot(Locale.getDefault(), Instant.now());
    }
}
