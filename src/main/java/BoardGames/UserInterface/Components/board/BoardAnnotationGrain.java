package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

/** The repeating grain tile laid over textured boards: the static noise tile as a bitmap. */
final class BoardAnnotationGrain implements Bitmap {

    private final NoiseTexture noise = new NoiseTexture();

    @Override
    public int width() {
        return noise.getWidth();
    }

    @Override
    public int height() {
        return noise.getHeight();
    }

    @Override
    public void draw(PixelSink sink, Rect region) {
        noise.readPixels(sink, region);
    }
}
