/*
 * Stand-in for the Windows registry: selected with
 * -Djava.util.prefs.PreferencesFactory=stubs.registry.RegistryPreferencesFactory, it makes
 * Preferences.userRoot() and systemRoot() instances of RegistryPreferences, whose private static
 * methods com.microsoft.registry.WindowsRegistry calls.
 */
package stubs.registry;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

public class RegistryPreferencesFactory implements PreferencesFactory {
	private static final Preferences USER = new RegistryPreferences(null, "");
	private static final Preferences SYSTEM = new RegistryPreferences(null, "");

	public Preferences userRoot() {return USER;}
	public Preferences systemRoot() {return SYSTEM;}
}
