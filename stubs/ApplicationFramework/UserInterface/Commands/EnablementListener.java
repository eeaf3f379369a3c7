// Stand-in for the application framework's EnablementListener: hears when a command becomes enabled or disabled
package ApplicationFramework.UserInterface.Commands;

public interface EnablementListener {
    void request(boolean enabled);
}
