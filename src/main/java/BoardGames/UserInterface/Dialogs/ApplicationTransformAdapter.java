/*
 * Adapts the application's request customizer to RequestProcessor, returning whatever the
 * customizer produces for each request.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Serialization.SerializedValue;

/** Passes requests through the application's request customizer. */
final class ApplicationTransformAdapter implements RequestProcessor {
  private final BoardGameApplication application;

  ApplicationTransformAdapter(BoardGameApplication application) {
    this.application = application;
  }

  @Override
  public SerializedValue transform(SerializedValue request) {
    // The customizer is read from the application on every call, not captured at construction.
    return application.requestCustomizer.customize(request);
  }
}
