/*
 * Computes MD5 digests of a file or a string and renders them as lowercase hex. The hd helpers
 * turn the low 4, 8 or 16 bits of an int into one, two or four hex characters; both parse paths
 * feed each of the 16 digest bytes through hdByte to get 32 characters.
 */
package tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// permet de créer des signatures type md5, d'un fichier ou d'une chaine.
public class MD5
{

  private static final char[] NIBBLES={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

  public final static String hdNibble(int var)
  {
    int x000f=(var&0x0f);
    return String.valueOf(NIBBLES[x000f]);
  }

  public final static String hdByte(int var)
  {
    // Only the low byte is masked, so a sign-extended byte such as -1 still yields "ff".
    int x00f0=(var&0x00f0)/0x10;
    int x000f=(var&0x000f);
    return "" + NIBBLES[x00f0] + NIBBLES[x000f];
  }

  public final static String hdWord(int var)
  {
    int xf000=(var&0xf000)/0x1000;
    int x0f00=(var&0x0f00)/0x100;
    int x00f0=(var&0x00f0)/0x10;
    int x000f=(var&0x000f);
    return "" + NIBBLES[xf000] + NIBBLES[x0f00] + NIBBLES[x00f0] + NIBBLES[x000f];
  }

  public final static String parse(File file) throws IOException, NoSuchAlgorithmException
  {
    FileInputStream fis=new FileInputStream(file);
    byte[] chunk=new byte[65536];

    MessageDigest digest=MessageDigest.getInstance("MD5");
    // Reads up to 64 KiB per call and passes only the bytes actually read to the digest.
    while (fis.available()>0)
    {
      int size=fis.read(chunk);
      digest.update(chunk,0,size);
    }
    fis.close();

    byte[] total=digest.digest();
    StringBuffer buffer=new StringBuffer();

    for (int i=0; i<total.length; i++)
      buffer.append(hdByte(total[i]));

    return buffer.toString();
  }

  public final static String parse(String path) throws IOException, NoSuchAlgorithmException
  {
    return parse(new File(path));
  }

  public final static String parseString(String string) throws NoSuchAlgorithmException
  {
    // Leading and trailing whitespace is trimmed before hashing, and the bytes use the platform
    // default charset, so results for non-ASCII text depend on that setting.
    byte[] chunk=string.trim().getBytes();
    byte[] total=MessageDigest.getInstance("MD5").digest(chunk);
    StringBuffer buffer=new StringBuffer();

    for (int i=0; i<total.length; i++)
      buffer.append(hdByte(total[i]));

    return buffer.toString();
  }

  public static void main(String[] args)
  {
    try
    {
      String pw="mot_de_passe";
      System.out.println(parseString(pw));
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
