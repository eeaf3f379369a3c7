// Stand-in for the toolkit's SemanticScope: a prefix under which controls' semantic keys are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.concurrent.atomic.AtomicLong;

public record SemanticScope(String path) {
    /** The scope of keys local to one control (no prefix). */
    public static final SemanticScope LOCAL = new SemanticScope("");

    private static final AtomicLong SERIAL = new AtomicLong();

    public static SemanticScope of(String path) {
        return new SemanticScope(path);
    }

    private String join(String name) {
        return path.isEmpty() ? name : path + "." + name;
    }

    /** The key of a control in this scope. */
    public SemanticKey key(String name) {
        return new SemanticKey(join(name));
    }

    public SemanticKey childKey(String name) {
        return key(name);
    }

    /** The key of the scope itself. */
    public SemanticKey key() {
        return new SemanticKey(path);
    }

    public SemanticKey ownKey() {
        return key();
    }

    /** A key in this scope that no other call gave out: the name and a serial number. */
    public SemanticKey uniqueKey(String name) {
        return key(name + "#" + SERIAL.incrementAndGet());
    }

    public SemanticScope child(String name) {
        return new SemanticScope(join(name));
    }

    public SemanticScope childScope(String name) {
        return child(name);
    }

    /** A plain group node for a part of this scope. */
    public SemanticNode node(String name) {
        return SemanticNode.group(key(name));
    }
}
