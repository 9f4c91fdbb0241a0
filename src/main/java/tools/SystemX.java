/*
 * Opens files or URLs in desktop applications by running osascript, with one AppleScript line per
 * -e argument. Each file method strips one leading slash, turns slashes into colons, escapes the
 * path, tells the named application to open it and then activates it. The Process is returned
 * without waiting for it to finish. An empty path throws from charAt(0).
 */
package tools;

import java.io.IOException;

public class SystemX {
	
	public static final short NEOOFFICE = 0;
	public static final short OOO = 1;
	public static final short EXCEL = -1;

	
	// Escapes a value for use inside an AppleScript string literal.
	private static String escapeAppleScript(String valeur) {
		// Backslashes are doubled before quotes are escaped; in the other order, the backslash
		// added for each quote would be doubled too. a"b becomes a\"b.
		return valeur.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public static Process NEOOFFICE_TELL_AND_ACTIVATE(String chemin) throws IOException {
		// /Users/x/f.ods becomes Users/x/f.ods here and Users:x:f.ods after the replaceAll below.
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		
		// Passing an argument array keeps spaces in the path from splitting the command into extra
		// arguments.
		return runtime.exec(new String[] { "osascript", "-e", "tell application \"OpenOffice\"", "-e", "open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"", "-e", "end tell", "-e", "activate application \"OpenOffice\"" });
		
	}
	
	
	public static Process OPENOFFICE_ORG_TELL_AND_ACTIVATE(String chemin) throws IOException {
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		
		return runtime.exec(new String[] { "osascript", "-e", "tell application \"OpenOffice.org\"", "-e", "open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"", "-e", "end tell", "-e", "activate application \"OpenOffice.org\"" });
		
	}
	
	public static Process SAFARI_TELL_AND_ACTIVATE(String chemin) throws IOException {
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		return runtime.exec(new String[] { "osascript", "-e","tell application \"Safari\"",
								"-e","open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"",
								"-e","end tell",
								"-e","activate application \"Safari\"" });
		
	}
	
	public static Process APERCU_TELL_AND_ACTIVATE(String chemin) throws IOException {
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		return runtime.exec(new String[] { "osascript", "-e","tell application \"Preview\"",
								"-e","open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"",
								"-e","end tell",
								"-e","activate application \"Preview\"" });
		
	}
	
	public static Process EXCEL_TELL_AND_ACTIVATE(String chemin) throws IOException {
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		return runtime.exec(new String[] { "osascript", "-e","tell application \"Microsoft Excel\"",
								"-e","open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"",
								"-e","end tell",
								"-e","activate application \"Microsoft Excel\"" });
		
	}
	
	public static Process FIREFOX_TELL_AND_ACTIVATE(String chemin) throws IOException {
		if (chemin.charAt(0) == '/') chemin = chemin.substring(1,chemin.length());
		Runtime runtime = Runtime.getRuntime();
		return runtime.exec(new String[] { "osascript", "-e","tell application \"FireFox\"",
								"-e","open file \"" + escapeAppleScript(chemin.replaceAll("/",":")) + "\"",
								"-e","end tell",
								"-e","activate application \"FireFox\"" });
		
	}
	
	/**
	 * The URL is only trimmed and escaped, not turned into a colon path, and open location gives
	 * it to the system's default handler.
	 */
	public static Process DEFAULT_BROWSER_TELL_AND_ACTIVATE(String url) throws IOException {
		Runtime runtime = Runtime.getRuntime();
		return runtime.exec(new String[] { "osascript", "-e","open location \"" + escapeAppleScript(url.trim()) + "\"" });
	}
	
}
