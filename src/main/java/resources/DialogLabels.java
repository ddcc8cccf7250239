package resources;

/**
 * Button label string ids of the "open app settings" dialogs.
 */
public final class DialogLabels {
    public static final int settingsLabel = R.string.settings_dialog_open_settings;
    public static final int dismissLabel = R.string.settings_dialog_dismiss;
}
