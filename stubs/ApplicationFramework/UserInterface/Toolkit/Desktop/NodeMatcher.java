// Stand-in for the desktop toolkit's NodeMatcher: picks nodes of a window's semantics tree, for automation
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.function.Predicate;

public record NodeMatcher(String description, Predicate<SemanticId> test) {
    public boolean matches(SemanticId id) {
        return test.test(id);
    }
}
