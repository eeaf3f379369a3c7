package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One status icon as read from the icon set: its name, the PNG bytes of the base image and the
 * PNG bytes of an optional larger companion image (empty when there is none).
 *
 * @param name           icon name, one of {@link OutlineTree#ICON_NAMES}
 * @param bytes          PNG bytes of the base image
 * @param companionBytes PNG bytes of the companion image, empty for none
 */
public record RasterIcon(String name, byte[] bytes, byte[] companionBytes) {

    public RasterIcon {
        Objects.requireNonNull(name, "name");
        bytes = Objects.requireNonNull(bytes, "bytes").clone();
        companionBytes = companionBytes == null ? new byte[0] : companionBytes.clone();
    }

    @Override
    public byte[] bytes() {
        return bytes.clone();
    }

    @Override
    public byte[] companionBytes() {
        return companionBytes.clone();
    }

}
