// Stand-in for the application framework's ProfileAccess: what the profile reader needs from the program
package ApplicationFramework.UserInterface.Startup;

/** The program's side of reading developer profiles; the reader needs nothing more than the file. */
public interface ProfileAccess {
}
