/*
 * Gives the address, post code and place as the strings that the inherited getParsedString returns
 * for keys 1, 2 and 3.
 */
package lu.veltelio.smartcardutils;

public class SmartCardAddress extends SmartCardMessageOutputStream {

	private static int INDEX_ADDRESS = 1;
	private static int INDEX_POST_CODE = 2;
	private static int INDEX_PLACE = 3;
	

	
	private String getField(int index) {
		return getParsedString(new Integer(index));
	}
	
	public String getAddress() {
		return getField(INDEX_ADDRESS);
	}
	public String getPostCode() {
		return getField(INDEX_POST_CODE);
	}
	public String getPlace() {
		return getField(INDEX_PLACE);
	}
}
