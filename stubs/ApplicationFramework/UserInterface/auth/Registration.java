// Stand-in for the application framework's Registration: what a new account is created with
package ApplicationFramework.UserInterface.auth;

/** The details of a new account; {@code country} is the country's name, or {@code null}. */
public record Registration(String email, String userName, String firstName, String lastName, String country,
        char[] password) {
}
