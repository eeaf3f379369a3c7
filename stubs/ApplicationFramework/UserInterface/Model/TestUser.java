// Stand-in for the application framework's TestUser: a test account the developer can sign in as
package ApplicationFramework.UserInterface.Model;

public record TestUser(String displayName, String namespace, long userId, long appId) {
}
