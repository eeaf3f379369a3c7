// Stand-in for a helper of the toolkit's controls: keys and ids of every kind compared and converted by their path
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsKey;

import java.util.Objects;

final class StandInKeys {
    private StandInKeys() {
    }

    /** The dotted path of a key or id (each kind prints as its path), or "" for none. */
    static String path(Object key) {
        return key == null ? "" : key.toString();
    }

    /** Whether two keys, of whatever kind, name the same path. */
    static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(path(a), path(b));
    }

    static SemanticKey semanticKey(Object key) {
        return key instanceof SemanticKey k ? k : SemanticKey.of(path(key));
    }

    static ControlKey controlKey(Object key) {
        return key instanceof ControlKey k ? k : ControlKey.of(path(key));
    }

    static SemanticsKey semanticsKey(Object key) {
        return key instanceof SemanticsKey k ? k : SemanticsKey.of(path(key));
    }

    static NodeId nodeId(Object key) {
        return key instanceof NodeId k ? k : NodeId.of(path(key));
    }

    static SemanticId semanticId(Object key) {
        return key instanceof SemanticId k ? k : SemanticId.of(path(key));
    }
}
