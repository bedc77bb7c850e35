/*
 * Re-exports the first and second setting codes of ViewModes as interface constants.
 */
package unnamed;

public interface SettingConstants {
	public static final int firstSettingCode = ViewModes.FIRST_SETTING_CODE;

	public static final int secondSettingCode = ViewModes.SECOND_SETTING_CODE;
}
