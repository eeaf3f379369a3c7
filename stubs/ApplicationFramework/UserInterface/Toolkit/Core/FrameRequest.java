// Stand-in for the toolkit's FrameRequest: a request for a frame to be drawn (null mode = none)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record FrameRequest(FrameMode mode) implements Brush {
    public static FrameRequest of(FrameMode mode) {
        return new FrameRequest(mode);
    }
}
