package com.jaltemex.server;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jaltemex.connect.Acteur;
import com.jaltemex.connect.JLY;
import com.jaltemex.connect.Prix;
import com.jaltemex.connect.Seances;
import com.jaltemex.connect.Session;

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

import tools.MD5;

class ServerTest {
	static Server server;
	static int port;
	static final long DAY = 24L * 3600 * 1000;

	@BeforeAll
	static void start() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		try (FileWriter settings = new FileWriter("com.jaltemex.server.Kernel.properties")) {
			settings.write("ROOT=" + Files.createTempDirectory("server") + "/\nDATABASE=test\nPORT=" + port
					+ "\nSMTP=127.0.0.1\nDNS=localhost\nCLASS.FORNAME=org.hsqldb.jdbcDriver\n");
		}
		server = new Server(new Kernel());
		assertSame(server, Provider.PROVIDER);
		insert("GAAC", port, "Les Tomates");
		insert("PORT_DEPENDANT_PARAMS", "QUOTE_PART", port, "0.25");
		String[][] acteurs = { { "1", "admin", "2" }, { "2", "root", "4" }, { "3", "membre", "1" }, { "4", "oubli", "1" } };
		for (String[] a : acteurs) {
			insert("ACTEUR", Integer.valueOf(a[0]), a[1], "Nom" + a[0], "Prenom", sesame("pw-" + a[1]), "Rue", "1000",
					"Bruxelles", "02", "04", a[1] + "@example.org", "", 0L, Integer.valueOf(a[2]));
			insert("ACTEUR_PORT", Integer.valueOf(a[0]), port);
		}
		insert("BEID", 10, 2, port, "71070100123");
		long now = System.currentTimeMillis();
		insert("SEANCE", 1, new Timestamp(now - DAY), new Timestamp(now + DAY), new Timestamp(now + 2 * DAY), "OPEN", port);
		insert("SEANCE", 2, new Timestamp(now - 9 * DAY), new Timestamp(now - 8 * DAY), new Timestamp(now - 7 * DAY), "OPEN", port);
		insert("SEANCE", 3, new Timestamp(now - DAY), new Timestamp(now + DAY), new Timestamp(now + 3 * DAY), "HID", port);
	}

	static String sesame(String pw) throws Exception {
		return MD5.parseString("Grenouille_" + pw).substring(0, 16);
	}

	static void insert(String table, Object... values) throws Exception {
		String marks = "?";
		for (int i = 1; i < values.length; i++) marks += ", ?";
		PreparedStatement statement = server.getConnection().prepareStatement("insert into " + table + " values (" + marks + ")");
		for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
		statement.execute();
		statement.close();
	}

	static String column(String sql, Object key) throws Exception {
		PreparedStatement statement = server.getConnection().prepareStatement(sql);
		statement.setObject(1, key);
		ResultSet result = statement.executeQuery();
		return result.next() ? result.getString(1) : null;
	}

	@Test
	void identification() throws Exception {
		Identification admin = new Identification("localhost", port, new String[] { "admin", "pw-admin" });
		assertFalse(admin.isRoot());
		assertEquals("Vous êtes identifié en tant qu'administrateur.", admin.getResponse());
		assertEquals("Les Tomates", admin.getGaacs().get(port));
		assertEquals("0.25", admin.getQuotePart());

		Identification root = new Identification("localhost", port, "71070100123");
		assertTrue(root.isRoot());
		assertEquals("71070100123", root.getSession().getActeur().getNiss());
		assertTrue(root.getResponse().contains("ROOT"));

		IOException membre = assertThrows(IOException.class, () -> new Identification("localhost", port, new String[] { "membre", "pw-membre" }));
		assertTrue(membre.getMessage().startsWith("Vous ne disposez pas des droits"));
		IOException refused = assertThrows(IOException.class, () -> new Identification("localhost", port, new String[] { "admin", "faux" }));
		assertTrue(refused.getMessage().startsWith("Vous n'avez pu être identifié"));
	}

	@Test
	void sessionAndSelfUpdate() throws Exception {
		Acteur logged = new Session(server.getConnection(), "membre", "pw-membre", port).getActeur();
		Session session = new Session(server, new String[] { logged.getSessionId().toString(), "3" });
		assertEquals("membre", session.getActeur().getLogin());
		assertNull(new Session(server, new String[] { "12", "3" }).getActeur());

		Hashtable<String, String> params = new Hashtable<>();
		params.put("nom", "Dupont");
		params.put("cp", "1000");
		session.getActeur().selfUpdate(params, server);
		assertEquals("Dupont", column("select NOM from ACTEUR where ACTEUR_ID = ?", 3));
	}

	@Test
	void seances() {
		Vector<Seances> visibles = Seances.load(server.getConnection(), port);
		assertEquals(2, visibles.size());
		assertEquals(1, visibles.get(0).getSeanceId());
		assertEquals(3, Seances.load(server.getConnection(), port, true).get(0).getSeanceId());
		assertEquals(1, Seances.loadEnCours(server, port).getSeanceId());
		assertEquals(1, Seances.loadEnExploitation(server.getConnection(), port).getSeanceId());
		assertNull(Seances.loadEnCours(server, port + 1));
	}

	@Test
	void loadForRenewMailsTheNewSesame() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		mail.start();
		try {
			assertEquals(1, Acteur.loadForRenew(server, "OUBLI@example.org", "10.0.0.1", port).size());
			MimeMessage[] messages = mail.getReceivedMessages();
			assertEquals(1, messages.length);
			assertEquals("oubli@example.org", messages[0].getAllRecipients()[0].toString());
			String body = messages[0].getContent().toString();
			assertTrue(body.contains("Les Tomates"));
			String pw = body.replaceAll("(?s).*oubli / (\\w{8}).*", "$1");
			assertEquals(sesame(pw), column("select SESAME from ACTEUR where LOGIN = ?", "oubli"));
		} finally {
			mail.stop();
		}
	}

	@Test
	void dupliqueGivesEachCopyItsOwnPrixId() throws Exception {
		insert("PRIX", 9001, 11, 201, 5, new BigDecimal("2.50"), null, 1, null, null, port);
		insert("PRIX", 9002, 12, 201, 5, new BigDecimal("3.75"), null, 1, null, null, port);
		assertTrue(Prix.duplique(server.getConnection(), 201, 203));
		ResultSet copies = server.getConnection().createStatement()
				.executeQuery("select PRIX_ID, PRODUIT_ID, PRIX from PRIX where SEANCE_ID = 203 order by PRODUIT_ID");
		assertTrue(copies.next());
		int first = copies.getInt(1);
		assertEquals(11, copies.getInt(2));
		assertEquals("2.50", copies.getString(3));
		assertTrue(copies.next());
		assertNotEquals(first, copies.getInt(1));
		assertEquals(12, copies.getInt(2));
		assertEquals("3.75", copies.getString(3));
		assertFalse(copies.next());
	}

	@Test
	void jlyConnectsOverHttp() throws Exception {
		Connection connection = JLY.connect("http://localhost:" + port);
		ResultSet result = connection.createStatement().executeQuery("select LIBELLE from GAAC");
		assertTrue(result.next());
		assertEquals("Les Tomates", result.getString(1));
		connection.close();
	}
}
