// Stand-in for ViewProvider
package ApplicationFramework.UserInterface.Commands;

public interface ViewProvider {
}
