/*
 * Starts one Server for the whole class, on a free port with a new temporary database directory,
 * and seeds it with plain inserts. The seed data holds a GAAC, a QUOTE_PART of 0.25, four actors
 * with different GRANTS, a BEID card number and three SEANCE rows: current and open, past, and
 * current but HID. The tests then exercise identification, sessions, seances, password renewal
 * mail, price duplication, HTTP access, orders, catalogue and settings against it. Since every
 * test shares the database, some use port + 1 or port + 2 to keep their rows apart.
 */
package com.jaltemex.server;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jaltemex.connect.Acteur;
import com.jaltemex.connect.Commande;
import com.jaltemex.connect.CommandeLigne;
import com.jaltemex.connect.JLY;
import com.jaltemex.connect.Param;
import com.jaltemex.connect.Prix;
import com.jaltemex.connect.Producteur;
import com.jaltemex.connect.Produit;
import com.jaltemex.connect.Seances;
import com.jaltemex.connect.Session;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tools.CSS;
import tools.Gestion;
import tools.MD5;
import tools.MailSender;

class ServerTest {
	static Server server;
	static int port;
	/**
	 * One day in milliseconds, 86 400 000; the long literal keeps the product from overflowing int
	 * arithmetic in later multiples.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@BeforeAll
	static void start() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		try (FileWriter settings = new FileWriter("com.jaltemex.server.Kernel.properties")) {
			// ROOT ends with a slash because Server joins ROOT and DATABASE directly; SMTP points
			// at the address where the mail test starts GreenMail.
			settings.write("ROOT=" + Files.createTempDirectory("server") + "/\nDATABASE=test\nPORT=" + port
					+ "\nSMTP=127.0.0.1\nDNS=localhost\nCLASS.FORNAME=org.hsqldb.jdbcDriver\n");
		}
		server = new Server(new Kernel());
		// The constructor publishes itself as the provider only at its very end.
		assertSame(server, Provider.PROVIDER);
		insert("GAAC", port, "Les Tomates");
		insert("PORT_DEPENDANT_PARAMS", "QUOTE_PART", port, "0.25");
		// Each entry is ACTEUR_ID, login and GRANTS; the password of each actor is "pw-" followed
		// by its login.
		String[][] acteurs = { { "1", "admin", "2" }, { "2", "root", "4" }, { "3", "membre", "1" }, { "4", "oubli", "1" } };
		for (String[] a : acteurs) {
			// insert names no columns, so every call must give a value for each column of the
			// table in schema order.
			insert("ACTEUR", Integer.valueOf(a[0]), a[1], "Nom" + a[0], "Prenom", sesame("pw-" + a[1]), "Rue", "1000",
					"Bruxelles", "02", "04", a[1] + "@example.org", "", 0L, Integer.valueOf(a[2]));
			insert("ACTEUR_PORT", Integer.valueOf(a[0]), port);
		}
		insert("BEID", 10, 2, port, "71070100123");
		long now = System.currentTimeMillis();
		// Each SEANCE row gets three timestamps relative to now, a status and the port.
		insert("SEANCE", 1, new Timestamp(now - DAY), new Timestamp(now + DAY), new Timestamp(now + 2 * DAY), "OPEN", port);
		insert("SEANCE", 2, new Timestamp(now - 9 * DAY), new Timestamp(now - 8 * DAY), new Timestamp(now - 7 * DAY), "OPEN", port);
		insert("SEANCE", 3, new Timestamp(now - DAY), new Timestamp(now + DAY), new Timestamp(now + 3 * DAY), "HID", port);
	}

	static String sesame(String pw) throws Exception {
		// Stored passwords are the first 16 characters of MD5.parseString applied to "Grenouille_"
		// plus the password, so later checks compare against the same form.
		return MD5.parseString("Grenouille_" + pw).substring(0, 16);
	}

	/**
	 * Builds one placeholder per value, e.g. three values give "insert into T values (?, ?, ?)",
	 * and binds them with setObject in order.
	 */
	static void insert(String table, Object... values) throws Exception {
		String marks = "?";
		for (int i = 1; i < values.length; i++) marks += ", ?";
		PreparedStatement statement = server.getConnection().prepareStatement("insert into " + table + " values (" + marks + ")");
		for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
		statement.execute();
		statement.close();
	}

	/**
	 * Returns the first column of the first row, or null when no row matches.
	 */
	static String column(String sql, Object key) throws Exception {
		PreparedStatement statement = server.getConnection().prepareStatement(sql);
		statement.setObject(1, key);
		ResultSet result = statement.executeQuery();
		return result.next() ? result.getString(1) : null;
	}

	@Test
	void identification() throws Exception {
		Identification admin = new Identification("localhost", port, new String[] { "admin", "pw-admin" });
		// GRANTS 2 is enough to be accepted as an administrator but not as root.
		assertFalse(admin.isRoot());
		assertEquals("Vous êtes identifié en tant qu'administrateur.", admin.getResponse());
		assertEquals("Les Tomates", admin.getGaacs().get(port));
		assertEquals("0.25", admin.getQuotePart());

		// The single-string constructor identifies by the number stored in the BEID row, and that
		// identity is expected to be root.
		Identification root = new Identification("localhost", port, "71070100123");
		assertTrue(root.isRoot());
		assertEquals("71070100123", root.getSession().getActeur().getNiss());
		assertTrue(root.getResponse().contains("ROOT"));

		// Two refusals are told apart by their messages: membre (GRANTS 1) fails on rights, and a
		// wrong password fails identification.
		IOException membre = assertThrows(IOException.class, () -> new Identification("localhost", port, new String[] { "membre", "pw-membre" }));
		assertTrue(membre.getMessage().startsWith("Vous ne disposez pas des droits"));
		IOException refused = assertThrows(IOException.class, () -> new Identification("localhost", port, new String[] { "admin", "faux" }));
		assertTrue(refused.getMessage().startsWith("Vous n'avez pu être identifié"));
	}

	@Test
	void firstRunWritesTheDefaultSettings() throws Exception {
		File settings = new File("com.jaltemex.server.Kernel.properties"), kept = new File("kept.properties");
		// The settings file is moved aside so Kernel finds none; finally deletes what Kernel wrote
		// and restores the original for the other tests.
		assertTrue(settings.renameTo(kept));
		try {
			assertEquals("password", new Kernel().getDNSPassword());
		} finally {
			settings.delete();
			kept.renameTo(settings);
		}
	}

	@Test
	void sessionAndSelfUpdate() throws Exception {
		Acteur logged = new Session(server.getConnection(), "membre", "pw-membre", port).getActeur();
		// The session is rebuilt from its id string plus 3, membre's ACTEUR_ID, while an unknown
		// session id yields no actor.
		Session session = new Session(server, new String[] { logged.getSessionId().toString(), "3" });
		assertEquals("membre", session.getActeur().getLogin());
		assertNull(new Session(server, new String[] { "12", "3" }).getActeur());

		Hashtable<String, String> params = new Hashtable<>();
		params.put("nom", "Dupont");
		params.put("cp", "1000");
		// Only nom and cp are passed, and only the NOM column is checked.
		session.getActeur().selfUpdate(params, server);
		assertEquals("Dupont", column("select NOM from ACTEUR where ACTEUR_ID = ?", 3));
	}

	@Test
	void seances() {
		Vector<Seances> visibles = Seances.load(server.getConnection(), port);
		// Seance 3 is HID, so the default load returns seances 1 and 2 with 1 first; passing true
		// includes hidden ones and puts 3 first.
		assertEquals(2, visibles.size());
		assertEquals(1, visibles.get(0).getSeanceId());
		assertEquals(3, Seances.load(server.getConnection(), port, true).get(0).getSeanceId());
		// Seance 2 is in the past and 3 is hidden, so only seance 1 counts as current; another
		// port has none.
		assertEquals(1, Seances.loadEnCours(server, port).getSeanceId());
		assertEquals(1, Seances.loadEnExploitation(server.getConnection(), port).getSeanceId());
		assertNull(Seances.loadEnCours(server, port + 1));
	}

	@Test
	void loadForRenewMailsTheNewSesame() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		mail.start();
		try {
			// The address is given in upper case, yet it matches the stored lower-case one, and
			// the mail goes to the stored form.
			assertEquals(1, Acteur.loadForRenew(server, "OUBLI@example.org", "10.0.0.1", port).size());
			MimeMessage[] messages = mail.getReceivedMessages();
			assertEquals(1, messages.length);
			assertEquals("oubli@example.org", messages[0].getAllRecipients()[0].toString());
			String body = messages[0].getContent().toString();
			assertTrue(body.contains("Les Tomates"));
			// The new 8-character password is cut from the body after "oubli / ", then its sesame
			// must equal the stored SESAME.
			String pw = body.replaceAll("(?s).*oubli / (\\w{8}).*", "$1");
			assertEquals(sesame(pw), column("select SESAME from ACTEUR where LOGIN = ?", "oubli"));
			GreenMail other = new GreenMail(new ServerSetup(25, "127.0.0.2", "smtp"));
			other.start();
			try {
				assertNull(new MailSender("127.0.0.2", "a@example.org", "A", "b@example.org", null, null, "Objet", "Texte").send());
				assertEquals(1, other.getReceivedMessages().length);
			} finally {
				other.stop();
			}
		} finally {
			mail.stop();
		}
	}

	@Test
	void dupliqueGivesEachCopyItsOwnPrixId() throws Exception {
		insert("PRIX", 9001, 11, 201, 5, new BigDecimal("2.50"), null, 1, null, null, port);
		insert("PRIX", 9002, 12, 201, 5, new BigDecimal("3.75"), null, 1, null, null, port);
		// Both prices of seance 201 are copied to seance 203, and each copy must get a new,
		// distinct PRIX_ID.
		assertTrue(Prix.duplique(server.getConnection(), 201, 203));
		ResultSet copies = server.getConnection().createStatement()
				.executeQuery("select PRIX_ID, PRODUIT_ID, PRIX from PRIX where SEANCE_ID = 203 order by PRODUIT_ID");
		assertTrue(copies.next());
		int first = copies.getInt(1);
		assertEquals(11, copies.getInt(2));
		// getString keeps the decimal's scale, so 2.50 reads back as "2.50".
		assertEquals("2.50", copies.getString(3));
		assertTrue(copies.next());
		assertNotEquals(first, copies.getInt(1));
		assertEquals(12, copies.getInt(2));
		assertEquals("3.75", copies.getString(3));
		assertFalse(copies.next());
	}

	@Test
	void jlyConnectsOverHttp() throws Exception {
		// Reads the GAAC row through the HTTP web server that Server started, rather than through
		// the file connection.
		Connection connection = JLY.connect("http://localhost:" + port);
		ResultSet result = connection.createStatement().executeQuery("select LIBELLE from GAAC");
		assertTrue(result.next());
		assertEquals("Les Tomates", result.getString(1));
		connection.close();
	}

	@Test
	void orders() throws Exception {
		insert("PRODUCTEUR", 30, "Ferme", "Rue 3", "4000", "Liège", "FERME", port);
		insert("PRODUIT", 31, "Tomates", "TOMATES", "", 0, port);
		insert("PRODUIT", 32, "Oeufs", "OEUFS", "", 7, port);
		insert("PRIX", 9101, 31, 1, 30, new BigDecimal("2.50"), new BigDecimal("6"), 0, new BigDecimal("0.5"), "BE", port);
		insert("PRIX", 9102, 32, 1, 30, new BigDecimal("1.20"), new BigDecimal("6"), 7, new BigDecimal("1"), "BE", port);
		Connection cnx = server.getConnection();
		// Registers an order for actor 3 in seance 1, as the later lookups by actor and by seance
		// show.
		Integer id = Commande.register(cnx, 1, 3, "10.0.0.2", port);
		Hashtable<Prix, Integer> lignes = new Hashtable<>();
		lignes.put(Prix.load(cnx, 9101, port), 3);
		lignes.put(Prix.load(cnx, 9102, port), 2);
		Vector<CommandeLigne> registered = CommandeLigne.register(cnx, id, lignes, port);
		// The same order on port + 1 must be visible only under that port.
		Integer other = Commande.register(cnx, 1, 3, "10.0.0.3", port + 1);

		Commande commande = Commande.loadCommande(cnx, id, port);
		assertEquals(3, commande.getActeurId());
		assertEquals(2, commande.getCommandeLignes().size());
		for (CommandeLigne ligne : registered) assertEquals(ligne.getPrixId(), CommandeLigne.load(cnx, id, ligne.getLigne(), port).getPrixId());
		assertEquals(id, Commande.loadCommande(cnx, 3, 1, port).getCommandeId());
		Vector<Commande> seance = Commande.loadSeance(cnx, 1, port);
		assertEquals(1, seance.size());
		assertEquals(id, seance.get(0).getCommandeId());
		Hashtable<Integer, CommandeLigne> parPrix = CommandeLigne.loadForActeur(cnx, 3, 1, port);
		assertEquals(3, parPrix.get(9101).getQuantiteOffset());
		// The expected values match price × quantity × the last decimal inserted in each PRIX row:
		// 2.50 × 3 × 0.5 = 3.75 and 1.20 × 2 × 1 = 2.40.
		assertEquals("3.75", parPrix.get(9101).getPrixCalcule().toString());
		assertEquals("2.40", parPrix.get(9102).getPrixCalcule().toString());
		assertNotNull(Commande.loadCommande(cnx, other, port + 1));
		assertNull(Commande.loadCommande(cnx, other, port));
	}

	@Test
	void catalogue() throws Exception {
		// A separate port keeps these rows out of the other tests' lists.
		int shop = port + 2;
		insert("PRODUCTEUR", 40, "Verger", "Rue 1", "5000", "Namur", "B", shop);
		insert("PRODUCTEUR", 41, "Moulin", "Rue 2", "6000", "Charleroi", "A", shop);
		insert("PRODUIT", 42, "Pommes", "POMMES", "Jonagold", 0, shop);
		insert("PRODUIT", 43, "Farine", "FARINE", "Épeautre", 7, shop);
		insert("PRIX", 9201, 42, 1, 40, new BigDecimal("4.00"), new BigDecimal("6"), 0, new BigDecimal("0.25"), "BE", shop);
		insert("PRIX", 9202, 43, 1, 41, new BigDecimal("2.10"), new BigDecimal("6"), 7, new BigDecimal("1"), "FR", shop);
		Connection cnx = server.getConnection();

		Producteur[] producteurs = Producteur.load(cnx, shop);
		// Moulin (id 41) comes before Verger (id 40), and Farine (43) before Pommes (42), so both
		// lists are sorted by name rather than by id.
		assertEquals("Moulin Verger", producteurs[0].getNom() + " " + producteurs[1].getNom());
		assertEquals("Namur", Producteur.load(cnx, 40, shop).getLocalite());
		Produit[] produits = Produit.load(cnx, shop);
		assertEquals("Farine Pommes", produits[0].getLibelle() + " " + produits[1].getLibelle());
		assertEquals("Jonagold", Produit.load(cnx, 42, shop).getDetail());
		assertNull(Produit.load(cnx, 99, shop));
		Vector<Prix> prix = Prix.loadSeance(cnx, 1, shop);
		assertEquals(2, prix.size());
		assertEquals("Farine Moulin FR", prix.get(0).getProduit().getLibelle() + " " + prix.get(0).getProducteur().getNom() + " " + prix.get(0).getOrigine());
		assertEquals("Pommes Verger 4.00", prix.get(1).getProduit().getLibelle() + " " + prix.get(1).getProducteur().getNom() + " " + prix.get(1).getPrix());
		// 4.00 × 3 × 0.25 gives 3.00, and the quantity 3 × 0.25 gives 0.750 with three decimals.
		assertEquals("3.00", Gestion.getPrix(prix.get(1), 3).toString());
		assertEquals("0.750", Gestion.getQuantite(prix.get(1), 3).toString());
		insert("PRIX", 9203, 42, 2, 40, new BigDecimal("1.15"), new BigDecimal("6"), 0, new BigDecimal("0.5"), "BE", shop);
		// 1.15 × 1 × 0.5 = 0.575, rounded to two decimals as 0.58.
		assertEquals("0.58", Gestion.getPrix(Prix.load(cnx, 9203, shop), 1).toString());
	}

	@Test
	void settings() throws Exception {
		Connection cnx = server.getConnection();
		// A missing key returns the default; writing the same key twice keeps a single row holding
		// the last value.
		assertEquals("défaut", Param.readParam(cnx, "TEST_CLEF", "défaut"));
		Param.writeParam(cnx, "TEST_CLEF", "un");
		Param.writeParam(cnx, "TEST_CLEF", "deux");
		assertEquals("deux", Param.readParam(cnx, "TEST_CLEF", "défaut"));
		assertEquals("1", column("select count(*) from PARAM where CLEF = ?", "TEST_CLEF"));
		// Values written for a port are separate from the global ones, and another port still gets
		// the default.
		Param.writeParam(cnx, "TEST_CLEF", port, "trois");
		Param.writeParam(cnx, "TEST_CLEF", port, "quatre");
		assertEquals("quatre", Param.readParam(cnx, "TEST_CLEF", port, "défaut"));
		assertEquals("défaut", Param.readParam(cnx, "TEST_CLEF", port + 1, "défaut"));

		CSS.setBodyBgColor(cnx, port, "#123456");
		CSS.setH1FontSize(cnx, port, "2.8");
		String template = "body{background:{#BODYBGCOLOR#}} table{background:{#TABLEBGCOLOR#}} h1{font-size:{#h1fs#}}";
		// Set values replace their placeholders and the font size gets "em" appended; on port + 1
		// every placeholder takes its default.
		assertEquals("body{background:#123456} table{background:#D0F090} h1{font-size:2.8em}", CSS.REPLACE(template, cnx, port));
		assertEquals("body{background:#C0E080} table{background:#D0F090} h1{font-size:2.4em}", CSS.REPLACE(template, cnx, port + 1));
	}
}
