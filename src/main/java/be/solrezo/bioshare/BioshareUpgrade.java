/*
 * Replaces BSAdmin.jar in the working directory with a copy fetched over HTTP, then starts it. run
 * waits a second and moves the current jar to a timestamped backup. It then streams the URI into
 * BSAdmin.jar, reporting running byte counts to the IUpgrader, and launches the new jar with the
 * javaw in the JVM's boot library directory. On any exception it logs to BSUpgrade.log and puts
 * the backup back. Both paths end with notifyEnded.
 */
package be.solrezo.bioshare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class BioshareUpgrade
    implements Runnable
{
    private IUpgrader upgrader;
    private String uri;
    /**
     * Backup of the previous jar, set only when the rename succeeded; a non-null value is what
     * lets run restore it after a failure.
     */
    private File kept;
    /**
     * Opened by the first log call and shared by every instance; append is false, so each process
     * overwrites the previous log.
     */
    private static FileOutputStream log;
    
    public BioshareUpgrade(IUpgrader upg, String u)
    {
        upgrader = upg;
        uri = u;
    }
    
    public void run()
    {
        // Rename must come before download, because download opens BSAdmin.jar for writing and
        // would otherwise truncate the only copy.
        try
        {
            // courte attente avant la mise à jour
            Thread.sleep(1000);
            
            // renommage fichier existant
            rename();
            
            // téléchargement du fichier depuis l'adresse
            download(uri);
            
            // lancement du nouveau jar
            launch();
            
            // On peut terminer
            upgrader.notifyEnded();
        }
        catch (Exception e)
        {
            log(e.getClass().getName()+" "+e.getMessage());
            e.printStackTrace();
            
            // retour à l'ancien jar
            if (kept != null)
            {
                // The jar name is cleared first so the backup can be renamed onto it; whatever the
                // download left there is discarded.
                new File("BSAdmin.jar").delete();
                kept.renameTo(new File("BSAdmin.jar"));
            }
            upgrader.notifyEnded();
        }
    }

    private static void log(String s)
    {
        try
        {
            if(log == null)
                log = new FileOutputStream(new File("BSUpgrade.log"), false);
            
            s += "\r\n";
            
            log.write(s.getBytes());
            log.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private void rename()
    {
        // Exceptions here are logged and swallowed, so run still goes on to download even when no
        // backup was made.
        try
        {
            BioshareUpgrade.log("rename");
            
            File oldFile = new File("BSAdmin.jar");
            File newFile = new File("BSAdmin-"+System.currentTimeMillis()+".jar");
            
            if(oldFile.exists())
            {
                // If renameTo returns false, kept stays null and nothing is restored later; the
                // log line below is written either way.
                if (oldFile.renameTo(newFile)) kept = newFile;
                log("renamed to "+newFile);
            }
            else
            {
                log(newFile+" does not exist");
            }
                
        }
        catch (Exception e)
        {
            log("rename "+e.getClass().getName()+" "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    private void download(String uri)
        throws IOException, InterruptedException
    {
        BioshareUpgrade.log("download uri="+uri);
        URL url = new URL(uri);
        HttpURLConnection connexion = (HttpURLConnection)url.openConnection();
        File localFile = new File("BSAdmin.jar");
        OutputStream localStream = new FileOutputStream(localFile);
        InputStream remoteStream = connexion.getInputStream();
        int available;
        byte buffer[] = new byte[8192];
        
        int total = 0;
        // lecture jusqu'à la fin du flux
        while ((available = remoteStream.read(buffer)) != -1)
        {
            // total is cumulative, so the IUpgrader gets running totals: two full 8192-byte reads
            // report 8192, then 16384.
            total+=available;
            upgrader.notifyDownloadSize(total);
            localStream.write(buffer, 0, available);
        }
        localStream.close();
        remoteStream.close();
        connexion.disconnect();
    }
    
    private void launch()
        throws IOException
    {
        Properties propriétes = System.getProperties();
        // Backslashes become slashes so the path joins with "/" below.
        String boute = propriétes.getProperty("sun.boot.library.path").replaceAll("\\\\", "/");
        
        File f = new File(boute);
        File ff[] = f.listFiles();
        
        String fn = "";
        
        // Keeps a name starting with javaw but not javaws, for example javaw.exe; if several
        // match, the last one listed wins.
        for (int i = 0; i < ff.length; i++)
        {
            if (ff[i].getName().toLowerCase().startsWith("javaw")
                && ! ff[i].getName().toLowerCase().startsWith("javaws"))
                fn = ff[i].getName();
        }
        
        String params[] = { boute+"/"+fn, "-jar", "BSAdmin.jar" };
        // lancement du nouveau jar
        Runtime.getRuntime().exec(params);
    }
}
