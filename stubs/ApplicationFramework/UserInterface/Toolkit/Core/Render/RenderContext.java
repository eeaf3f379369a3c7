// Stand-in for the toolkit's RenderContext: what a renderer draws with (a java.awt Graphics2D) and in (the theme)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;

import java.awt.Graphics2D;

public class RenderContext {
    /** The environment a renderer draws in: its theme. */
    public record Environment(Theme theme) {
        public Theme getTheme() {
            return theme;
        }
    }

    private final Graphics2D graphics;
    private final Environment environment;

    public RenderContext(Graphics2D graphics, Theme theme) {
        this.graphics = graphics;
        this.environment = new Environment(theme);
    }

    public Graphics2D graphics() {
        return graphics;
    }

    public Environment environment() {
        return environment;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
