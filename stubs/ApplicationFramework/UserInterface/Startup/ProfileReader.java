// Stand-in for ProfileReader
package ApplicationFramework.UserInterface.Startup;

public class ProfileReader {
}
