// Stand-in for the toolkit's MenuInterceptor: shows a popup menu in place of the default one
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface MenuInterceptor {
    void present(PopupMenu menu);
}
