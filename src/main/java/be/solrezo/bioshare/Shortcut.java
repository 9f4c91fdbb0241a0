package be.solrezo.bioshare;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Shortcut
{
    private String filename = null;

    private boolean hasRelativePath = false;

    private boolean hasDescription = false;

    private boolean hasWorkingDirectory = false;

    private boolean hasCommandLineArgument = false;

    private boolean hasAnIcon = false;

    private boolean shellItemPresent = false;

    private boolean fileOnLocalDisk = false;

    private int volumeTableOffset = 0;

    private int pathOffset = 0;

    private int networkTableOffset = 0;

    private int finalPathOffset = 0;

    private String path = null;

    private String finalPath = null;

    private String description = null;

    private String relativePath = null;

    private String workingDirectory = null;

    private String arguments = null;

    public Shortcut(String filename)
    {
        this.filename = filename;
    }

    /**
     * Main shortcut processing method.
     * 
     * @throws IOException
     */

    public void processShortcut()
        throws IOException
    {
        DataInputStream in = new DataInputStream(new FileInputStream(filename));
        processHeader(in);
        if (shellItemPresent)
            processShellItem(in);
        processFileLocationInfo(in);
        if (fileOnLocalDisk)
            processLocalVolumeTable(in);
        else
            processNetworkVolumeTable(in);

        if (fileOnLocalDisk)
            processPath(in);
        processfinalPath(in);

        if (hasDescription)
            description = processString(in);
        if (hasRelativePath)
            relativePath = processString(in);
        if (hasWorkingDirectory)
        {
            workingDirectory = processString(in);
            if (workingDirectory.equals("%HOMEDRIVE%%HOMEPATH%"))
                workingDirectory = "C:\\";
        }
        if (hasCommandLineArgument)
            arguments = processString(in);
        in.close();
    }

    /**
     * This method offers the support for extracting a sequence of characters from the shortcut file.
     * 
     * @return String
     * @throws IOException
     */
    private String processString(DataInputStream in)
        throws IOException
    {
        int length = mYReadShort(in);

        StringBuffer buf = new StringBuffer(length);
        for (int i = 0; i < length; i++)
            buf.append((char)mYReadShort(in)); // (char)in.readUnsignedShort() ne fonctionne pas

        return buf.toString();
    }

    /**
     * This method extracts the final destination of the shortcut.
     * 
     * @throws IOException
     */

    private void processfinalPath(DataInputStream in)
        throws IOException
    {
        StringBuffer buf = new StringBuffer();
        byte temp = 0x01;
        while ((temp = in.readByte()) != 0x00)
            buf.append((char)temp);
        finalPath = buf.toString();
    }

    /**
     * This method extracts the destination path of the shortcut without regard to network drives.
     * 
     * @throws IOException
     */

    private void processPath(DataInputStream in)
        throws IOException
    {
        StringBuffer buf = new StringBuffer();
        byte temp = 0x01;
        while ((temp = in.readByte()) != 0x00)
            buf.append((char)temp);
        path = buf.toString();
    }

    /**
     * This method handles the case where the target is located on the local machine.
     * 
     * @throws IOException
     */

    private void processLocalVolumeTable(DataInputStream in)
        throws IOException
    {
        int structureLocalVolumeLenght = mYReadInt(in);
        mYReadInt(in);
        in.readInt(); // data offset
        in.readInt(); // drive serial number
        in.skipBytes(structureLocalVolumeLenght - 16);
    }

    /**
     * This method handles the case where the target is located on the network.
     * 
     * @throws IOException
     */

    private void processNetworkVolumeTable(DataInputStream in)
        throws IOException
    {
        int structureLocalVolumeLenght = mYReadInt(in);
        mYReadInt(in);
        in.readInt(); // data offset
        in.readInt(); // drive serial number
        in.skipBytes(structureLocalVolumeLenght - 16);
    }

    /**
     * This method extracts the source location informations of the shortcut.
     * 
     * @throws IOException
     */
    private void processFileLocationInfo(DataInputStream in)
        throws IOException
    {
        mYReadInt(in); // structure length
        mYReadInt(in);
        fileOnLocalDisk = (mYReadInt(in) == 1) ? true : false;
        volumeTableOffset = mYReadInt(in);
        pathOffset = mYReadInt(in);
        networkTableOffset = mYReadInt(in);
        finalPathOffset = mYReadInt(in);

    }

    /**
     * This method handles header of the shortcut file.
     * 
     * @throws IOException
     */

    private void processHeader(DataInputStream in)
        throws IOException
    {
        mYReadInt(in); // header size
        mYReadLong(in); // class ID
        mYReadLong(in); // class ID
        processFlag(mYReadInt(in));
        mYReadInt(in); // attributes
        mYReadLong(in); // creation time
        mYReadLong(in); // last access time
        mYReadLong(in); // modification time
        mYReadInt(in); // target file size
        mYReadInt(in); // icon index
        mYReadInt(in); // window condition
        mYReadInt(in); // hot key
        mYReadLong(in);
    }

    /**
     * This method handles the item in the shortcut.
     * 
     * @throws IOException
     */

    private void processShellItem(DataInputStream in)
        throws IOException
    {
        int itemListLength = mYReadShort(in);
        in.skipBytes(itemListLength);
    }

    /**
     * This method handles the parsing of the bit flag in the header of the shortcut.
     */

    private void processFlag(int flag)
    {
        if ((flag & 0x01) == 0x01)
            shellItemPresent = true;
        if ((flag & 0x04) == 0x04)
            hasDescription = true;
        if ((flag & 0x08) == 0x08)
            hasRelativePath = true;
        if ((flag & 0x10) == 0x10)
            hasWorkingDirectory = true;
        if ((flag & 0x20) == 0x20)
            hasCommandLineArgument = true;
        if ((flag & 0x40) == 0x40)
            hasAnIcon = true;
    }

    /**
     * This method outputs the results of the processing of the shortcut.
     * 
     * @return String
     */

    public String toString()
    {
        return "Raccourci du fichier " + filename + " : \n" + "Une description :  "
            + (hasDescription ? "OUI\n" : "NON\n") + "Un répertoire de travail :  "
            + (hasWorkingDirectory ? "OUI\n" : "NON\n") + "Des arguments :  "
            + (hasCommandLineArgument ? "OUI\n" : "NON\n") + "Une chemin relatif :  "
            + (hasRelativePath ? "OUI\n" : "NON\n") + "une icone :  " + (hasAnIcon ? "OUI\n" : "NON\n") + "Item :  "
            + (shellItemPresent ? "OUI\n" : "NON\n") + "LE CHEMIN D'ACCES : " + path + "\nLE CHEMIN FINAL : "
            + finalPath + "\nLA DESCRIPTION : " + description + "\nCHEMIN RELATIF : " + relativePath
            + "\nREPERTOIRE DE TRAVAIL : " + workingDirectory + "\nARGUMENTS : " + arguments;

    }

    /**
     * This method returns a String containing the working directory.
     * 
     * @return workingDirectory
     */
    public String getWorkingDirectory()
    {
        return workingDirectory;
    }

    /**
     * This method returns a String containing the source path.
     * 
     * @return path
     */

    public String getPath()
    {
        return path;
    }

    /**
     * This method returns a String containing the description.
     * 
     * @return description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * This method returns a String containing the arguments.
     * 
     * @return arguments
     */
    public String getArguments()
    {
        return arguments;
    }


    private int mYReadInt(DataInputStream in)
        throws IOException
    {
        int ret = 0;
        int a, b, c, d;
        a = in.readByte();
        b = in.readByte();
        c = in.readByte();
        d = in.readByte();

        ret |= (d & 0xff) << 24;
        ret |= (c & 0xff) << 16;
        ret |= (b & 0xff) << 8;
        ret |= (a & 0xff);

        return ret;
    }

    private int mYReadShort(DataInputStream in)
        throws IOException
    {
        int ret = 0;
        int a, b;
        a = in.readByte();
        b = in.readByte();

        ret |= (b & 0xff) << 8;
        ret |= (a & 0xff);

        return ret;
    }

    private long mYReadLong(DataInputStream in)
        throws IOException
    {
        int a, b, c, d, e, f, g, h;
        long ret = 0;
        a = in.readByte();
        b = in.readByte();
        c = in.readByte();
        d = in.readByte();
        e = in.readByte();
        f = in.readByte();
        g = in.readByte();
        h = in.readByte();

        ret |= (((long)h) & 0xff) << 56;
        ret |= (((long)g) & 0xff) << 48;
        ret |= (((long)f) & 0xff) << 40;
        ret |= (((long)e) & 0xff) << 32;
        ret |= (((long)d) & 0xff) << 24;
        ret |= (((long)c) & 0xff) << 16;
        ret |= (((long)b) & 0xff) << 8;
        ret |= (((long)a) & 0xff);

        return ret;
    }

    /**
     * This method is only for testing.
     * 
     * @param args
     */

    public static void main(String[] args)
    {
        Shortcut test =
            new Shortcut("C:\\Users\\Utilisateur\\Desktop\\VMware-workstation-full-8.0.3-703057.exe - Raccourci.lnk");
        try
        {
            test.processShortcut();
            System.out.println(test);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
