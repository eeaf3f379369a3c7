// Stand-in for the application framework's StartupRefusedException: the start was turned down, with a text for the user
package ApplicationFramework;

public class StartupRefusedException extends RuntimeException {
    private final String userMessage;

    /**
     * @param target what the start was refused for
     * @param userMessage the text shown to the user; blank when there is none
     */
    public StartupRefusedException(String target, String userMessage) {
        super("Startup refused: " + target);
        this.userMessage = userMessage == null ? "" : userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
