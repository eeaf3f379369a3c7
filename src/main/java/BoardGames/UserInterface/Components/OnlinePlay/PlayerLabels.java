package BoardGames.UserInterface.Components.OnlinePlay;

/** The names the action panel shows for the first and second seat. */
public record PlayerLabels(String firstName, String secondName) {

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }
}
