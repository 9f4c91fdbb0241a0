package be.solrezo.bioshare;

/**
 * La classe Version defini les informations de version de l'application Bioshare et fournit des utilitaires pour la manipulation des versions
 */

public class Version
{
    /**
     * VERSION defini la version de l'application Bioshare
     */
    public static final String VERSION = "1.0.1";
    
    /**
     * VERSION transforme une chaine de caractere en un tableau de trois ints
     * 
     * @param version
     *            la chaine a delimiter
     * @return un tableau d'int contenant les trois composants de la version
     */
    public static int[] VERSION(String version)
    {
        if (version == null)
            throw new IllegalArgumentException();
        
        String[] versions = version.split("\\.");
        if (versions.length < 3)
            throw new IllegalArgumentException();
        
        int vers[] = new int[3];
        for (int i = 0; i < 3; i++)
        {
            vers[i] = Integer.parseInt(versions[i]);
        }
        
        return vers;
    }
    
    /**
     * compareTo compare deux versions et indique si un est avant l'autre
     * 
     * @param element1 la premiere version a comparer
     * @param element2 la seconde version a comparer
     * @return un entier : -1 si version1 < version2, 1 si version1 > version2, 0 si les versions sont identiques
     */
    public static int compareTo(String element1, String element2)
    {
        int[] v1 = VERSION(element1);
        int[] v2 = VERSION(element2);
        
        for (int i = 0; i < 3; i++)
        {
            if (v1[i] > v2[i])
                return 1;
            if (v1[i] < v2[i])
                return -1;
        }
        
        return 0;
    }
}
