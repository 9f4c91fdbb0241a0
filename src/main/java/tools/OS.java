/*
 * Classifies the running operating system from the os.name and os.arch system properties, as int
 * codes through getOS or as boolean checks, and picks a root path and an editor height per
 * platform. init caches os.name in _os, and getOS fills that cache when it is empty. getRoot,
 * DEFAULT_EDITOR_HEIGHT and every is... check except isWindows and is64 read _os directly, so init
 * or getOS must run first, or they throw NullPointerException. Tests compare prefixes in a fixed
 * order, so the earlier match wins.
 */
package tools;

import java.io.IOException;

public class OS {

   /**
    * Codes returned by getOS, where a 64-bit variant gets its own value; for example, SEVEN is 7
    * and SEVEN64 is 764.
    */
   static public final int     CHEPA       = -1;
   static public final int     WIN32       = 0;
   static public final int     MACOSX      = 1;
   static public final int     MACOS64     = 164;
   static public final int     LINUX       = 2;
   static public final int     VISTA       = 3;
   static public final int     VISTA64     = 364;
   static public final int     SEVEN       = 7;
   static public final int     SEVEN64     = 764;
   static public final int     WIN2000     = 4;
   static public final int     WIN2003     = 2003;
   static public final int     WIN2008     = 2008;
   static public final int     WIN2010     = 2010;
   static public final int     BEOS        = 20;
   static public final int     POSIX       = 21;
   static public final int     SOLARIS     = 22;

   /**
    * isMacOsX64 compares os.arch to this value exactly, while getOS and is64 only look for "64"
    * anywhere in it.
    */
   static public final String  _ARCH64     = "x86_64";
   static public final String  _WIN32      = "WIN32";
   static public final String  _WIN2003    = "WIN2003";
   static public final String  _WIN2008    = "WIN2008";
   static public final String  _WIN2010    = "WIN2010";
   static public final String  _WIN2K      = "WIN2K";
   static public final String  _MACOSX     = "MACOS";
   static public final String  _MACOS64    = "MACOS64";
   static public final String  _LINUX      = "LINUX";
   static public final String  _VISTA      = "VISTA";
   static public final String  _VISTA64    = "VISTA64";
   static public final String  _SEVEN      = "SEVEN";
   static public final String  _SEVEN64    = "SEVEN64";
   static public final String  _BEOS       = "BEOS";
   static public final String  _POSIX      = "POSIX";
   static public final String  _SOLARIS    = "SOLARIS";
   
   /**
    * Holds os.name after init; stays null until init or getOS runs.
    */
   private static String _os;
   

    public static void init() {

        _os = System.getProperty("os.name");

    }

   
    public static String name() {
       return System.getProperty("os.name");
    }
    
    public static boolean isWindows() {
       return System.getProperty("os.name").toUpperCase().contains("WINDOWS");
    }

    public static int getOS()
                              throws IOException {

       if (_os == null)
          init();
       
        String     os = _os;
        // Used only to split the Mac and Windows 7 results; any os.arch containing "64", such as
        // "amd64" or "x86_64", counts as 64-bit.
        String arch = System.getProperties().getProperty("os.arch");

        if(os.startsWith("Mac OS X")) {
         if(arch.contains("64"))
            return MACOS64;
         else
            return MACOSX;
        }
        if(os.startsWith("Windows Server 2008"))
            return WIN2008;
        if(os.startsWith("Windows 2003"))
            return WIN2003;
        if(os.startsWith("Windows XP"))
            return WIN32;
        // Windows 7 is reported as "Windows NT (unknown)" by older JVMs
        if(os.startsWith("Windows NT (unknown)")) {
           // This test has to come before the plain Windows NT test below, which would also match.
           // Example: "Windows NT (unknown)" with arch "amd64" gives SEVEN64.
           if(arch.contains("64"))
              return SEVEN64;
           else
              return SEVEN;
        }
        // Any other name starting with Windows NT gives VISTA, or VISTA64 below on a 64-bit arch.
        if(os.startsWith("Windows NT") && !arch.contains("64"))
           return VISTA;
        // Handles JVMs that report Windows 7 by name, split by arch like the (unknown) case.
        if(os.startsWith("Windows 7")) {
           if(arch.contains("64"))
              return SEVEN64;
           else
              return SEVEN;
        }
        if(os.startsWith("Windows NT"))
           return VISTA64;
        if(os.startsWith("Windows 2000"))
            return WIN2000;
        if(os.startsWith("Linux"))
            return LINUX;
        // Unmatched names fall back to WIN32, for example "Windows 10" or "SunOS".
        return WIN32;
    }


    /**
     * Gives "/" only for Mac OS X and Linux; every other name, Unix ones included, gets "C:/".
     */
    public static String getRoot()
                              throws IOException {

        String os = _os;

        if(os.startsWith("Mac OS X"))
            return "/";
        if(os.startsWith("Windows XP"))
            return "C:/";
        if(os.startsWith("Windows NT"))
            return "C:/";
        if(os.startsWith("Windows 2000"))
            return "C:/";
        if(os.startsWith("Windows"))
            return "C:/";
        if(os.startsWith("Linux"))
            return "/";
        return "C:/";
    }


    public static boolean isMacOsX() {

        return(_os.startsWith("Mac OS X"));
    }
    
    /**
     * Reads os.arch on each call; an arch such as "aarch64" returns false here although getOS
     * would give MACOS64.
     */
    public static boolean isMacOsX64() {
       String arch = System.getProperties().getProperty("os.arch");
       if(arch.equals(_ARCH64)) {
          return(_os.startsWith("Mac OS X"));
       }
       return false;
    }


    /**
     * True for every name starting with Windows, including Windows 2003 and Windows NT (unknown).
     */
    public static boolean isWin32() {

        if(_os.startsWith("Windows 2003"))
            return true;
        else if(isSeven())
           return true;
        return(_os.startsWith("Windows"));
    }

    /**
     * isSeven and isSeven64 exclude "Windows NT (unknown)"; any other Windows NT name returns
     * true.
     */
    public static boolean isVista() {

       if(isSeven())
          return false;
       if(isSeven64())
          return false;
       return(_os.startsWith("Windows NT"));
    }

    public static boolean isVista64() {

       if(isSeven())
          return false;
       if(isSeven64())
          return false;
       return(_os.startsWith("Windows NT") && is64());
    }

    /**
     * Matches only the "(unknown)" report; a name of "Windows 7" returns false here even though
     * getOS maps it to SEVEN.
     */
    public static boolean isSeven() {

       return(_os.startsWith("Windows NT (unknown)"));
    }

    public static boolean isSeven64() {

       return(_os.startsWith("Windows NT (unknown)") && is64());
    }


    public static boolean isLinux() {

        return(_os.startsWith("Linux"));
    }

    public static boolean isWin2000() {

        return(_os.startsWith("Windows 2000"));
    }

    public static boolean isWin2003Server() {

       return (_os.startsWith("Windows 2003"));
    }
    
    public static boolean isWinServer2008() {

      return (_os.startsWith("Windows Server 2008"));
   }


    /**
     * Returns 32 for Mac OS X and 22 for every other name, boxing a new Integer on each call.
     */
    public static Integer DEFAULT_EDITOR_HEIGHT() {

        String os = _os;

        if(os.startsWith("Mac OS X"))
            return new Integer(32);
        if(os.startsWith("Windows XP"))
            return new Integer(22);
        if(os.startsWith("Windows NT"))
            return new Integer(22);
        if(os.startsWith("Windows 2000"))
            return new Integer(22);
        if(os.startsWith("Windows 2003"))
            return new Integer(22);
        if(os.startsWith("Windows"))
            return new Integer(22);
        if(os.startsWith("Linux"))
            return new Integer(22);
        if(os.contains("Solaris"))
            return new Integer(22);
        return new Integer(22);
    }
    
    /**
     * Reads os.arch on each call, so it needs no init; "amd64" gives true, "x86" gives false.
     */
    public static boolean is64() {
       return System.getProperty("os.arch").contains("64");
    } 

}
