// Stand-in for the application framework's SignInInput: what the sign-in page holds when it is sent
package ApplicationFramework.UserInterface.signin;

public record SignInInput(String userName, char[] password) {
}
