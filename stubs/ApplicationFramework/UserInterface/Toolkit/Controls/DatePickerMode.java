// Stand-in for the toolkit's DatePickerMode: how a date picker shows its dates
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum DatePickerMode {
    CALENDAR
}
