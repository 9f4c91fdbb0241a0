/*
 * Holds one account row from the ACTEUR table, with its contact data, stored password hash,
 * session expiry, grant bit flags, linked port numbers and a NISS read from BEID. Static loaders
 * build instances from JDBC queries by id and session, by ports, by orders on a seance, by login
 * and password, or by NISS. The login-based loaders first call renew to set SESSION_ID to now plus
 * SESSION, then select only a row whose SESSION_ID equals that value and is still above the
 * current time. Instance methods fill templates, table models and XML, update single columns,
 * change or regenerate the password and mail it, and link a NISS to every port of the account.
 */
package com.jaltemex.connect;

import com.jaltemex.server.IProvider;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tools.MD5;
import tools.MailSender;

public class Acteur implements IActeur {

	/**
	 * Grant constants are bit flags combined with OR, and a combined value is used directly as an
	 * index into GRANTS_ALL; for example GRANT_USER | GRANT_PRODUCTEUR = 9 gives "Acteur et
	 * Producteur".
	 */
	public static final int GRANT_PRODUCTEUR = 8;

	public static final int GRANT_ROOT = 4;

	public static final int GRANT_ADMINISTRATOR = 2;

	public static final int GRANT_USER = 1;

	public static final int GRANT_USER_AND_ADMINISTRATOR = GRANT_ADMINISTRATOR | GRANT_USER;

	public static final int GRANT_NONE = 0;

	/**
	 * Indexed by grant value; slots for combinations with no label stay null.
	 */
	public static final String[] GRANTS_ALL;

	/**
	 * Only the seven labelled combinations, in the same order as GRANTS_OFFSETS_EXIST_TO_ALL.
	 */
	public static final String[] GRANTS_EXISTS;

	/**
	 * Maps a GRANTS_EXISTS position to its grant value; position 6 gives 9.
	 */
	public static final int[] GRANTS_OFFSETS_EXIST_TO_ALL;

	/**
	 * Reverse of the previous array; index 8 gives 5. All four arrays must be changed together
	 * when a combination is added.
	 */
	public static final int[] GRANTS_OFFSETS_ALL_TO_EXISTS;

	static {
		// 8 * 2 = 16 slots cover every value of the four flags, 0 to 15.
		final int length = GRANT_PRODUCTEUR * 2;

		GRANTS_ALL = new String[length];
		GRANTS_ALL[GRANT_NONE] = "Invité";
		GRANTS_ALL[GRANT_USER] = "Acteur";
		GRANTS_ALL[GRANT_ADMINISTRATOR] = "Administrateur";
		GRANTS_ALL[GRANT_USER_AND_ADMINISTRATOR] = "Acteur et Administrateur";
		GRANTS_ALL[GRANT_ROOT] = "Root";
		GRANTS_ALL[GRANT_PRODUCTEUR] = "Producteur";
		GRANTS_ALL[GRANT_USER | GRANT_PRODUCTEUR] = "Acteur et Producteur";

		GRANTS_EXISTS = new String[] { "Invité", "Acteur", "Administrateur",
				"Acteur et Administrateur", "Root", "Producteur",
				"Acteur et Producteur" };

		GRANTS_OFFSETS_EXIST_TO_ALL = new int[] { GRANT_NONE, GRANT_USER,
				GRANT_ADMINISTRATOR, GRANT_USER_AND_ADMINISTRATOR, GRANT_ROOT,
				GRANT_PRODUCTEUR, GRANT_USER | GRANT_PRODUCTEUR };
		// index in GRANTS_EXISTS for each grant value, -1 when none exists
		GRANTS_OFFSETS_ALL_TO_EXISTS = new int[] { 0, 1, 2, 3, 4,
				-1, -1, -1, 5, 6,
				-1, -1, -1, -1, -1, -1 };
	}

	private Integer acteurId;

	private String login;

	private String nom;

	private String prenom;

	private String sesame;

	private String rue;

	private String cp;

	private String localite;

	private String telephone;

	private String gsm;

	private String courriel;

	private String message;

	private Integer grants;

	private String niss;

	private Vector<Integer> ports;

	/**
	 * Replaced by the constructor with the SESSION_ID column of the loaded row.
	 */
	private Long sessionId = 999999L;

	/**
	 * The result set must already be on a row and expose every column read here. SESSION_ID must
	 * hold a numeric string, or new Long throws NumberFormatException. ACTEUR_ID and GRANTS are
	 * cast to Integer, so the driver must return Integer objects.
	 */
	private Acteur(ResultSet result, Vector<Integer> ports, String niss)
			throws SQLException {
		this.acteurId = (Integer) result.getObject("ACTEUR_ID");
		this.sessionId = new Long(result.getString("SESSION_ID"));
		System.out.println("Acteur.sessionid loaded " + sessionId);
		this.login = result.getString("LOGIN");
		this.nom = result.getString("NOM");
		this.prenom = result.getString("PRENOM");
		this.sesame = result.getString("SESAME");
		this.rue = result.getString("RUE");
		this.cp = result.getString("CP");
		this.localite = result.getString("LOCALITE");
		this.telephone = result.getString("TELEPHONE");
		this.gsm = result.getString("GSM");
		this.courriel = result.getString("EMAIL");
		this.message = result.getString("MESSAGE");
		this.grants = (Integer) result.getObject("GRANTS");
		this.ports = ports;
		this.niss = niss;
	}

	/**
	 * Returns null unless the row for acteurId still holds exactly this session value and that
	 * value is greater than the current time.
	 */
	public static Acteur load(Connection connexion, Integer acteurId,
			Long sessionId) throws SQLException {
		ActeurPort acteurPort = new ActeurPort(connexion, acteurId);
		System.out.println("Acteur.load ports = " + acteurPort);

		Acteur acteur = null;

		final PreparedStatement statement = connexion
				.prepareStatement("select ACTEUR_ID, "
						+ "LOGIN, "
						+ "NOM, "
						+ "PRENOM, "
						+ "SESAME, "
						+ "RUE, "
						+ "CP, "
						+ "LOCALITE, "
						+ "TELEPHONE, "
						+ "GSM, "
						+ "EMAIL, "
						+ "MESSAGE, "
						+ "SESSION_ID, "
						+ "GRANTS "
						+ "from ACTEUR "
						+ "where ACTEUR_ID = ? "
						+ "and SESSION_ID = ? and SESSION_ID > ?  ");

		statement.setObject(1, acteurId);

		statement.setString(2, sessionId.toString());

		// Passing the current time filters out sessions whose expiry has already passed.
		statement.setString(3, new Long(System.currentTimeMillis()).toString());

		final ResultSet result = statement.executeQuery();

		if (result.next()) {
			acteur = new Acteur(result, acteurPort.getPorts(), null);
		}

		result.close();

		statement.close();

		// The NISS is read only after the first statement is closed, and only when a row was
		// found.
		if (acteur != null) {
			acteur.loadNiss(connexion, acteurPort.getPorts());
		}

		return acteur;
	}

	/**
	 * Clears niss, then queries BEID once per port. When several ports match, the last one wins,
	 * and niss stays null when none match or ports is empty.
	 */
	protected void loadNiss(Connection connexion, Vector<Integer> ports)
			throws SQLException {
		niss = null;

		String sql = "select NISS from BEID where ACTEUR_ID = ? and PORT = ? ";

		PreparedStatement st = connexion.prepareStatement(sql);

		for (int port : ports) {
			st.setObject(1, getActeurId());

			st.setObject(2, port);

			ResultSet result = st.executeQuery();

			if (result.next()) {
				this.niss = result.getString("NISS");
			}

			result.close();
		}

		st.close();
	}

	/**
	 * Builds the port condition as text. For [3] it is " = 3" and for [3, 7] it is "in (3, 7)".
	 * ports must not be empty, because elementAt(0) throws on an empty vector.
	 */
	public static Acteur[] load(Connection connexion, Vector<Integer> ports)
			throws SQLException {
		String inpo = " = " + ports.elementAt(0);

		System.out.println("Acteur.load[] ports = " + ports);

		if (ports.size() > 1) {
			inpo = "in (" + ports.elementAt(0);

			for (int i = 1; i < ports.size(); i++) {
				inpo += ", " + ports.elementAt(i);
			}

			inpo += ")";
		}

		final Statement statement = connexion.createStatement();

		// The left join keeps accounts with no BEID row, whose NISS is then null. Because distinct
		// covers NISS too, an account with several different NISS values yields one row for each.
		// Names are sorted case-insensitively.
		String sql = "select distinct "
				+ "  ACTEUR.ACTEUR_ID, ACTEUR.LOGIN, ACTEUR.NOM, ACTEUR.PRENOM, ACTEUR.SESAME, "
				+ "ACTEUR.RUE, ACTEUR.CP, ACTEUR.LOCALITE, "
				+ "  ACTEUR.TELEPHONE, ACTEUR.GSM, ACTEUR.EMAIL, ACTEUR.MESSAGE, "
				+ "ACTEUR.SESSION_ID, ACTEUR.GRANTS, BEID.NISS " + "from "
				+ "ACTEUR, " + "ACTEUR_PORT left join BEID on BEID.ACTEUR_ID = ACTEUR.ACTEUR_ID "
				+ "where " + "ACTEUR.ACTEUR_ID = ACTEUR_PORT.ACTEUR_ID "
				+ "and ACTEUR_PORT.PORT " + inpo + " "
				+ "and ACTEUR.ACTEUR_ID <> 2000000000 "
				+ "order by upper(ACTEUR.NOM), upper(ACTEUR.PRENOM) ";

		final ResultSet result = statement.executeQuery(sql);

		Acteur acteur = null;

		Vector<Acteur> v = new Vector<Acteur>();

		// Port lists for all accounts are loaded in one call, not once per row. An id missing from
		// the map gets null ports.
		Hashtable<Integer, Vector<Integer>> acteurPorts = ActeurPort
				.ports(connexion);

		while (result.next()) {
			final Integer acteurId = (Integer) result.getObject("ACTEUR_ID");

			acteur = new Acteur(result, acteurPorts.get(acteurId), result
					.getString("NISS"));

			v.add(acteur);
		}

		result.close();

		statement.close();

		return v.toArray(new Acteur[0]);
	}

	/**
	 * Maps each account that has a COMMANDE on the seance to that COMMANDE_ID. Acteur does not
	 * override equals or hashCode, so every row becomes a separate key, and an account with two
	 * orders appears twice. Hashtable also drops the SQL name order.
	 */
	public static Hashtable<Acteur, Integer> loadConcernes(
			Connection connexion, Integer seanceId) throws SQLException {
		String sql = "select ACTEUR.ACTEUR_ID, "
				+ "ACTEUR.LOGIN, "
				+ "ACTEUR.NOM, "
				+ "ACTEUR.PRENOM, "
				+ "ACTEUR.SESAME, "
				+ "ACTEUR.RUE, "
				+ "ACTEUR.CP, "
				+ "       ACTEUR.LOCALITE, "
				+ "ACTEUR.TELEPHONE, "
				+ "ACTEUR.GSM, "
				+ "ACTEUR.EMAIL, "
				+ "ACTEUR.MESSAGE, "
				+ "ACTEUR.SESSION_ID, "
				+ "       ACTEUR.GRANTS, "
				+ "COMMANDE.COMMANDE_ID, BEID.NISS "
				+ "from ACTEUR, COMMANDE left join BEID on BEID.ACTEUR_ID = ACTEUR.ACTEUR_ID "
				+ "where "
				+ "ACTEUR.ACTEUR_ID = COMMANDE.ACTEUR_ID "
				+ "and ACTEUR.ACTEUR_ID <> -1 "
				+ "and ACTEUR.ACTEUR_ID <> 2000000000 "
				+ "and COMMANDE.SEANCE_ID = ? "
				+ "order by ACTEUR.NOM, ACTEUR.PRENOM ";

		PreparedStatement statement = connexion.prepareStatement(sql);

		statement.setObject(1, seanceId);

		ResultSet result = statement.executeQuery();

		System.out.println(">>> " + result);

		Hashtable<Acteur, Integer> v = new Hashtable<Acteur, Integer>();
		while (result.next()) {
			// Port list queried separately for each row.
			ActeurPort acteurPort = new ActeurPort(connexion, (Integer) result
					.getObject("ACTEUR_ID"));

			Acteur acteur = new Acteur(result, acteurPort.getPorts(), result
					.getString("NISS"));

			v.put(acteur, (Integer) result.getObject("COMMANDE_ID"));
		}

		result.close();
		statement.close();

		return v;
	}

	/**
	 * Sets SESSION_ID to now plus session milliseconds on every row matching the login and stored
	 * hash. With now = 1,000,000 and SESSION = 900,000 it stores "1900000". The new value is
	 * returned even when no row was updated. The shared sessionTime is set on each call.
	 */
	public static Long renew(Connection connexion, String user, String sesame,
			long session) throws SQLException {
		final Long sessionId = new Long(System.currentTimeMillis() + session);

		final PreparedStatement statement = connexion
				.prepareStatement("update ACTEUR "
						+ "set SESSION_ID = ? "
						+ "where LOGIN = ? " + "and SESAME = ? ");

		statement.setString(1, sessionId.toString());

		statement.setString(2, user);

		statement.setString(3, sesame);

		statement.execute();

		statement.close();

		sessionTime = System.currentTimeMillis();

		return sessionId;
	}

	/**
	 * On an SQL failure the old sessionId is kept and only the stack trace is printed.
	 */
	public void renew(Connection connexion) {
		try {
			sessionId = Acteur.renew(connexion, getLogin(), getSesame(),
					SESSION);
		} catch (SQLException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Finds the login and stored hash linked to this NISS and port, then goes through the private
	 * load, which also renews the session. Any exception, or no match, gives null.
	 */
	public static Acteur loadNiss(Connection connexion, String niss, int port)
			throws SQLException {
		try {
			String login = null;

			String md5 = null;

			String sql = "select LOGIN, SESAME from ACTEUR, BEID where BEID.NISS = ? and BEID.PORT = ? and BEID.ACTEUR_ID = ACTEUR.ACTEUR_ID ";

			PreparedStatement st = connexion.prepareStatement(sql);

			st.setString(1, niss);

			st.setInt(2, port);

			ResultSet result = st.executeQuery();

			if (result.next()) {
				login = result.getString("LOGIN");

				md5 = result.getString("SESAME");
			}

			result.close();

			st.close();

			if (login == null) {
				return null;
			}

			return load(connexion, login, md5, port);

		} catch (Exception x) {
			x.printStackTrace();
		}

		return null;
	}

	private static final long SECOND = 1000L;

	private static final long MINUTE = 1 * 60 * SECOND;

	/**
	 * 15 * 60 * 1000 = 900,000 ms.
	 */
	public static final long SESSION = 1 * 15 * MINUTE;

	/**
	 * Static, so it holds the time of the last renew by any account.
	 */
	public static long sessionTime;

	/**
	 * Hashes the plain password the same way modifyPass stores it: the fixed prefix plus the
	 * password, keeping the first 16 characters of the hash string. A NoSuchAlgorithmException
	 * gives null.
	 */
	public static Acteur loadUserSesame(Connection connexion, String user,
			String sesame, int port) throws SQLException {
		try {
			String md5 = MD5.parseString("Grenouille_" + sesame).substring(0,
					16);

			return load(connexion, user, md5, port);
		} catch (NoSuchAlgorithmException exception) {
			exception.printStackTrace();
		}

		return null;
	}

	/**
	 * Prints the stored form of a fixed string, using the same derivation as loadUserSesame.
	 */
	public static void main(String[] args) {
		try {
			System.out.println(MD5.parseString(
					"Grenouille_" + "SESAME_PLACEHOLDER").substring(0, 16));
		} catch (NoSuchAlgorithmException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * renew runs first so that the select can require SESSION_ID to equal the fresh value. With a
	 * wrong login or hash, renew changes no row and the select finds nothing, so null is returned.
	 * The account must also be linked to the given port through ACTEUR_PORT. Only the first joined
	 * row is used.
	 */
	private static Acteur load(Connection connexion, String user, String md5,
			int port) throws SQLException {
		final Long sessionId = Acteur.renew(connexion, user, md5, SESSION);

		final PreparedStatement statement = connexion
				.prepareStatement("select ACTEUR.ACTEUR_ID, "
						+

						"ACTEUR.LOGIN, " + "ACTEUR.NOM, " + "ACTEUR.PRENOM, "
						+ "ACTEUR.SESAME, " + " "
						+ "ACTEUR.RUE, "
						+ "ACTEUR.CP, "
						+ "ACTEUR.LOCALITE, "
						+ "ACTEUR.TELEPHONE, "
						+ "ACTEUR.GSM, " + " "
						+ "ACTEUR.EMAIL, "
						+ "ACTEUR.MESSAGE, "
						+ "ACTEUR.SESSION_ID, "
						+ "ACTEUR.GRANTS, BEID.NISS from "

						+

						"ACTEUR, ACTEUR_PORT left join BEID on BEID.ACTEUR_ID = ACTEUR.ACTEUR_ID "
						+ "where ACTEUR.LOGIN = ? "
						+ "and ACTEUR.SESAME = ? "
						+ "and ACTEUR.SESSION_ID = ? "
						+ "and ACTEUR.SESSION_ID > ? "
						+ "and ACTEUR.ACTEUR_ID = ACTEUR_PORT.ACTEUR_ID "
						+ "and ACTEUR_PORT.PORT = ? ");

		statement.setString(1, user);

		statement.setString(2, md5);

		statement.setString(3, sessionId.toString());

		statement.setString(4, new Long(System.currentTimeMillis()).toString());

		statement.setInt(5, port);

		final ResultSet result = statement.executeQuery();

		Acteur acteur = null;

		if (result.next()) {
			ActeurPort acteurPort = new ActeurPort(connexion, (Integer) result
					.getObject("ACTEUR_ID"));

			System.out.println("Acteur.load //PORTS " + acteurPort);

			acteur = new Acteur(result, acteurPort.getPorts(), result
					.getString("NISS"));
		}

		result.close();

		statement.close();

		return acteur;
	}

	public Integer getActeurId() {
		return acteurId;
	}

	public Integer getGrants() {
		return grants;
	}

	public String getLogin() {
		return login;
	}

	@Override
	public String getNom() {
		return nom;
	}

	@Override
	public String getPrenom() {
		return prenom;
	}

	public String getSesame() {
		return sesame;
	}

	@Override
	public String getRue() {
		return rue;
	}

	@Override
	public String getCp() {
		return cp;
	}

	@Override
	public String getLocalite() {
		return localite;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getGsm() {
		return gsm;
	}

	public String getCourriel() {
		return courriel;
	}

	public String getMessage() {
		return message;
	}

	public Long getSessionId() {
		return sessionId;
	}

	/**
	 * Replaces each #TOKEN# with a field value. quoteReplacement keeps any $ or \ in a value from
	 * being read as a group reference. message and every quoted field must be non-null, or a
	 * NullPointerException is thrown.
	 */
	public String parse(String modele) {
		modele = modele.replaceAll("#ACTEUR_ID#", acteurId.toString());

		modele = modele.replaceAll("#LOGIN#", Matcher.quoteReplacement(login));

		modele = modele.replaceAll("#NOM#", Matcher.quoteReplacement(nom));

		modele = modele.replaceAll("#PRENOM#", Matcher.quoteReplacement(prenom));

		modele = modele.replaceAll("#RUE#", Matcher.quoteReplacement(rue));

		modele = modele.replaceAll("#CP#", Matcher.quoteReplacement(cp));

		modele = modele.replaceAll("#LOCALITE#", Matcher.quoteReplacement(localite));

		modele = modele.replaceAll("#TELEPHONE#", Matcher.quoteReplacement(telephone));

		modele = modele.replaceAll("#GSM#", Matcher.quoteReplacement(gsm));

		modele = modele
				.replaceAll("#COURRIEL#", Matcher.quoteReplacement(courriel));

		modele = modele.replaceAll("#SESSION_ID#", sessionId.toString());

		// This overwrites the message field itself, so later getMessage calls return the default
		// text.
		if (message.trim().equals("")) {
			message = "Aucun message en attente...";
		}

		modele = modele.replaceAll("#COURRIER#", Matcher.quoteReplacement(message));

		return modele;
	}

	/**
	 * COLUMNS and FIELDS are parallel: the heading at position i belongs to the column named at
	 * position i.
	 */
	public static String[] COLUMNS = new String[] { "Alias", "Sésame", "Nom",
			"Prénom", "Rue", "CP", "Localité", "Téléphone", "GSM", "Courriel",
			"Message", "Droits" };

	public static String[] FIELDS = new String[] { "LOGIN", "SESAME", "NOM",
			"PRENOM", "RUE", "CP", "LOCALITE", "TELEPHONE", "GSM", "EMAIL",
			"MESSAGE", "GRANTS" };

	public static String[] COURIEL_COLUMNS = new String[] { "Envoi", "Nom",
			"Courriel" };

	/**
	 * Preferred width for each table column index; entries after the twelfth are 0. A table with
	 * more than 16 columns would index past the array.
	 */
	private static int[] COLUMNWIDTHS = new int[] { 64, 96, 128, 96, 160, 48,
			128, 96, 96, 160, 256, 128, 0, 0, 0, 0 };

	private static int[] COLUMNCOURRIELWIDTHS = new int[] { 24, 128, 128, 0,
			0, 0, 0 };

	/**
	 * Applies the widths column by column and prints their sum.
	 */
	public static void setColWidths(JTable table) {
		int tot = 0;

		for (int c = 0; c < table.getColumnCount(); c++) {
			tot += COLUMNWIDTHS[c];

			table.getColumnModel().getColumn(c).setPreferredWidth(
					COLUMNWIDTHS[c]);
		}

		System.out.println(tot);
	}

	public static void setColCourrielWidths(JTable table) {
		int tot = 0;

		for (int c = 0; c < table.getColumnCount(); c++) {
			tot += COLUMNCOURRIELWIDTHS[c];

			table.getColumnModel().getColumn(c).setPreferredWidth(
					COLUMNCOURRIELWIDTHS[c]);
		}

		System.out.println(tot);
	}

	/**
	 * Row 0 holds the id and row 1 holds the visible values in COLUMNS order. Grants are turned
	 * into a label through the reverse offsets, so 3 gives "Acteur et Administrateur". A value
	 * without a label, such as 5, maps to -1 and throws ArrayIndexOutOfBoundsException.
	 */
	public Object[][] asLinkedDataModel() {
		final int index = GRANTS_OFFSETS_ALL_TO_EXISTS[getGrants().intValue()];
		return new Object[][] {
				{ acteurId },
				{ login, sesame, nom, prenom, rue, cp, localite, telephone, gsm,
						courriel, message, GRANTS_EXISTS[index] } };
	}

	/**
	 * The send flag starts as true, next to the full name and address.
	 */
	public Object[][] asLinkedCourrielDataModel() {
		return new Object[][] { { acteurId },
				{ new Boolean(true), nom + " " + prenom, courriel } };
	}

	/**
	 * Scans every ACTEUR row and keeps those whose login or email equals id, ignoring case. The
	 * non-short-circuit | evaluates both tests, so a null LOGIN throws. Passwords are regenerated
	 * only after the result set is closed. Any exception returns null, even if some accounts were
	 * already renewed.
	 */
	public static Vector<Acteur> loadForRenew(IProvider provider, String id,
			String ip, int port) {
		try {
			final String sql = "select ACTEUR_ID, "
					+ "LOGIN, "
					+ "NOM, "
					+ "PRENOM, "
					+ "SESAME, "
					+ "RUE, "
					+ "CP, "
					+ "LOCALITE, "
					+ "TELEPHONE, "
					+ "GSM, "
					+ "EMAIL, "
					+ "MESSAGE, "
					+ "SESSION_ID, "
					+ "GRANTS "
					+ "from ACTEUR ";

			final Statement statement = provider.getConnection()
					.createStatement();

			final ResultSet result = statement.executeQuery(sql);

			Vector<Acteur> v = new Vector<Acteur>();

			while (result.next()) {
				final String login = result.getString("LOGIN");

				final String email = result.getString("EMAIL");

				final boolean doit = login.equalsIgnoreCase(id)
						| id.equalsIgnoreCase(email);

				if (doit) {
					final ActeurPort acteurPort = new ActeurPort(provider
							.getConnection(), (Integer) result
							.getObject("ACTEUR_ID"));

					final Acteur acteur = new Acteur(result, acteurPort
							.getPorts(), null);

					acteur.loadNiss(provider.getConnection(), acteurPort
							.getPorts());

					v.addElement(acteur);
				}
			}

			result.close();

			statement.close();

			for (Acteur acteur : v) {
				acteur.renewPass(provider, ip, port);
			}

			return v;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	/**
	 * 24 lowercase letters, 24 uppercase letters and 8 digits, 56 characters in all.
	 */
	private static String sample = "azertyuipqsdfghjkmwxcvbnAZERTYUPQSDFGHJKLMWXCVBN23456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Draws 8 characters independently from the alphabet, giving 56^8 possible values.
	 */
	private static String GEN_SESAME() {
		String pw = "";
		for (int c = 0; c < 8; c++) {
			final int rand = RANDOM.nextInt(sample.length());

			pw += sample.substring(rand, rand + 1);
		}

		return pw;
	}

	/**
	 * The in-memory sesame is updated only after the database update has run without throwing.
	 */
	public void modifyPass(IProvider provider, String pw)
			throws NoSuchAlgorithmException, SQLException {
		final String md5 = MD5.parseString("Grenouille_" + pw).substring(0, 16);

		final String sql = "update ACTEUR " + "set SESAME = ? "
				+ "where ACTEUR_ID = ? ";

		final PreparedStatement statement = provider.getConnection()
				.prepareStatement(sql);

		statement.setString(1, md5);

		statement.setObject(2, acteurId);

		statement.execute();

		statement.close();

		sesame = md5;
	}

	/**
	 * The new password is stored before the mail is built, so a failed send still leaves it in
	 * place. The mail carries the login, the plain password, the requesting IP and a link built
	 * from the provider's DNS and port. A non-null reply from sendHtml is logged.
	 */
	private void renewPass(IProvider provider, String ip, int port)
			throws NoSuchAlgorithmException, SQLException {
		String pw = GEN_SESAME();

		modifyPass(provider, pw);

		provider.doLog("Sesame from " + getNom() + " " + getPrenom()
				+ " renewed. Sended to " + getCourriel());

		final MailSender sender = new MailSender(provider.getSmtp(),
				getCourriel(), getNom() + " " + getPrenom(), getCourriel(),
				null, null, "Renouvellement de Sésame",
				"<html><body>"
						+ "<H2>"
						+ provider.getAssociation(port)
						+ "</H2>"
						+ "<p>"
						+ "Suite à votre demande, votre Sésame a été renouvelé :"
						+ "<ul>" + "<li>votre nouvelle paire Login/Sésame est : " + getLogin() + " / "
						+ pw + "</li></ul></p>"

						+

						"<p>Cette demande a été faite depuis l'IP " + ip
						+ "...<br/>"
						+ "Si cette demande n'émane pas de vous, veuillez en avertir l'administrateur de votre GAC !</p>"

						+

						"<p>" + "<a href=\"http://" + provider.getDNS() + ":"
						+ provider.getPort() + "/login.cfm\">"
						+ provider.getAssociation(port) + "</a></p>");

		String resp = sender.sendHtml();

		if (resp != null) {
			provider.doLog(resp);
		}
	}

	public Vector<Integer> getPorts() {
		return ports;
	}

	/**
	 * Only the value is bound as a parameter; the column name is added to the SQL text, and
	 * callers in this class pass fixed names. Errors are logged through the provider, not thrown.
	 */
	private void update(IProvider provider, String field, Object value) {
		try {

			final String sql = "update ACTEUR " + "set " + field + " = ? "
					+ "where ACTEUR_ID = ? ";

			final PreparedStatement statement = provider.getConnection()
					.prepareStatement(sql);

			statement.setObject(1, value);

			statement.setObject(2, getActeurId());

			statement.execute();

			statement.close();
		} catch (Exception exception) {
			provider.doLog(exception.getClass().getName() + " "
					+ exception.getMessage());
		}
	}

	/**
	 * Writes only the fields whose form value differs from the loaded one. Each field has its own
	 * try, so a missing parameter (null, then NullPointerException) skips just that field. Form
	 * key "adresse" goes to RUE and "courriel" to EMAIL. The fields in memory are not changed, so
	 * the getters keep returning the old values.
	 */
	public void selfUpdate(Hashtable<String, String> httpParams,
			IProvider provider) {

		try {
			if (!(httpParams.get("cp").equals(getCp()))) {
				update(provider, "CP", httpParams.get("cp"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("telephone").equals(getTelephone()))) {
				update(provider, "TELEPHONE", httpParams.get("telephone"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("prenom").equals(getPrenom()))) {
				update(provider, "PRENOM", httpParams.get("prenom"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("nom").equals(getNom()))) {
				update(provider, "NOM", httpParams.get("nom"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("gsm").equals(getGsm()))) {
				update(provider, "GSM", httpParams.get("gsm"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("localite").equals(getLocalite()))) {
				update(provider, "LOCALITE", httpParams.get("localite"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("courriel").equals(getCourriel()))) {
				update(provider, "EMAIL", httpParams.get("courriel"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			if (!(httpParams.get("adresse").equals(getRue()))) {
				update(provider, "RUE", httpParams.get("adresse"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * String.valueOf writes a null value as the text "null".
	 */
	private void sub(Document document, Element parent, String tag,
			Object value) {
		Element sub = document.createElement(tag);
		parent.appendChild(sub);

		final CDATASection section = document.createCDATASection(String
				.valueOf(value));
		sub.appendChild(section);
	}

	/**
	 * Requires exactly 11 digits, with 0 or 1 as the third digit and 0 to 3 as the fifth.
	 * "85073100123" matches; "85273100123" does not.
	 */
	private static boolean isNiss(String candidat) {
		final String regexExacte = "[0-9]{2}[01][0-9][0123][0-9]{6}";

		final Pattern pattern = Pattern.compile(regexExacte);

		final Matcher matcher = pattern.matcher(candidat);

		return matcher.matches();
	}

	/**
	 * Returns false for null or badly formed input. Otherwise it deletes the BEID row for each
	 * port, then inserts one row per port with a new id from GET_GENERATEUR_COMMUN. No transaction
	 * is handled here, so an exception midway returns false after partial changes. The niss field
	 * is left unchanged.
	 */
	public boolean linkNiss(Connection connection, String niss) {

		try {
			if (niss == null) {
				return false;
			}

			if (!isNiss(niss)) {
				return false;
			}

			String sql = "delete from BEID where ACTEUR_ID = ? and PORT = ? ";

			PreparedStatement st = connection.prepareStatement(sql);

			for (int port : getPorts()) {
				st.setObject(1, getActeurId());

				st.setObject(2, port);

				st.execute();
			}

			st.close();

			sql = "insert into BEID (BEID_ID, ACTEUR_ID, PORT, NISS) values ((select NEXT from GET_GENERATEUR_COMMUN), ?, ?, ?) ";

			st = connection.prepareStatement(sql);

			for (int port : getPorts()) {
				st.setObject(1, getActeurId());

				st.setObject(2, port);

				st.setString(3, niss);

				st.execute();
			}

			st.close();

			return true;
		} catch (Exception x) {
			x.printStackTrace();
		}

		return false;
	}

	public String getNiss() {
		return niss;
	}

	public void setNiss(String niss) {
		this.niss = niss;
	}

	/**
	 * Adds one Acteur element to elements, with one CDATA child per field; a null field becomes
	 * "null".
	 */
	public Element append(Document document, Element elements) {
		Element element = document.createElement("Acteur");

		elements.appendChild(element);

		sub(document, element, "Courriel", getCourriel());

		sub(document, element, "Cp", getCp());

		sub(document, element, "Gsm", getGsm());

		sub(document, element, "Localite", getLocalite());

		sub(document, element, "Nom", getNom());

		sub(document, element, "Prenom", getPrenom());

		sub(document, element, "Rue", getRue());

		sub(document, element, "Telephone", getTelephone());

		sub(document, element, "ActeurId", getActeurId());

		sub(document, element, "Niss", getNiss());

		return element;
	}
}
