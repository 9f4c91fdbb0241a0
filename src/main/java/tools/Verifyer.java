/*
 * Parses trimmed text as a decimal and accepts a comma separator, so 12,5 gives 12.5; null, blank
 * or unparsable text returns null.
 */
package tools;

import java.math.BigDecimal;

public class Verifyer {
	
	
	
	
	public static BigDecimal isDecimalValide(String candidat) {
		if (candidat == null) return null;
		candidat = candidat.trim();
		if (candidat.equals("")) return null;
		BigDecimal retour = null;
		try {
			retour =  new BigDecimal(candidat.replace(',', '.'));
			

		} catch (Exception e) {
			retour = null;
		}
		return retour;
	}
	
}
