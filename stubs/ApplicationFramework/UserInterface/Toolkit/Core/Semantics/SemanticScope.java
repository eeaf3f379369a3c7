// Stand-in for the toolkit's SemanticScope: a prefix under which controls' semantic keys are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.concurrent.atomic.AtomicLong;

/** Scope and SemanticsScope are the same kind of prefix under other names (subclasses of this one). */
public class SemanticScope {
    private final String path;

    public SemanticScope(String path) {
        this.path = java.util.Objects.requireNonNull(path, "path");
    }

    public String path() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SemanticScope scope && scope.path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path=" + path + "]";
    }

    /** The scope of keys local to one control (no prefix). */
    public static final SemanticScope LOCAL = new SemanticScope("");

    private static final AtomicLong SERIAL = new AtomicLong();

    public static SemanticScope of(String path) {
        return new SemanticScope(path);
    }

    String join(String name) {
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
