/*
 * Holds the identity and the address read from a card; getData copies four of its fields into a Hashtable, which
 * throws NullPointerException if any getter returns null.
 */
package lu.veltelio.smartcardutils;

import java.util.Hashtable;

public class SmartCardEvent {

	public SmartCardIdentity identity;
	public SmartCardAddress address;
	
	public Hashtable<String, String> getData() {
		Hashtable<String, String> htIdentity = new Hashtable<String, String>();		
		htIdentity.put("Gender", identity.getSex());
		htIdentity.put("FirstName", identity.getFirstNames() + " " + identity.getThirdFirtsNameInitial());
		htIdentity.put("Surname", identity.getLastName());
		htIdentity.put("NationalNumber", identity.getNiss());	
		return htIdentity;
	}
	
}
