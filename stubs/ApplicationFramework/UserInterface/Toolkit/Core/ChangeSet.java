// Stand-in for the toolkit's ChangeSet: the keys of the controls that one committed batch changed
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.List;

public record ChangeSet(List<Object> changed) {
}
