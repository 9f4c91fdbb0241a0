/*
 * Parses records written byte by byte into a map from field number to text. Each record is one
 * byte of field number, one byte of length, then that many content bytes. step, key, reliquat and
 * utf keep the parser's position between write calls, so a record may be split across writes.
 * Fields sit in a TreeMap, so getParsedStream returns them sorted by number, not in arrival order.
 */
package lu.veltelio.smartcardutils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.TreeMap;

public class SmartCardMessageOutputStream extends OutputStream
{
	 //FOR STEP : 
	//0 field number
	//1 field length
	//2 : field content
	private TreeMap<Integer, StringBuffer> matrix = new TreeMap<Integer, StringBuffer>();
	
	private short 	step = 0;
	
	private Integer key;
	
	private static final short STEP_FIELD_NUMBER = 0;
	private static final short STEP_FIELD_LENGTH = 1;
	private static final short STEP_FIELD_CONTENT = 2;
	private boolean utf;
	
	private int reliquat;
	
	boolean log;
	
	@Override
	public void write(int b) throws IOException 
	{
		
		// Example: bytes 1, 2, 65, 66 store "AB" under field 1 and return to step 0. A length of 0
		// leaves an empty entry and goes straight back to step 0, and a repeated field number
		// replaces the earlier entry.
		switch (step) 
		{
		case STEP_FIELD_NUMBER:
		{
			this.step = STEP_FIELD_LENGTH;
			this.key = new Integer(b);
			StringBuffer buffer = new StringBuffer();
			matrix.put(this.key,buffer);
			utf = false;
		}
		break;
		case STEP_FIELD_LENGTH:
		{
			this.step = (b==0) ? STEP_FIELD_NUMBER:STEP_FIELD_CONTENT;
			this.reliquat = b & 0xFF;
		}
		break;
		case STEP_FIELD_CONTENT:
		{
			// The length counts bytes, not characters: a 0xC3 byte is counted but only sets utf,
			// and the next byte is decoded together with it as UTF-8. Bytes from write(byte[])
			// arrive sign-extended, so 0xC3 is matched as -61.
			reliquat--;
			StringBuffer buffer = matrix.get(key);

			// a 0xC3 byte starts a two-byte UTF-8 sequence
			if (b == -61)
				this.utf = true;
			else
			{
				if (utf)
				{
					utf = false;
					byte[] bbs = {(byte)-61,(byte)b};
					String s = new String(bbs,"UTF-8");
					buffer.append(s);
				}
				else
				{
					buffer.append((char)b);
				}
			}
			if (reliquat==0)
				this.step = STEP_FIELD_NUMBER;
		}
		break;
		}
		
	}

	@Override
	public void write(byte[] b) throws IOException 
	{
		for (int i=0;i<b.length;i++)
			write(b[i]);
		
		Iterator<Integer> it = matrix.keySet().iterator();
		while (log && it.hasNext())
		{
			Integer k = it.next();
			String content = matrix.get(k).toString();
			
			System.out.println(k+"\t"+content);
		}
	}
	
	public String getParsedString(Integer index)
	{
		StringBuffer buf = matrix.get(index);
		if (buf==null)
			return null;
		return buf.toString();
	}
	
	public String[] getParsedStream()
	{
		String[] result=new String[matrix.size()];
		int index =0;
		Iterator<Integer> it = matrix.keySet().iterator();
		while (it.hasNext())
		{
			Integer k = it.next();
			result[index++] = matrix.get(k).toString();
		}
		return result;
	}
	
}
