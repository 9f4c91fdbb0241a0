/*
 * Keeps a lazily filled library of players keyed by symbol, with a parallel sorted map from symbol
 * to display label. play looks the symbol up and, on a miss, asks load to build the matching Sound
 * or Midi player, which goes through add into both maps; an unknown symbol loads nothing and play
 * returns silently. Any exception during lookup, loading or playback is printed, not thrown. clear
 * disposes every loaded player and empties both maps, so later calls reload from the files.
 */
package tools.sounds;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;

public class Sounds {
	// les nom des sons
    public static final String REMARQUE_LONGUE = "REMARQUE_LONGUE";
    public static final String INTERNATIONALE = "INTERNATIONALE";
    public static final String MARSEILLAISE = "MARSEILLAISE";
    public static final String ADVERTISING = "ADVERTISING"; 
    /**
     * The constant's value differs from its name, so callers and load must use the value GLASSES,
     * not the string NOTIFY_PLUS.
     */
    public static final String NOTIFY_PLUS = "GLASSES";   
    public static final String URGENCES = "URGENCES";
    public static final String COMPLETE = "COMPLETE";
    public static final String CSI_MIAMI = "MIAMI";
    public static final String KLINGON = "KLINGON";
    public static final String GOUZOU = "GOUZOU";
    public static final String ONLINE = "ONLINE";
    public static final String BELGIE = "BELGIE";
    public static final String HOUSE = "HOUSE";
    public static final String SONAR = "SONAR";
    public static final String BEBE = "BEBE";
    public static final String MAJ = "MAJ";
    public static final String H = "H";
    public static final String WAF = "WAF";
    public static final String CHAT = "CHAT";
    public static final String ERROR = "ERROR";  
    public static final String COCHON = "COCHON";
    public static final String CANARD = "CANARD";
    public static final String NOTIFY = "NOTIFY";     
    public static final String WARNING = "WARNING"; 
    public static final String GUITARE = "GUITARE";
    public static final String RESSORT = "RESSORT";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String REMARQUE = "REMARQUE";
    public static final String TAMBOURIN = "TAMBOURIN";
    public static final String COMMANDES = "COMMANDES";
    public static final String CHRISTMAS = "CHRISTMAS";
    public static final String HOUSTON = "HOUSTON";
    /**
     * Table des sons chargés
     */
    private Hashtable<String, IPlayer> hashtable = new Hashtable<String, IPlayer>();
    /**
     * Symbol to label, kept sorted by symbol so that, for example, BEBE comes before BELGIE; add
     * fills it together with the player table.
     */
    private TreeMap<String, String> nomen = new TreeMap<String, String>();

	/**
	 * Ne charge rien : les sons sont chargés à la demande par play
	 */
	public void loadDefaults()
	{
	}
    /**
     * TreeMap des sons chargés 
     * 
     */
    public TreeMap<String, String> playersList() {
		// Returns the live map, not a copy, so later loads appear in it.
		return nomen;
    }
    
	/**
	 * Ajouter un son à la liBRAIRIE
	 * 
	 * @param player Le son à ajouter
	 * @param symbole Le symbole désignant le son
	 */
	public void add(String symbole, IPlayer player, String libelle)
	{
		// A null player is ignored so that neither map gets a half entry; an existing symbol is
		// replaced in both maps.
		if(player == null) return;
	    hashtable.put(symbole, player);
	    nomen.put(symbole, libelle);
	}
	
	/**
	 * Supprimer un son de la librairie
	 * 
	 * @param name Le symbole désignant le son
	 */
	public void remove(String name)
	{
	    // Removing from both maps keeps them in step; an absent name changes nothing in either.
	    if(hashtable.containsKey(name)) hashtable.remove(name).dispose();
	    nomen.remove(name);
	}  	
	/**
	 * Charger dans la librairie le son désigné par son symbole.
	 * 
	 * @param name Le symbole désignant le son
	 */
	private void load(String name)
	{
        // #########################################################
        // Charger les sons par défaut
        // #########################################################		
		if(name.equals(GOUZOU)) add(GOUZOU, new Sound("Gouzou.wav"), "Gouzou");
		// Each test is independent and the constant values are all distinct, so at most one branch
		// adds a player per call; a symbol with no branch adds nothing.
		if(name.equals(H)) add(H, new Sound("hh.wav"), "H");
		if(name.equals(MAJ)) add(MAJ, new Sound("maj.wav"), "Téléchargement");
	    if(name.equals(ERROR)) add(ERROR, new Sound("error.wav"), "Erreur");
	    if(name.equals(WARNING)) add(WARNING, new Sound("warning.wav"), "Alerte");
	    if(name.equals(NOTIFY)) add(NOTIFY, new Sound("notify.wav"), "Notification");
        if(name.equals(REMARQUE)) add(REMARQUE, new Sound("remarque.wav"), "Remarque");

        // The .mid resources go to Midi players and the .wav ones to Sound players.
        if(name.equals(BIRTHDAY)) add(BIRTHDAY, new Midi("birthday.mid"), "Happy birthday");
        if(name.equals(CHRISTMAS)) add(CHRISTMAS, new Midi("merry.mid"), "Happy Christmas");
        if(name.equals(COMMANDES)) add(COMMANDES, new Sound("commandes.wav"), "Agenda commandes");
        if(name.equals(MARSEILLAISE)) add(MARSEILLAISE, new Midi("marseillaise.mid"), "Marseillaise");
        if(name.equals(BELGIE)) add(BELGIE, new Midi("belgie.mid"), "Brabançonne");
        
        if(name.equals(KLINGON)) add(KLINGON, new Sound("klingon.wav"), "Klingon");
        
        if(name.equals(ADVERTISING)) add(ADVERTISING, new Sound("advertising.wav"), "Opération critique");
        if(name.equals(GUITARE)) add(GUITARE, new Sound("guitare.wav"), "Guitare grave");

        if(name.equals(TAMBOURIN)) add(TAMBOURIN, new Sound("tambourin.wav"), "Tambourin");
        
        if(name.equals(NOTIFY_PLUS)) add(NOTIFY_PLUS, new Sound("notify_plus.wav"), "Notification forte");
        if(name.equals(COMPLETE)) add(COMPLETE, new Sound("complete.wav"), "Terminé");
        if(name.equals(REMARQUE_LONGUE)) add(REMARQUE_LONGUE, new Sound("remarque_longue.wav"), "Remarque particulière");
        
	    if(name.equals(CANARD)) add(CANARD, new Sound("canard.wav"), "Canard de Fexhe");
	    if(name.equals(CHAT)) add(CHAT, new Sound("chat005.wav"), "Chat");
	    if(name.equals(WAF)) add(WAF, new Sound("DOG_BARK.wav"), "Chien");
	    if(name.equals(COCHON)) add(COCHON, new Sound("cochon_001.wav"), "Cochon");
		if(name.equals(BEBE)) add(BEBE, new Sound("Baby.wav"), "Bébé");
		if(name.equals(SONAR)) add(SONAR, new Sound("sonar.wav"), "Sonar");
		if(name.equals(CSI_MIAMI)) add(CSI_MIAMI, new Sound("miami.wav"), "CSI Miami");
		if(name.equals(URGENCES)) add(URGENCES, new Sound("urgences.wav"), "Urgences");
		if(name.equals(HOUSE)) add(HOUSE, new Sound("house.wav"), "Gregory");
		if(name.equals(RESSORT)) add(RESSORT, new Sound("Ressort.wav"), "Ressort");
		if(name.equals(HOUSTON)) add(HOUSTON, new Sound("houston.wav"), "Houston");
		
	}
	/**
	 * Jouer un son de la librairie. Si le son n'est pas 
	 * encore présent, le fichier est chargé dans la librairie.
	 * 
	 * @param name Le symbole désignant le son
	 */
	public void play(String name)
	{
		try
		{
		    // Hashtable rejects null keys, so play(null) throws here and ends in the catch below.
		    IPlayer player = hashtable.get(name);
		    if(player == null) {
		    	load(name);
		    	player = hashtable.get(name);
		    	// Still missing after load means no branch matched the symbol, so nothing plays.
		    	if(player == null) return;
		    }
		    // Example: the first play(ERROR) misses, load adds the player for error.wav under
		    // ERROR, and a second play(ERROR) finds it directly.
		    player.play();
		    
		}
		catch(Exception e) { e.printStackTrace(); }
	}  
	/**
	 * Libérer tous les sons chargés et vider la table des sons.
	 */
	public void clear()
	{
	    // Players are disposed before the table is emptied so that each releases its resources;
	    // the next play of any symbol reloads it.
	    java.util.Enumeration<IPlayer> enumeration = hashtable.elements();
	    while(enumeration.hasMoreElements())
	    	enumeration.nextElement().dispose();

	    hashtable.clear();
	    nomen.clear();
	}  
}
