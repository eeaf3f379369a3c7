package BoardGames.UserInterface.Components;

import BoardGamesCore.PlayMode;
import CommonLibrary.Properties.localization.LocalizationField;
import java.util.Map;

/**
 * Mode captions looked up in a fixed map; a mode without an entry has no field.
 */
final class ModeCaptionMap implements ModeCaptionSource {
    private final Map<PlayMode, LocalizationField> fields;

    ModeCaptionMap(Map<PlayMode, LocalizationField> fields) {
        this.fields = fields;
    }

    @Override
    public LocalizationField captionFor(PlayMode mode) {
        return fields.get(mode);
    }
}
