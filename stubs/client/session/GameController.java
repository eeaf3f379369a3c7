// Stand-in for the online client's GameController: the connection through which online play is controlled
package client.session;

public interface GameController {
    boolean isOpen();
}
