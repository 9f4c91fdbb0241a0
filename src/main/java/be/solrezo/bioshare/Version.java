/*
 * Holds the current version number with its release notes, and compares dotted version strings
 * numerically on their first three parts.
 */
package be.solrezo.bioshare;

public class Version {
	public static final String VERSION = "1.1.2";
	public static final String NOUVEAU_MAJ = 
			"Nouveau dans la mise à jour 1.1.2 du 21 février 2014 :\r\n"
			+"\t- Les prix unitaires des détails sont reliés par formule à la synthèse\r\n"
			+"\t\til suffit donc de changer le prix unitaire au niveau de la synthèse.\r\n"
			+"\t- Possibilité de visualiser les séances jetées à la poubelle.";


	public static int[] VERSION(String version){
		if (version==null) throw new IllegalArgumentException();
		String[] versions = version.split("\\.");
		if (versions.length<3) throw new IllegalArgumentException();
		int[] vers = new int[3];
		for (int i=0;i<3;i++) vers[i] = Integer.parseInt(versions[i]);
		return vers;
	}
	
	/**
	 * The first differing part decides: "1.10.0" against "1.9.5" returns 1 because 10 > 9, which
	 * plain string comparison would get wrong.
	 */
	public static int compareTo(String element1, String element2) {
		int[] v1 = VERSION(element1);
		int[] v2 = VERSION(element2);
		for (int i=0;i<3;i++) {
			if (v1[i]>v2[i]) return 1;
			if (v1[i]<v2[i]) return -1;
		}
		return 0;

	}
}
