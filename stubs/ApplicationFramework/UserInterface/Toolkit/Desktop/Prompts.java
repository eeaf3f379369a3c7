// Stand-in for the desktop toolkit's Prompts: makes prompts, message boxes with numbered buttons
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public final class Prompts {
    private Prompts() {
    }

    public static PromptBuilder create(String key, String title, String message) {
        return new PromptBuilder(key, title, message);
    }
}
