/*
 * Reads named identity fields out of the field map that the parent stream builds as card bytes are
 * written to it. Each getter passes a fixed field number to getField, which returns that field's
 * decoded text, or null when the written data held no field with that number, so the bytes must be
 * written before any getter returns data.
 */
package lu.veltelio.smartcardutils;

public class SmartCardIdentity  extends SmartCardMessageOutputStream
{
	/**
	 * Field numbers as they occur in the stream; number 2 has no getter here but is still stored
	 * by the parent and returned by getParsedStream.
	 */
	private static int INDEX_CARD_NUMBER = 1;
	private static int INDEX_VALID_FROM = 3;
	private static int INDEX_VALID_UNTIL = 4;
	private static int INDEX_ISSUE_PLACE = 5;
	private static int INDEX_NISS = 6;
	private static int INDEX_LAST_NAME = 7;
	private static int INDEX_FIRST_NAMES = 8;
	private static int INDEX_INITIAL_3FN =9;
	private static int INDEX_NATIONALITY = 10;
	private static int INDEX_BIRTH_PLACE = 11;
	private static int INDEX_BIRTH_DATE = 12;
	private static int INDEX_SEX=13;
	
	private  String getField(int index)
	{
		return getParsedString(new Integer(index));
	}
	
	public String getCardNumber()
	{
		return getField(INDEX_CARD_NUMBER);
	}
	
	public String getValidFrom()
	{
		return getField(INDEX_VALID_FROM);
	}
	
	public String getValidUntil()
	{
		return getField(INDEX_VALID_UNTIL);
	}
	
	public String getPlaceOfIssue()
	{
		return getField(INDEX_ISSUE_PLACE);
	}
	
	public String getNiss()
	{
		return getField(INDEX_NISS);
	}
	
	public String getLastName()
	{
		return getField(INDEX_LAST_NAME);
	}
	
	public String getFirstNames()
	{
		return getField(INDEX_FIRST_NAMES);
	}
	
	public String getThirdFirtsNameInitial()
	{
		return getField(INDEX_INITIAL_3FN);
	}
	
	public String getNationality()
	{
		return getField(INDEX_NATIONALITY);
	}
	
	public String getBirthPlace()
	{
		return getField(INDEX_BIRTH_PLACE);
	}
	
	public String getBirthDate()
	{
		return getField(INDEX_BIRTH_DATE);
	}
	
	public String getSex()
	{
		return getField(INDEX_SEX);
	}
}
