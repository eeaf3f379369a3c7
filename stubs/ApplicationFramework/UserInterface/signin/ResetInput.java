// Stand-in for the application framework's ResetInput: what the reset-password page holds when it is sent
package ApplicationFramework.UserInterface.signin;

public record ResetInput(String userName, String resetCode, char[] password, char[] confirmation) {
}
