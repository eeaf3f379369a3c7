package BoardGames.UserInterface;

/**
 * What reading the chosen developer profile gave: whether it worked, the coordinator and
 * simulator user names it holds, and the message of a refusal.
 */
final class ProfileSelection {
    private final boolean success;
    private final String coordinatorUserName;
    private final String simulatorUserName;
    private final String message;

    ProfileSelection(final boolean success, final String coordinatorUserName, final String simulatorUserName) {
        this(success, coordinatorUserName, simulatorUserName, "");
    }

    private ProfileSelection(final boolean success, final String coordinatorUserName, final String simulatorUserName,
            final String message) {
        this.success = success;
        this.coordinatorUserName = coordinatorUserName;
        this.simulatorUserName = simulatorUserName;
        this.message = message;
    }

    /** A refused selection that carries its reason. */
    static ProfileSelection failed(final String message) {
        return new ProfileSelection(false, null, null, message);
    }

    boolean success() {
        return success;
    }

    String coordinatorUserName() {
        return coordinatorUserName;
    }

    String simulatorUserName() {
        return simulatorUserName;
    }

    String message() {
        return message;
    }
}
