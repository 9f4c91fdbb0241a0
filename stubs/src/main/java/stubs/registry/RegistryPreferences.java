/*
 * Stand-in for the Windows registry on a machine that has none: the root class of
 * RegistryPreferencesFactory, with the private static WindowsReg* methods that
 * com.microsoft.registry.WindowsRegistry calls by reflection. Keys and values live in a text file,
 * named by the system property registry.file (default registry.txt in the working directory), one
 * value per line: <hive>\<key path>@<value name>=<data>, e.g.
 * HKEY_CLASSES_ROOT\.xls@=Excel.Sheet (an empty value name is the key's default value). Handles
 * and error codes are those WindowsRegistry checks: {handle, error} from the open call, 0 for
 * success, 2 for a missing key.
 */
package stubs.registry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.prefs.AbstractPreferences;

public class RegistryPreferences extends AbstractPreferences {

	private static final int SUCCESS = 0;
	private static final int NOT_FOUND = 2;
	private static final String[] HIVES = { "HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE", "HKEY_USERS" };
	private static final Map<Integer, String> HANDLES = new HashMap<Integer, String>();
	private static int nextHandle = 1;

	RegistryPreferences(AbstractPreferences parent, String name) {
		super(parent, name);
	}

	private static File file() {
		return new File(System.getProperty("registry.file", "registry.txt"));
	}

	/** Every value of the file, keyed by "<key path>@<value name>", in file order. */
	private static synchronized Map<String, String> load() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		try {
			if (file().exists()) {
				for (String line : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8)) {
					int at = line.indexOf('@');
					int equals = line.indexOf('=', at);
					if (at > 0 && equals > 0) values.put(line.substring(0, equals), line.substring(equals + 1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static synchronized void save(Map<String, String> values) {
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, String> value : values.entrySet()) lines.add(value.getKey() + "=" + value.getValue());
		try {
			Files.write(file().toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String path(int hKey) {
		String path = HANDLES.get(hKey);
		if (path != null) return path;
		int hive = hKey - 0x80000000;
		return hive >= 0 && hive < HIVES.length ? HIVES[hive] : null;
	}

	private static String path(int hKey, byte[] subKey) {
		String sub = toString(subKey);
		return sub.isEmpty() ? path(hKey) : path(hKey) + "\\" + sub;
	}

	private static String toString(byte[] pChar) {
		String s = new String(pChar);
		int end = s.indexOf('\0');
		return end < 0 ? s : s.substring(0, end);
	}

	private static byte[] toPChar(String s) {
		return (s + '\0').getBytes();
	}

	private static boolean exists(Map<String, String> values, String key) {
		for (String name : values.keySet()) {
			if (name.startsWith(key + "@") || name.startsWith(key + "\\")) return true;
		}
		return false;
	}

	private static synchronized int open(String key) {
		HANDLES.put(nextHandle, key);
		return nextHandle++;
	}

	/** Value names (with valueNames) or direct subkey names of the key, sorted. */
	private static List<String> children(String key, boolean valueNames) {
		TreeSet<String> names = new TreeSet<String>();
		for (String name : load().keySet()) {
			if (valueNames && name.startsWith(key + "@")) names.add(name.substring(key.length() + 1));
			if (!valueNames && name.startsWith(key + "\\")) names.add(name.substring(key.length() + 1).split("[\\\\@]")[0]);
		}
		return new ArrayList<String>(names);
	}

	private static int[] WindowsRegOpenKey(int hKey, byte[] subKey, int securityMask) {
		String key = path(hKey, subKey);
		if (key == null || !exists(load(), key)) return new int[] { 0, NOT_FOUND };
		return new int[] { open(key), SUCCESS };
	}

	private static int WindowsRegCloseKey(int hKey) {
		return HANDLES.remove(hKey) == null ? NOT_FOUND : SUCCESS;
	}

	private static byte[] WindowsRegQueryValueEx(int hKey, byte[] valueName) {
		String data = load().get(path(hKey) + "@" + toString(valueName));
		return data == null ? null : toPChar(data);
	}

	private static byte[] WindowsRegEnumValue(int hKey, int valueIndex, int maxValueNameLength) {
		List<String> names = children(path(hKey), true);
		return valueIndex < names.size() && names.get(valueIndex).length() < maxValueNameLength ? toPChar(names.get(valueIndex)) : null;
	}

	/** {subkeys, error, values, longest subkey name, longest value name}. */
	private static int[] WindowsRegQueryInfoKey1(int hKey) {
		String key = path(hKey);
		int longestKey = 0, longestValue = 0;
		for (String name : children(key, false)) longestKey = Math.max(longestKey, name.length());
		for (String name : children(key, true)) longestValue = Math.max(longestValue, name.length());
		return new int[] { children(key, false).size(), SUCCESS, children(key, true).size(), longestKey, longestValue };
	}

	private static byte[] WindowsRegEnumKeyEx(int hKey, int subKeyIndex, int maxKeyLength) {
		List<String> names = children(path(hKey), false);
		return subKeyIndex < names.size() && names.get(subKeyIndex).length() < maxKeyLength ? toPChar(names.get(subKeyIndex)) : null;
	}

	/** A key exists while it holds a value, so a new key gets an empty default value. */
	private static int[] WindowsRegCreateKeyEx(int hKey, byte[] subKey) {
		String key = path(hKey, subKey);
		Map<String, String> values = load();
		if (!exists(values, key)) {
			values.put(key + "@", "");
			save(values);
		}
		return new int[] { open(key), SUCCESS };
	}

	private static int WindowsRegSetValueEx(int hKey, byte[] valueName, byte[] value) {
		Map<String, String> values = load();
		values.put(path(hKey) + "@" + toString(valueName), toString(value));
		save(values);
		return SUCCESS;
	}

	private static int WindowsRegDeleteValue(int hKey, byte[] valueName) {
		Map<String, String> values = load();
		if (values.remove(path(hKey) + "@" + toString(valueName)) == null) return NOT_FOUND;
		save(values);
		return SUCCESS;
	}

	private static int WindowsRegDeleteKey(int hKey, byte[] subKey) {
		String key = path(hKey, subKey);
		Map<String, String> values = load();
		if (!values.keySet().removeIf(name -> name.startsWith(key + "@") || name.startsWith(key + "\\"))) return NOT_FOUND;
		save(values);
		return SUCCESS;
	}

	// Preferences themselves are not kept: only the registry methods above are used.
	protected void putSpi(String key, String value) {}
	protected String getSpi(String key) {return null;}
	protected void removeSpi(String key) {}
	protected void removeNodeSpi() {}
	protected String[] keysSpi() {return new String[0];}
	protected String[] childrenNamesSpi() {return new String[0];}
	protected AbstractPreferences childSpi(String name) {return new RegistryPreferences(this, name);}
	protected void syncSpi() {}
	protected void flushSpi() {}
}
