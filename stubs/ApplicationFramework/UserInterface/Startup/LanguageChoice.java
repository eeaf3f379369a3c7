// Stand-in for LanguageChoice
package ApplicationFramework.UserInterface.Startup;

public class LanguageChoice {
}
