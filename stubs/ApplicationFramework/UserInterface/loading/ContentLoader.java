// Stand-in for ContentLoader
package ApplicationFramework.UserInterface.loading;

public class ContentLoader {
}
