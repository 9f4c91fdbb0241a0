/*
 * Runs the com.jaltemex.connect.HSQLDB main twice in a child JVM, each time copying Firebird rows
 * into the HSQLDB database under /jly/databases/BioShare and checking the copied rows, so the
 * second run must replace rather than add. Before that, it writes Kernel settings with a free port
 * and starts a Server so the HSQLDB database and its schema exist. It then shuts that database
 * down so the child process can open the files.
 */
package com.jaltemex.connect;

import static org.junit.jupiter.api.Assertions.*;

import com.jaltemex.server.Kernel;
import com.jaltemex.server.Server;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Needs the Firebird server of .ci/run, with /jly/databases/BioShare.fdb and its tables. */
class MigrationTest {
	@Test
	void copiesFirebirdIntoHsqldbAndReplacesOnRerun() throws Exception {
		// The ServerSocket only picks a free port number and is closed before Server binds to it.
		try (ServerSocket socket = new ServerSocket(0); FileWriter settings = new FileWriter("com.jaltemex.server.Kernel.properties")) {
			settings.write("ROOT=/jly/databases/BioShare/\nDATABASE=BioShare\nPORT=" + socket.getLocalPort() + "\n");
		}
		Connection created = new Server(new Kernel()).getConnection();
		created.createStatement().execute("SHUTDOWN");

		Connection firebird = Firebird.connect("/jly/databases/BioShare.fdb");
		Statement statement = firebird.createStatement();
		// Emptying both Firebird tables first makes the expected counts exact: three ACTEUR rows
		// and one SEANCE row.
		statement.execute("delete from ACTEUR");
		statement.execute("delete from SEANCE");
		PreparedStatement acteur = firebird.prepareStatement("insert into ACTEUR (ACTEUR_ID, LOGIN, NOM, GRANTS) values (?, ?, ?, ?)");
		for (int i = 1; i <= 3; i++) {
			acteur.setInt(1, i);
			acteur.setString(2, "login" + i);
			acteur.setString(3, "Nom " + i);
			acteur.setInt(4, i);
			acteur.execute();
		}
		statement.execute("insert into SEANCE (SEANCE_ID, DEBUT, STATUT, PORT) values (7, timestamp '2024-03-01 10:00:00', 'OPEN', 8080)");
		firebird.close();

		for (int run = 0; run < 2; run++) {
			ProcessBuilder java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), "com.jaltemex.connect.HSQLDB");
			// Child output and errors go to migration.log; an exit code other than 0 fails the
			// test.
			Process process = java.redirectErrorStream(true).redirectOutput(new File("migration.log")).start();
			assertEquals(0, process.waitFor());

			// This is the same path the Server opened, ROOT followed by DATABASE.
			Connection hsqldb = HSQLDB.connect("/jly/databases/BioShare");
			ResultSet rows = hsqldb.createStatement().executeQuery("select ACTEUR_ID, LOGIN, NOM, GRANTS from ACTEUR order by ACTEUR_ID");
			for (int i = 1; i <= 3; i++) {
				assertTrue(rows.next());
				assertEquals(i, rows.getInt("ACTEUR_ID"));
				assertEquals("Nom " + i, rows.getString("NOM"));
				assertEquals(i, rows.getInt("GRANTS"));
			}
			assertFalse(rows.next());
			ResultSet seance = hsqldb.createStatement().executeQuery("select count(*), max(DEBUT) from SEANCE");
			seance.next();
			assertEquals(1, seance.getInt(1));
			// Timestamp.toString prints a zero fraction as ".0", so this checks that DEBUT was
			// copied unchanged to the second.
			assertEquals("2024-03-01 10:00:00.0", seance.getTimestamp(2).toString());
			hsqldb.createStatement().execute("SHUTDOWN");
		}
	}
}
