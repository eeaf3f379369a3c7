// Stand-in for the toolkit's HostedContent: content placed in a host, which its changes are batched through
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface HostedContent {
    ContentHost getHost();
}
