package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.levels.LevelType;
import CommonLibrary.Properties.localization.LocalizationField;
import java.util.Map;

/**
 * Level captions looked up in a fixed map; a level without an entry has no field.
 */
final class LevelCaptionMap implements LevelCaptionSource {
    private final Map<LevelType, LocalizationField> fields;

    LevelCaptionMap(Map<LevelType, LocalizationField> fields) {
        this.fields = fields;
    }

    @Override
    public LocalizationField captionFor(LevelType level) {
        return fields.get(level);
    }
}
