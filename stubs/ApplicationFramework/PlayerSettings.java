// Stand-in for PlayerSettings
package ApplicationFramework;

public class PlayerSettings {
}
