/*
 * Shows a small progress window while a BioshareUpgrade runs on a separate Upgrade thread, acting
 * as its IUpgrader. main stores args[0] as the download URI before the window is built on the
 * event thread, because the constructor reads it to start the worker. Byte counts arrive as KiB on
 * a bar whose maximum is 4000, and completion exits the JVM.
 */
package be.solrezo.bioshare;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class BioshareUpgradeFrame extends JFrame
    implements IUpgrader
{
    private static final long serialVersionUID = -14627149922957922L;

    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    /**
     * Static so main can set it before construction; every instance starts its upgrade with this
     * value.
     */
    private static String uri;
    private JLabel jLabel2;

    public BioshareUpgradeFrame()
    {
        super();
        initGUI();
        
        // Started only after initGUI, so the progress bar exists before the first callback.
        BioshareUpgrade upgrade = new BioshareUpgrade(this, uri);
        Thread t = new Thread(upgrade, "Upgrade");
        t.start();
    }

    private void initGUI()
    {
        try
        {
            AnchorLayout thisLayout = new AnchorLayout();
            getContentPane().setLayout(thisLayout);
            this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            {
                jLabel2 = new JLabel();
                getContentPane().add(jLabel2, new AnchorConstraint(40, 12, 523, 12, 2, 2, 0, 2));
                jLabel2.setText("Ne pas interrompre !");
                jLabel2.setPreferredSize(new Dimension(360, 16));
            }
            {
                jLabel1 = new JLabel();
                getContentPane().add(jLabel1, new AnchorConstraint(12, 12, 178, 12, 2, 2, 0, 2));
                jLabel1.setText("Mise à jour en cours de téléchargement...");
                jLabel1.setPreferredSize(new Dimension(360, 16));
            }
            {
                jProgressBar1 = new JProgressBar();
                getContentPane().add(jProgressBar1, new AnchorConstraint(846, 12, 11, 12, 0, 2, 2, 2));
                jProgressBar1.setPreferredSize(new Dimension(360, 18));
                // Units are KiB, matching notifyDownloadSize: 2097152 bytes gives 2048, about half
                // of 4000.
                jProgressBar1.setMaximum(4000);
            }
            pack();
            this.setSize(400, 146);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args)
    {
        uri = args[0];
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                BioshareUpgradeFrame inst = new BioshareUpgradeFrame();
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
            }
        });
    }

    /* (non-Javadoc)
     * @see be.solrezo.bioshare.IUpgrader#notifyDownloadSize(int)
     */
    public void notifyDownloadSize(int size)
    {
        // Runs on the Upgrade thread; the calls below repaint the pane directly rather than
        // waiting for the event queue.
        jProgressBar1.setValue(size/ 1024);
        
        getContentPane().update(getContentPane().getGraphics());
        getContentPane().repaint(); 
        getContentPane().paintComponents(getContentPane().getGraphics());
    }

    /* (non-Javadoc)
     * @see be.solrezo.bioshare.IUpgrader#notifyEnded()
     */
    public void notifyEnded()
    {
          // Ends the process with status 0 whether the upgrade succeeded or was rolled back.
          Runtime.getRuntime().exit(0);
    }
    
}
