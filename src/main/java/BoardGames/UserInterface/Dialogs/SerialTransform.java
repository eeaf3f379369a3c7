package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.SerialValue;

/** Transforms a serialized value. */
public interface SerialTransform {

    /**
     * @param source value to transform
     * @return transformed value
     */
    SerialValue transform(final SerialValue source);
}
