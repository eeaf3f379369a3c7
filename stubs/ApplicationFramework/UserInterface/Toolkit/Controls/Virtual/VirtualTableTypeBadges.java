// Stand-in for VirtualTableTypeBadges
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableTypeBadges {
}
