// Stand-in for ProfileChoice
package ApplicationFramework.UserInterface.Startup;

public class ProfileChoice {
}
