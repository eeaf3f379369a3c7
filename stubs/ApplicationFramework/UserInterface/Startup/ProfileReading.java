// Stand-in for ProfileReading
package ApplicationFramework.UserInterface.Startup;

public class ProfileReading {
}
