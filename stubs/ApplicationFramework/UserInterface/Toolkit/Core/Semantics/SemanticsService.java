// Stand-in for the toolkit's SemanticsService: the service a window's controls publish their semantics nodes to
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public interface SemanticsService {
}
