// Stand-in for ContentContext
package ApplicationFramework.content;

public class ContentContext {
}
