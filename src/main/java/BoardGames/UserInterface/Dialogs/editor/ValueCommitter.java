/*
 * Takes changed field values by page index; localize returns its input unless overridden.
 */
package BoardGames.UserInterface.Dialogs.editor;

interface ValueCommitter {
  void commitField(int field, String value);

  default String localize(String value) {
    return value;
  }
}
