/*
 * Launches an external program for a file or URL by looking up, in HKEY_CLASSES_ROOT of the
 * Windows registry, the ProgID registered for a file extension and then that ProgID's Open
 * command. The constructor fixes the extension from the canonical path. getClassRoot turns the
 * extension into a ProgID, and launche reads the command line, splits it into arguments, puts the
 * target in place of %1 and runs it. openBrowser takes the same path with a fixed .html name, and
 * the URL it passes replaces the file path as the target.
 */
package com.microsoft.registry;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This program is used to open a document using the default application associated
 * with the document type.
 *
 */
public class OpenDocument {
        private File file;
        private String filePath;
        /**
         * Includes the leading dot, e.g. ".xls" for c:\test.xls; it is the key name getClassRoot
         * reads.
         */
        private String fileExt;

        /**
         * OpenDocument constructor
         * 
         * @param file The file to be open
         * @throws IOException
         */
        public OpenDocument(File file) throws IOException {
                this.file = file;
                this.filePath = this.file.getCanonicalPath();
                // The last dot of the whole canonical path is taken, so C:\docs\report.final.xls
                // gives ".xls"; a path with no dot is rejected before the directory check runs.
                int point = this.filePath.lastIndexOf('.');
                if (point == -1) {
                    throw new IOException("Fichier " + file
                            + " de type inconnu");
                }
                this.fileExt = filePath.substring(point);
                if (this.file.isDirectory()) {
                    throw new IOException(this.filePath + " est un répertoire.");
                }
        }

        public static Process openBrowser(String url) throws IOException {
                // The file is used only for its .html extension; getCanonicalPath and isDirectory
                // do not need it to exist, so the .html ProgID is looked up whatever is on disk.
                OpenDocument default1 = new OpenDocument(
                                new File("/temp/void.html"));
                return default1.openDefaultBrowser(url);
        }

        /**
         * Opens the given URL with the application registered for the ".html" type.
         * 
         * @throws IOException
         */
        private Process openDefaultBrowser(String url) throws IOException {
                String progId = this.getClassRoot();
                return launche(progId, "", url);
        }

        public Process openDefault() throws IOException {
                String progId = this.getClassRoot();
                return launche(progId, "", null);
        }

        /**
         * Reads value clef of HKEY_CLASSES_ROOT\<progId>\shell\Open\command and turns it into an
         * argument array for Runtime.exec; a null url makes the document's own canonical path the
         * target.
         */
        private Process launche(String progId, String clef, String url) throws IOException {
                if (url == null) {
                        url = this.filePath;
                }
                System.out.println("ProgId/Clef=" + progId + "/" + clef);
                String regContent = WindowsRegistry.getKeyValue(
                                WindowsRegistry.HKEY_CLASSES_ROOT,
                                progId + "\\shell\\Open\\command", clef);
                System.out.println("RegContent = " + regContent);

                StringBuffer buf = new StringBuffer();
                boolean quote = false;
                Vector<String> v = new Vector<String>();

                // Split the command line on spaces outside quotes, replacing %1 by the URL
                for (int i = 0; i < regContent.length(); i++) {
                        char letter = regContent.charAt(i);
                        // A quote flips the in-quotes state and stays in the token, so spaces
                        // inside quotes do not split: "C:\Program Files\app.exe" "%1" yields two
                        // tokens.
                        if (letter == '"') {
                                quote = !quote;
                                buf.append(letter);
                        } else if ((!quote) && (letter == ' ')) {
                                String s = buf.toString().trim();
                                if (s.length() > 0) {
                                        System.out.println("[" + s + "]");
                                        // Only a token that is exactly %1 or exactly "%1" is
                                        // replaced; in the quoted form the url is wrapped in
                                        // quotes, e.g. "C:\a b.xls".
                                        if (s.equals("%1")) {
                                                System.out.println("pas quotes");
                                                s = url;
                                        }
                                        if (s.equals("\"%1\"")) {
                                                System.out.println("quotes");
                                                s = "\"" + url + "\"";
                                        }
                                        v.addElement(s);
                                }
                                buf = new StringBuffer();
                        } else {
                                buf.append(letter);
                        }
                }

                // The last token has no space after it, so it is flushed here with the same %1
                // substitution as in the loop.
                String s = buf.toString().trim();
                if (s.length() > 0) {
                        System.out.println("[" + s + "]");
                        if (s.equals("%1")) {
                                System.out.println("pas quotes");
                                s = url;
                        }
                        if (s.equals("\"%1\"")) {
                                System.out.println("quotes");
                                s = "\"" + url + "\"";
                        }
                        v.addElement(s);
                }
                System.out.println("params: " + v);
                // Each token becomes one element of the command array, the first being the program
                // to run.
                String[] params = v.toArray(new String[0]);
                Runtime.getRuntime().exec(params);
                return null;
        }

        /**
         * This method determines the programmatic identifier (ProgID) for the file
         * type by invoking WindowsRegistry.getKeyValue to read the Windows registry,
         * where ProgID's are stored.
         * 
         * @throws IOException
         */
        private String getClassRoot() throws IOException {
                String primaryClassRoot = null;
                // The value read is the ProgID that launche looks up next; getKeyValue returns
                // null when the value has no data and throws IOException when the extension key is
                // absent.
                primaryClassRoot = WindowsRegistry.getKeyValue(
                                WindowsRegistry.HKEY_CLASSES_ROOT, fileExt, "");
                return primaryClassRoot;
        }

        /**
         * Main method, set the path where your file is located.
         * 
         * @param args
         */
        public static void main(String[] args) {
                try {
                        File file = new File("c:\\test.xls");
                        OpenDocument document = new OpenDocument(file);

                        document.openDefault();

                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

}
