// Stand-in for the application framework's ProfileReading: the user names read from a developer profile
package ApplicationFramework.UserInterface.Startup;

/** @param success whether the profile names a coordinator user */
public record ProfileReading(boolean success, String coordinatorUserName, String simulatorUserName) {
}
