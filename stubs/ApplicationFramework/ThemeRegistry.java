// Stand-in for ThemeRegistry
package ApplicationFramework;

public class ThemeRegistry {
}
