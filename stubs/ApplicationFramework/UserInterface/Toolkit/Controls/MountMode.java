// Stand-in for the toolkit's MountMode: how a mount point takes its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum MountMode {
    DEFAULT
}
