// Stand-in for the toolkit's InvalidationSet: the invalidations a change of style causes
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.EnumSet;
import java.util.Set;

public final class InvalidationSet {
    public static final InvalidationSet NONE = new InvalidationSet(EnumSet.noneOf(Invalidation.class));

    private final Set<Invalidation> members;

    private InvalidationSet(Set<Invalidation> members) {
        this.members = members;
    }

    public static InvalidationSet of(Invalidation first, Invalidation... rest) {
        return new InvalidationSet(EnumSet.of(first, rest));
    }

    public boolean contains(Invalidation invalidation) {
        return members.contains(invalidation);
    }
}
