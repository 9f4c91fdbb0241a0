/*
 * Opens a file or URL with the Windows program registered for a file extension. The constructor
 * resolves the canonical path and keeps its extension; getClassRoot looks that extension up under
 * HKEY_CLASSES_ROOT to get a ProgId, whose shell\Open\command value launch turns into a process.
 * launch first tries launchUnquoted, which substitutes the path into the command string, and falls
 * back to launchQuoted, which splits the command into an argument array, when
 * IllegalArgumentException is thrown. openBrowser follows the same route through a placeholder
 * .html file.
 */
package com.microsoft.registry;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class OpenDocument {
	private File file;
	private String filePath;
	private String fileExt;

	public OpenDocument(File file)
			throws IOException
	{
		this.file = file;
		// getCanonicalPath may throw IOException; the extension is taken from this resolved path,
		// not from the name as given.
		this.filePath = this.file.getCanonicalPath();

		// get the file's extension
		int point = this.filePath.lastIndexOf('.');
		// A dot in a folder name is no extension: "C:\a.b\file" has none.
		if (point == -1 || point < this.filePath.lastIndexOf(File.separatorChar)) {
			throw new IOException("Fichier "+file+" de type inconnu");
		}
		// The extension keeps its leading dot, e.g. ".pdf", the form used as key name under
		// HKEY_CLASSES_ROOT.
		this.fileExt = this.filePath.substring(point);

		// Checked after the extension, so a directory without a dot reports an unknown type
		// instead.
		if (this.file.isDirectory()) {
			throw new IOException(filePath + " est un répertoire.");
		}
	}
	
	
	/** ouvre le browser par défaut avec un url quelconque
	 * 
	 * @param url page html recherchée
	 * @return objet Process du navigateur
	 */
	public static Process openBrowser(String url) throws IOException{
		// Only its ".html" extension matters: getCanonicalPath and isDirectory work on a file that
		// does not exist.
		String browserPath = "/temp/void.html"; // fichier .html servant à trouver le navigateur associé
		OpenDocument openDocument = new OpenDocument(new File(browserPath));
		return openDocument.openDefaultBrowser(url);
	}
	   
		   
	    /** opens the default browser as specified in the registry.
	     * 
	     */
	    private Process openDefaultBrowser(String url)
	            throws IOException
	    {
	    	// The empty value name reads the key's default value.
	    	String classRoot = getClassRoot();
	        return launch(classRoot, "", url);

	    }
	    

		  /** opens a document using the default application for the document's type
	     *  as specified in the registry. The file's extension must exist in the registry.
	     *  (e.g., .txt, .html, .doc, .pdf, etc.).
	     * 
	     */
	    public Process openDefault()
	            throws IOException
	    {
	    	String classRoot = getClassRoot();
	        // A null url makes the launchers use filePath.
	        return launch(classRoot, "", null);

	    }

	    /**
	     * Splits the command on spaces outside double quotes, keeping the quotes in each token; a
	     * token exactly %1 becomes url, exactly "%1" becomes url in quotes, e.g. "C:\P\app.exe"
	     * "%1" gives two arguments, the quoted program and the quoted url. Returns the started
	     * process.
	     */
	    private Process launchQuoted(String progId,String clef, String url)
	    throws IOException
	    {
		if (url == null) url = filePath;
	    System.out.println("ProgId/Clef="+progId+"/"+clef);
	    String valeur = WindowsRegistry.getKeyValue(WindowsRegistry.HKEY_CLASSES_ROOT, progId+"\\shell\\Open\\command", clef);
	    System.out.println("RegContent = "+valeur);
	    StringBuffer buf = new StringBuffer ();
	    boolean quote = false;
	    Vector <String> v = new Vector<String>();
	    // découpe la commande en paramètres, en respectant les guillemets
	    for (int i = 0 ; i < valeur.length() ; i++) {
	    	char c = valeur.charAt(i);
	    	if (c == '"') {
	    		quote = !quote;
	    		buf.append(c);
	    	}
	    	else {
	    		if ((c == ' ') && (!quote)) {
	    			String s = buf.toString().trim();
	        		if (s.length()>0) {
	    	    		System.out.println("["+s+"]");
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
		    			// The buffer is reset even for an empty token, so runs of spaces produce
		    			// no empty arguments.
		    			buf = new StringBuffer();
	    		}
	    		else 
	    			buf.append(c);
	    	}
	    }
    	// Flushes the last token, which no trailing space ended inside the loop.
    	String s = buf.toString().trim();
		if (s.length()>0) {
	    	System.out.println("["+s+"]");
		if (s.equals("%1")) {
			System.out.println("pas quotes");
			s = url;
		}
		if (s.equals("\"%1\"")) {
			System.out.println("quotes");
			s = "\"" + url +"\"";
		}
		v.addElement(s);
		}
	    System.out.println("params: "+v);
	    String[] params = v.toArray(new String[]{});
	    return Runtime.getRuntime().exec(params);
	    }
	    

	    
	    /**
	     * Three cases: with no %1 the url is appended in quotes; with a bare %1 it is replaced by
	     * the quoted url; with "%1" already quoted it is replaced by the raw url. app.exe %1 and
	     * app.exe "%1" thus both become app.exe "C:\x.pdf". Returns null when the registry value
	     * is null.
	     */
	    private Process launchUnquoted(String progId,String clef, String url) throws IOException {
	    	if (url == null) url = filePath;
	        System.out.println("ProgId/Clef="+progId+"/"+clef);
	        String valeur = WindowsRegistry.getKeyValue(WindowsRegistry.HKEY_CLASSES_ROOT, progId+"\\shell\\Open\\command", clef);

	        if (valeur != null) {
	        	if (valeur.indexOf("%1") == -1) { // pas de param ...
		            String exec = valeur + " \"" + url + "\"";
	            	System.out.println("Execute: "+exec);
	            	return Runtime.getRuntime().exec(exec);
	        	}
	        	else if (valeur.indexOf("\"%1\"") == -1) { // param non quoted.
	        		String exec = valeur.replace("%1", "\"" + url + "\"");
	        		System.out.println("Execute: "+exec);
	        		return Runtime.getRuntime().exec(exec);
	        	}
	        	else { // déjà quoted
	        		String exec = valeur.replace("%1", url);
	        		System.out.println("Execute: "+exec);
	        		return Runtime.getRuntime().exec(exec);        		}
	        	}
	        return null;
	    }

	    /**
	     * Any IllegalArgumentException from the string form of the launch falls back to the
	     * argument array form.
	     */
	    private Process launch(String progId,String clef, String url)
	    throws IOException
	    {
	    	try {
	    		return launchUnquoted(progId, clef, url);
	    	}
	    	catch (IllegalArgumentException e) {
	    		return launchQuoted(progId, clef, url);
	    	}
	    	
	    }

	/**
	 * Reads the default value of the extension key, e.g. ".txt", which names the ProgId whose open
	 * command is used.
	 */
	private String getClassRoot()
			throws IOException
	{
		return WindowsRegistry.getKeyValue(WindowsRegistry.HKEY_CLASSES_ROOT,
						this.fileExt, "");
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
                return Runtime.getRuntime().exec(params);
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
