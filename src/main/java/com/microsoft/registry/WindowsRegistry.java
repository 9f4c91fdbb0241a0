/*
 * Reads the Windows registry through private native methods of the platform Preferences
 * implementation, which the static initializer looks up once by reflection. Each public reader
 * opens a key with the read access mask and maps a failing open status to an IOException. It then
 * queries or enumerates through the returned native handle, closes it, and converts the
 * NUL-terminated byte strings to Java strings. Any exception from a reflective call is rethrown as
 * IOException, with InvocationTargetException unwrapped to its cause.
 */
package com.microsoft.registry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

public class WindowsRegistry {

   public static final int HKEY_CURRENT_USER = 0x80000001;
   public static final int HKEY_LOCAL_MACHINE = 0x80000002;
   public static final int HKEY_CLASSES_ROOT = 0x80000000;

   private static final int KEY_READ = 0x20019;
   /**
    * Indexes into the int array returned by the open call: slot 0 holds the native key handle,
    * slot 1 the status code.
    */
   private static final int NATIVE_HANDLE = 0;
   private static final int ERROR_CODE = 1;

   private static final int REG_SUCCESS = 0;
   private static final int REG_NOTFOUND = 2;
   private static final int REG_ACCESSDENIED = 5;

   /**
    * Indexes into the int array from the key-info query: subkey count at 0, value count at 2, the
    * maximum subkey name length at 3 and the maximum value name length at 4, which size the
    * enumeration buffers.
    */
   private static final int RESULT_VALUES_SIZE = 2;
   private static final int RESULT_KEYS_SIZE = 0;
   private static final int RESULT_MAXLENGTH = 4;
   private static final int RESULT_MAXKEYLENGTH = 3;

   /**
    * The registry methods are looked up as private declared methods of this runtime class, hence
    * getDeclaredMethod followed by setAccessible.
    */
   private static final Class<?> USER_ROOT_CLASS = Preferences.userRoot().getClass();

   private static Method windowsRegOpenKey = null;
   private static Method windowsRegCloseKey = null;
   private static Method windowsRegQueryValueEx = null;
   private static Method windowsRegEnumValue = null;
   private static Method windowsRegQueryInfoKey = null;
   private static Method windowsRegEnumKeyEx = null;
   private static Method windowsRegCreateKeyEx = null;
   private static Method windowsRegSetValueEx = null;
   
   private static Method windowsRegDeleteKey = null;
   private static Method windowsRegDeleteValue = null;

   static {
      // A failed lookup is only printed, which leaves that field and every later one null; a later
      // call then hits a NullPointerException, which the readers' catch blocks turn into an
      // IOException.
      try {
         windowsRegOpenKey = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegOpenKey", new Class[]{int.class, byte[].class, int.class});
         windowsRegOpenKey.setAccessible(true);

         windowsRegCloseKey = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegCloseKey", new Class[]{int.class});
         windowsRegCloseKey.setAccessible(true);

         windowsRegQueryValueEx = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegQueryValueEx", new Class[]{int.class, byte[].class});
         windowsRegQueryValueEx.setAccessible(true);

         windowsRegEnumValue = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegEnumValue", new Class[]{int.class, int.class, int.class});
         windowsRegEnumValue.setAccessible(true);

         windowsRegQueryInfoKey = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegQueryInfoKey1", new Class[]{int.class});
         windowsRegQueryInfoKey.setAccessible(true);

         windowsRegEnumKeyEx = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegEnumKeyEx", new Class[]{int.class, int.class, int.class});
         windowsRegEnumKeyEx.setAccessible(true);

         windowsRegCreateKeyEx = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegCreateKeyEx", new Class[]{int.class, byte[].class});
         windowsRegCreateKeyEx.setAccessible(true);

         windowsRegSetValueEx = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegSetValueEx", new Class[]{int.class, byte[].class, byte[].class});
         windowsRegSetValueEx.setAccessible(true);

         windowsRegDeleteValue = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegDeleteValue", new Class[]{int.class, byte[].class});
         windowsRegDeleteValue.setAccessible(true);
         windowsRegDeleteKey = USER_ROOT_CLASS.getDeclaredMethod("WindowsRegDeleteKey", new Class[]{int.class, byte[].class});
         windowsRegDeleteKey.setAccessible(true);   

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static List<String> readStringSubKeys(int hive, String keyName)
      throws IOException {
      try {
         List<String> results = new ArrayList<String>();
         
         // Open the key
         int[] result = (int[]) windowsRegOpenKey.invoke(null,	new Object[] {
                  new Integer(hive), strToPChar(keyName),	new Integer(KEY_READ) });
         // Statuses REG_NOTFOUND and REG_ACCESSDENIED get their own messages, e.g. a missing key
         // gives "Not Found: <keyName>"; any other nonzero status is reported with its number.
         if (result[ERROR_CODE] != REG_SUCCESS) {
            if (result[ERROR_CODE] == REG_NOTFOUND) {
               throw new IOException("Not Found: " + keyName);

            } else if (result[ERROR_CODE] == REG_ACCESSDENIED) {
               throw new IOException("Access denied: " + keyName);

            } else {
               throw new IOException("Error code " + result[ERROR_CODE] + ": " + keyName);
            }
         }
         int[] info = (int[]) windowsRegQueryInfoKey.invoke(null,
            new Object[]{new Integer(result[NATIVE_HANDLE])});
         
         // Every info slot is printed, for diagnostics only.
         for (int valueNum=0; valueNum<info.length; valueNum++) {
        	 System.out.println("  " + valueNum + " --> " + info[valueNum]);
         }

         int count = info[RESULT_KEYS_SIZE];  // count
         int maxlen = info[RESULT_MAXKEYLENGTH]; // subkey length max
         
         // Each subkey name is fetched by index with a buffer of maxlen + 1, leaving room for the
         // terminating NUL, and is added in index order.
         for (int valueNum = 0; valueNum < count; valueNum++) {
            byte[] name = (byte[]) windowsRegEnumKeyEx.invoke(null,
               new Object[]{new Integer(result[NATIVE_HANDLE]),
                  new Integer(valueNum), new Integer(maxlen + 1)});

            results.add(pCharToStr(name));
         }
         windowsRegCloseKey.invoke(null, new Object[]{new Integer(result[NATIVE_HANDLE])});
         
         return results;

      } catch (InvocationTargetException e) {
         // Unwrapping keeps the native-side error as the cause rather than the reflection wrapper.
         throw new IOException(e.getCause());
      } catch (Exception e) {
         throw new IOException(e);
      }
   }

   /**
    * Reads the string names value names contained within the given key.
    */
   public static List<String> readStringValues(int hive, String keyName)
      throws IOException {
      try {
            List<String> results = new ArrayList<String>();

            // Open the key
            int[] result = (int[]) windowsRegOpenKey.invoke(null,	new Object[] {
                     new Integer(hive), strToPChar(keyName),	new Integer(KEY_READ) });
            if (result[ERROR_CODE] != REG_SUCCESS) {
               if (result[ERROR_CODE] == REG_NOTFOUND) {
                  throw new IOException("Not Found: " + keyName);

               } else if (result[ERROR_CODE] == REG_ACCESSDENIED) {
                  throw new IOException("Access denied: " + keyName);

               } else {
                  throw new IOException("Error code " + result[ERROR_CODE] + ": " + keyName);
               }
            }
            int[] info = (int[]) windowsRegQueryInfoKey.invoke(null,
               new Object[]{new Integer(result[NATIVE_HANDLE])});
            
            for (int valueNum=0; valueNum<info.length; valueNum++) {
           	 System.out.println("  + " + valueNum + " --> " + info[valueNum]);
            }

            // Same sequence as readStringSubKeys, except that the count comes from the value-count
            // slot and names come from the value enumeration method.
            int count = info[RESULT_VALUES_SIZE];  // count
            int maxlen = info[RESULT_MAXLENGTH]; // value length max
            
            for (int valueNum = 0; valueNum < count; valueNum++) {
               byte[] name = (byte[]) windowsRegEnumValue.invoke(null,
                  new Object[]{new Integer(result[NATIVE_HANDLE]),
                     new Integer(valueNum), new Integer(maxlen + 1)});

               results.add(pCharToStr(name));
            }
            windowsRegCloseKey.invoke(null, new Object[]{new Integer(result[NATIVE_HANDLE])});
            
            return results;

         } catch (InvocationTargetException e) {
            throw new IOException(e.getCause());
         } catch (Exception e) {
            throw new IOException(e);
         }
   }

   /**
    * Returns the trimmed string data of value valueName under keyName, or null when the query
    * yields no data; open failures throw IOException as in the other readers.
    */
   public static String getKeyValue(int hive, String keyName, String valueName)
      throws IOException {
      try {
         // Open the key
         String regValueName = "";

         int[] result = (int[]) windowsRegOpenKey.invoke(null, new Object[]{
            hive, strToPChar(keyName), KEY_READ});
         if (result[ERROR_CODE] != REG_SUCCESS) {
            if (result[ERROR_CODE] == REG_NOTFOUND) {
               throw new IOException("Not Found: " + keyName);

            } else if (result[ERROR_CODE] == REG_ACCESSDENIED) {
               throw new IOException("Access denied: " + keyName);

            } else {
               throw new IOException("Error code " + result[ERROR_CODE] + ": " + keyName);
            }
         }
         int hKey = result[NATIVE_HANDLE];

         byte[] b = (byte[]) windowsRegQueryValueEx.invoke(null, new Object[]{
            hKey, strToPChar(valueName)});
         // The handle is closed before the result is checked, so the null return below does not
         // leave the key open.
         windowsRegCloseKey.invoke(null, new Object[]{hKey});

            if (b == null) {
               return null;
            }
            regValueName = pCharToStr(b);
            return regValueName;

      } catch (InvocationTargetException e) {
         throw new IOException(e.getCause());
      } catch (Exception e) {
         throw new IOException(e);
      }
   }

   /**
    * Encodes with the platform default charset and appends a NUL for the native C-style string,
    * e.g. "Software" becomes 8 bytes plus a zero byte.
    */
   private static byte[] strToPChar(String str) {
      return (str + '\0').getBytes();
   }

   /**
    * Decodes with the platform default charset; trim also strips the trailing NUL, because every
    * char at or below a space counts as whitespace.
    */
   private static String pCharToStr(byte[] array) {
      if (array == null) {
         return null;
      }
      return new String(array).trim();
   }
}
