/*
 * Static, stateless text helpers: they format numbers, test and filter characters, collapse spaces
 * or exclamation marks, fold accents, compare strings and convert bytes to and from two hex
 * digits. compareString builds on trim, upper-casing, sansAccents and eliminerCarateresSpeciaux
 * before it compares anything. The Double overload of autoScale hands off to the BigDecimal one.
 * Most methods throw on null. formateEntier, queChiffres, preMajuscule, sansDoubleEspace,
 * sansEspace and hd(String) return a fixed value for null instead.
 */
package tools;

import java.math.BigDecimal;
import java.util.Vector;

public  class StringHandler {
	
	   
	  // Formats an integer with a dot as thousands separator.
	  public static String formateEntier ( Integer en ) {
	  // A null Integer gives an empty string, not an exception.
	  if ( en == null )
	  return "";
	  String st = en.toString(); 
	  String signe = "";
	  // The sign is split off so it is not counted in the groups of three: -1234567 becomes the
	  // digits 1234567 with sign '-'.
	  if ( st.startsWith( "-" ) ) {
	  signe = "-";
	  st = st.substring( 1 );
	  }
	  StringBuffer buf = new StringBuffer();
	  
	  // Takes three digits at a time from the right and puts a dot before each group: 1234567
	  // gives .567, then .234.567, then the leading 1 gives 1.234.567. A remainder of one to three
	  // digits goes in without a dot, so 999 stays 999.
	  while (  st.length() >0 ) {
	  	  		
	  	if ( st.length() > 3 ) {
	  	buf.insert( 0 , "." + st.substring( st.length() - 3 )  );
	  	st = st.substring( 0, st.length() - 3 ) ;
	  	}
	  	else {
	  	buf.insert( 0, st );
	  	st = "";
	  	break;
	  	}
	  }
	  
	  return signe + buf.toString();
	  }
	  
	   
	  /**
	   * True only for a non-null, non-empty string made only of ASCII 0-9. A sign, space or
	   * decimal point makes it false, while 007 is accepted.
	   */
	  public static boolean queChiffres( String s ) {
		boolean ouinon = true;
		if (s == null) {
			ouinon = false;
		}
		else {
			if ( s.length() == 0 ) {
				ouinon = false;
			}
			else
				for ( int i = 0; i < s.length(); i++ )
					if ( s.charAt(i) < '0' || s.charAt(i) > '9' ) {
						ouinon = false;
						break;
					}
		}
		return ouinon;
	}
	
	
	public static String duCalme( String str ) {
		// Each replaceAll pass merges non-overlapping pairs, so a long run needs several passes:
		// !!!!! becomes !!!, then !!, then !.
		while ( str.indexOf("!!") != -1 ) {
			str = str.replaceAll("!!","!");
		}
		return str;
	}
	
	
	
	// Returns the 1-based position of the xEme occurrence of reticule in cible.
	public static int xEmePosition( String cible, String reticule, int xEme ) {
		int pos = -1, i, totalPosition = 0;
	    // Each pass searches the text after the previous match's first character and adds that
	    // offset plus one, so the sum is a 1-based index in the original string. For a,b,c with
	    // reticule , and xEme 2 each pass adds 2, giving 4. An xEme of 0, or past the last
	    // occurrence, returns 0.
	    for ( i = 0; i < xEme; i++ ) {
	        pos = cible.indexOf( reticule );
	        if ( pos == -1 ) return 0;
            cible = cible.substring( pos + 1 , cible.length() );
            totalPosition += (pos + 1);
	    }
	    return totalPosition;
	}
     
	
	
	// Truncates to length and doubles single quotes for use in SQL literals.
	public static String escapeSqlString( String s, int length ) {
	// Truncation comes before the quotes are doubled, so the result can be longer than length: l'a
	// with length 3 becomes l''a.
	if ( s.length() <= length ){
	return s.replaceAll("\\'", "''");
	};
	
	return s.substring(0, length).replaceAll("\\'", "''");
	
	}
	
	
	/**
	 * Swaps each listed accented letter for its plain letter of the same case, in place, so the
	 * length never changes. Characters not listed pass through unchanged.
	 */
	public static String sansAccents( String chaine ) {
	 StringBuffer sb = new StringBuffer(chaine);
	
	 for(int i = 0; i < chaine.length();++i) {
	 	switch(sb.charAt(i)){
	 		case '\u00C7':
	 			sb.setCharAt(i, 'C');
	 			break;
	 		case '\u00E7':
	 			sb.setCharAt(i, 'c');
	 			break;
	 		case '\u00C0':
	 		case '\u00C1':
	 		case '\u00C2':			
	 		case '\u00C3':
	 		case '\u00C4':
	 			sb.setCharAt(i, 'A');
	 			break;
	 		case '\u00E0':
	 		case '\u00E1':
	 		case '\u00E2':
	 		case '\u00E3':
	 		case '\u00E4':
	 			sb.setCharAt(i, 'a');
	 			break;
	 		case '\u00C8':
	 		case '\u00C9':
	 		case '\u00CA':
	 		case '\u00CB':
	 			sb.setCharAt(i, 'E');
	 			break;
	 		case '\u00E8':
	 		case '\u00E9':
	 		case '\u00EA':
	 		case '\u00EB':
	 			sb.setCharAt(i, 'e');
	 			break;
	 		case '\u00CC':
	 		case '\u00CD':
	 		case '\u00CE':
	 		case '\u00CF':
	 			sb.setCharAt(i, 'I');
	 			break; 
	 		case '\u00EC':
	 		case '\u00ED':
	 		case '\u00EE':
	 		case '\u00EF':
	 			sb.setCharAt(i, 'i');
	 			break;
	 		case '\u00D1':
	 			sb.setCharAt(i, 'N');
	 			break;
	 		case '\u00F1':
	 			sb.setCharAt(i, 'n');
	 			break;
	 		case '\u00D2':
	 		case '\u00D3':
	 		case '\u00D4':			
	 		case '\u00D6':
	 			sb.setCharAt(i, 'O');
	 			break;
	 		case '\u00F2':
	 		case '\u00F3':
	 		case '\u00F4':
	 		case '\u00F6':
	 			sb.setCharAt(i, 'o');
	 			break;
	 		case '\u00D9':
	 		case '\u00DA':
	 		case '\u00DB':
	 		case '\u00DC':
	 			sb.setCharAt(i, 'U');
	 			break;
	 		case '\u00F9':
	 		case '\u00FA':
	 		case '\u00FB':
	 		case '\u00FC':
	 			sb.setCharAt(i, 'u');
	 
	 }
	 }
	 return sb.toString();
	}
	
	
	/**
	 * hELLO becomes Hello. Strings shorter than two characters are just upper-cased, and null
	 * gives an empty string.
	 */
	public static String preMajuscule(String param) {
	if (param == null)
	return "";
	if (param.length() < 2) {
	return param.toUpperCase();
	}
	else{
	return param.substring(0,1).toUpperCase() + param.substring(1).toLowerCase();
	}
	}
	
	/**
	 * Trims, then collapses each run of inner spaces to one, so a   b becomes a b. Only the space
	 * character counts; tabs inside stay. Null returns null.
	 */
	public static String sansDoubleEspace(String chaine) {
	if (chaine == null) return null;
	
	chaine = chaine.trim();
	
	if (chaine.equals("")) return "";
	
	if (chaine.indexOf("  ")==-1) return chaine;
	
	StringBuffer b = new StringBuffer();
	
	char pred = ' ';
	
	for(int i=0;i<chaine.length();i++){
	if ((chaine.charAt(i) != ' ') || (!(pred == ' '))) {
	b.append(chaine.charAt(i));
	}
	pred = chaine.charAt(i);
	}
	
	return(b.toString());
	}
	
	/**
	 * Trims, then drops every inner space, so a b c becomes abc. Other whitespace is kept, and
	 * null returns null.
	 */
	public static String sansEspace(String chaine) {
	if (chaine == null) return null;
	
	chaine = chaine.trim();
	
	if (chaine.equals("")) return "";
	
	if (chaine.indexOf(" ")==-1) return chaine;
	
	StringBuffer b = new StringBuffer();
	
	for(int i=0;i<chaine.length();i++){
	if (chaine.charAt(i)!=' ') {
	b.append(chaine.charAt(i));
	}
	}
	
	return(b.toString());
	}
	
	
	/**
	 * new BigDecimal(double) keeps the exact binary value, so a value written with a final 5 may
	 * round either way at scaleMax.
	 */
	public static String autoScale(java.lang.Double chiffre, int scaleMax, boolean separateurVirgule) {
		return autoScale( new BigDecimal(chiffre.doubleValue()), scaleMax, separateurVirgule );
	}
	
	// Rounds to scaleMax decimals, then drops trailing zeros and a trailing decimal point.
	public static String autoScale(BigDecimal chiffre, int scaleMax, boolean separateurVirgule) {
		// Pads or rounds half-up to exactly scaleMax decimals: 3 with scaleMax 2 gives 3.00, and
		// 2.456 gives 2.46.
		String texte = chiffre.setScale( scaleMax , BigDecimal.ROUND_HALF_UP).toPlainString();
		
		String retour = texte;
		if ( texte.indexOf( '.' ) != -1 ) {
			// Walks back over trailing zeros and keeps the text before the last zero seen; setting
			// i to 0 ends the loop. This runs only when there is a point, so 100 keeps its zeros.
			for (int i = texte.length() - 1; i > 0; i-- ) {
				if ( texte.charAt( i ) == '0' ) {
					retour = texte.substring(0 , i);
				} else {
					i = 0;
				}	
			}
		}
		texte = retour;
		// Drops a bare point left by the trimming: 3.00 became 3. and now becomes 3, while 2.50
		// stays 2.5.
		if ( texte.charAt( texte.length() - 1 ) == '.' ) {
			retour = texte.substring(0 , texte.length() - 1);
		}
		
		if (separateurVirgule == true) {
			return retour.replace('.',',');
		}
		
		return retour;
	}
	
	public static boolean isAlphaNumerique(String text) {
		boolean retour = false;
		
		// Upper-casing first lets lowercase a-z pass. Any other character returns false at once.
		// An empty string returns true because the loop never runs.
		text = text.toUpperCase();
		for (int i = 0; i < text.length(); i++) {
			char carac = text.charAt(i);
			retour = false;
			if (carac == '1') retour = true;
			if (carac == '2') retour = true;
			if (carac == '3') retour = true;
			if (carac == '4') retour = true;
			if (carac == '5') retour = true;
			if (carac == '6') retour = true;
			if (carac == '7') retour = true;
			if (carac == '8') retour = true;
			if (carac == '9') retour = true;
			if (carac == '0') retour = true;
			if (carac == 'A') retour = true;
			if (carac == 'B') retour = true;
			if (carac == 'C') retour = true;
			if (carac == 'D') retour = true;
			if (carac == 'E') retour = true;
			if (carac == 'F') retour = true;
			if (carac == 'G') retour = true;
			if (carac == 'H') retour = true;
			if (carac == 'I') retour = true;
			if (carac == 'J') retour = true;
			if (carac == 'K') retour = true;
			if (carac == 'L') retour = true;
			if (carac == 'M') retour = true;
			if (carac == 'N') retour = true;
			if (carac == 'O') retour = true;
			if (carac == 'P') retour = true;
			if (carac == 'Q') retour = true;
			if (carac == 'R') retour = true;
			if (carac == 'S') retour = true;
			if (carac == 'T') retour = true;
			if (carac == 'U') retour = true;
			if (carac == 'V') retour = true;
			if (carac == 'W') retour = true;
			if (carac == 'X') retour = true;
			if (carac == 'Y') retour = true;
			if (carac == 'Z') retour = true;
			if (retour == false) return false; 
		}
		return true;
	}
	
	// Keeps only the uppercase letters A-Z.
	public static String eliminerCarateresSpeciaux(String text) {
		String retour = new String("");
		// Only uppercase letters are listed, so lowercase, digits and accented letters are
		// dropped: a-B1c gives B.
		Vector<String> caracteres = new Vector();
		caracteres.add("A");
		caracteres.add("B");
		caracteres.add("C");
		caracteres.add("D");
		caracteres.add("E");
		caracteres.add("F");
		caracteres.add("G");
		caracteres.add("H");
		caracteres.add("I");
		caracteres.add("J");
		caracteres.add("K");
		caracteres.add("L");
		caracteres.add("M");
		caracteres.add("N");
		caracteres.add("O");
		caracteres.add("P");
		caracteres.add("Q");
		caracteres.add("R");
		caracteres.add("S");
		caracteres.add("T");
		caracteres.add("U");
		caracteres.add("V");
		caracteres.add("W");
		caracteres.add("X");
		caracteres.add("Y");
		caracteres.add("Z");
		
		for (int i = 0; i < text.length(); i++) {
			char carac = text.charAt(i);
			int pos = caracteres.indexOf(String.valueOf(carac));
			if (pos >= 0) retour = retour + String.valueOf(carac);
		}
		return retour;
	}
	
	public static String eliminerChiffres(String text) {
		String retour = new String("");
		// Removes ASCII 0-9 and keeps everything else in order: A1b2 gives Ab.
		Vector<String> chiffres = new Vector();
		chiffres.add("0");
		chiffres.add("1");
		chiffres.add("2");
		chiffres.add("3");
		chiffres.add("4");
		chiffres.add("5");
		chiffres.add("6");
		chiffres.add("7");
		chiffres.add("8");
		chiffres.add("9");
		
		for (int i = 0; i < text.length(); i++) {
			char carac = text.charAt(i);
			int pos = chiffres.indexOf(String.valueOf(carac));
			if (pos < 0) retour = retour + String.valueOf(carac);
		}
		return retour;
	}
	
	public static String garderChiffres(String text) {
		String retour = new String("");
		// Keeps only ASCII 0-9 in order: tel 01-23 gives 0123.
		Vector<String> chiffres = new Vector();
		chiffres.add("0");
		chiffres.add("1");
		chiffres.add("2");
		chiffres.add("3");
		chiffres.add("4");
		chiffres.add("5");
		chiffres.add("6");
		chiffres.add("7");
		chiffres.add("8");
		chiffres.add("9");
		
		for (int i = 0; i < text.length(); i++) {
			char carac = text.charAt(i);
			int pos = chiffres.indexOf(String.valueOf(carac));
			if (pos >= 0) retour = retour + String.valueOf(carac);
		}
		return retour;
	}
	
	// Removes the uppercase letters A-Z.
	public static String eliminerLettres(String text) {
		
		String retour = new String("");
		// Lowercase letters survive: aB1 gives a1.
		Vector<String> caracteres = new Vector();
		caracteres.add("A");
		caracteres.add("B");
		caracteres.add("C");
		caracteres.add("D");
		caracteres.add("E");
		caracteres.add("F");
		caracteres.add("G");
		caracteres.add("H");
		caracteres.add("I");
		caracteres.add("J");
		caracteres.add("K");
		caracteres.add("L");
		caracteres.add("M");
		caracteres.add("N");
		caracteres.add("O");
		caracteres.add("P");
		caracteres.add("Q");
		caracteres.add("R");
		caracteres.add("S");
		caracteres.add("T");
		caracteres.add("U");
		caracteres.add("V");
		caracteres.add("W");
		caracteres.add("X");
		caracteres.add("Y");
		caracteres.add("Z");
		
		for (int i = 0; i < text.length(); i++) {
			char carac = text.charAt(i);
			int pos = caracteres.indexOf(String.valueOf(carac));
			if (pos < 0) retour = retour + String.valueOf(carac);
		}
		return retour;
	}
	
	// Case and accent insensitive comparison on letters only.
	public static int compareString(String text1, String text2) {
		
		// A letter's position here is its rank. After the normalising below, both texts hold only
		// A-Z, so indexOf never returns -1.
		Vector<String> caracteres = new Vector();
		caracteres.add("A");
		caracteres.add("B");
		caracteres.add("C");
		caracteres.add("D");
		caracteres.add("E");
		caracteres.add("F");
		caracteres.add("G");
		caracteres.add("H");
		caracteres.add("I");
		caracteres.add("J");
		caracteres.add("K");
		caracteres.add("L");
		caracteres.add("M");
		caracteres.add("N");
		caracteres.add("O");
		caracteres.add("P");
		caracteres.add("Q");
		caracteres.add("R");
		caracteres.add("S");
		caracteres.add("T");
		caracteres.add("U");
		caracteres.add("V");
		caracteres.add("W");
		caracteres.add("X");
		caracteres.add("Y");
		caracteres.add("Z");
		
		
		// Upper-casing before sansAccents turns lowercase accented letters into uppercase ones the
		// table covers. Everything else outside A-Z is then dropped, so école and Ecole! both
		// become ECOLE and compare as 0.
		text1 = StringHandler.eliminerCarateresSpeciaux(StringHandler.sansAccents(text1.trim().toUpperCase()));
		text2 = StringHandler.eliminerCarateresSpeciaux(StringHandler.sansAccents(text2.trim().toUpperCase()));
		
		if (text1.equals(text2)) return 0;
		
		// Returns only -1, 0 or 1. If text2 runs out first it is a prefix of text1, so ABC against
		// AB returns 1.
		for (int i = 0; i < text1.length(); i++) {
			if (i == text2.length() ) return 1;
			char c1 = text1.charAt(i);
			char c2 = text2.charAt(i);
			int index1 = caracteres.indexOf(String.valueOf(c1));
			int index2 = caracteres.indexOf(String.valueOf(c2));
			if (index1 < index2) return -1;
			if (index1 > index2) return 1;
		}
		// text1 is a proper prefix of text2
		return -1;
	}
	
	
	// Two-digit uppercase hex of the low byte.
	public static String hd ( int i) {
		String cs = "0123456789ABCDEF";
		// Only the low eight bits count: 300 masks to 44, which is nibbles 2 and 12, giving 2C.
		int blo = (i & 0xF0)/0x10;
		int bli = i & 0x0F;
		return "" + cs.charAt( blo ) + "" + cs.charAt( bli ) ;
	}
	
	// Parses two uppercase hex digits; returns 0 on failure.
	public static int hd ( String st){
	String cs = "0123456789ABCDEF"; int ret;
	try {
	// Reads only the first two characters, so 2C gives 2*16+12=44. A null or one-character string
	// throws inside the try, and the method returns 0.
	if ( cs.indexOf( st.charAt( 0 )) < 0 || cs.indexOf( st.charAt( 1 )) < 0 ) return 0;
	ret = cs.indexOf( st.charAt( 0 )) * 16 + cs.indexOf( st.charAt( 1 ));
	System.out.println( "HD:" + st + "->" + ret );
	return ret;
	}
	catch ( Exception e){return 0;}
	}
	

	
}
