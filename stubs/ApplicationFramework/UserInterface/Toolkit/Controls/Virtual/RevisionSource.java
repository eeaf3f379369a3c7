// Stand-in for RevisionSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface RevisionSource {
}
