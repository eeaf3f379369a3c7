// Stand-in for the application framework's RegistrationInput: what the create-account page holds when it is sent
package ApplicationFramework.UserInterface.signin;

/** {@code country} is the chosen country's name, or {@code null} when none is chosen. */
public record RegistrationInput(String email, String userName, String firstName, String lastName, String country,
        char[] password, char[] confirmation) {
}
