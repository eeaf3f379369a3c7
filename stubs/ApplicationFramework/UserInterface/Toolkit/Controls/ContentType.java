// Stand-in for the toolkit's ContentType: the kind of content a model holds, named by its class
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ContentType<T> {
    Class<T> contentClass();
}
