/*
 * The server: reads Kernel's settings, opens the database DATABASE under ROOT (running schema.sql
 * when it is new), serves it over HTTP on PORT and on each port of PORTS with HSQLDB's web server,
 * so that RemoteConnection("http://ip:port") reaches it, and provides the connection and the
 * settings to the connect classes as Provider.PROVIDER.
 */
package com.jaltemex.server;

import com.jaltemex.connect.Param;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import org.hsqldb.server.WebServer;

/**
 * Holds the connection opened in the constructor and passes it, with Kernel's settings, to callers
 * of the provider methods, while the web servers started below open the same database file by its
 * path.
 */
public class Server implements IProvider
{
	private Kernel kernel;
	private Connection connection;

	/**
	 * Steps run in a fixed order: load the driver, open the file database, create the schema if
	 * needed, start one WebServer per port, and only then publish this object as
	 * Provider.PROVIDER, so the provider is never set when an earlier step has thrown.
	 */
	public Server(Kernel kernel) throws Exception
	{
		this.kernel = kernel;
		Class.forName(kernel.getClassForName());
		// ROOT and DATABASE are joined with no separator, so ROOT must end with a slash, e.g.
		// ROOT=/data/ and DATABASE=test give file:/data/test.
		String path = "file:" + kernel.getRoot() + kernel.getDatabase();
		connection = DriverManager.getConnection("jdbc:hsqldb:" + path, "SA", "");
		// Only table ACTEUR is checked: when it exists, schema.sql is skipped entirely.
		if(!connection.getMetaData().getTables(null, null, "ACTEUR", null).next())
		{
			InputStream schema = Server.class.getResourceAsStream("schema.sql");
			// The delimiter is a semicolon followed by any whitespace, so each token passed to
			// execute is one statement without its terminator or the blank lines after it.
			Scanner scanner = new Scanner(schema, "UTF-8").useDelimiter(";\\s*");
			Statement statement = connection.createStatement();
			while(scanner.hasNext()) statement.execute(scanner.next());
			statement.close();
		}
		// PORT always comes first and PORTS is appended after a space when set, e.g. PORT=8080 and
		// PORTS=8081,8082 give "8080 8081,8082", which the split below turns into 8080, 8081 and
		// 8082.
		String ports = kernel.getPort() + (kernel.getPorts() == null ? "" : " " + kernel.getPorts());
		// Entries may be separated by any run of commas, semicolons or spaces; a non-numeric entry
		// makes parseInt throw, ending the constructor after the earlier ports have already
		// started.
		for(String port : ports.trim().split("[,; ]+"))
		{
			WebServer server = new WebServer();
			// A null log writer keeps the web server from writing its log output.
			server.setLogWriter(null);
			// Slot 0 with the empty alias is the default database, so a URL of just host and port,
			// as RemoteConnection uses, reaches it.
			server.setDatabaseName(0, "");
			server.setDatabasePath(0, path);
			server.setPort(Integer.parseInt(port));
			server.start();
			doLog("Serving " + path + " on port " + port);
		}
		Provider.PROVIDER = this;
	}

	public static void main(String[] args) throws Exception
	{
		new Server(new Kernel());
	}

	public Connection getConnection() {return connection;}
	public void doLog(String s) {System.out.println(s);}
	public String getDNS() {return kernel.getDNS();}
	public String getPort() {return kernel.getPort();}
	public String getSmtp() {return kernel.getSmtp();}
	/**
	 * The server side never has an identification and returns null.
	 */
	public Identification getIdentification() {return null;}

	/**
	 * Returns LIBELLE for the GAAC row of this port, or null when no row matches or the query
	 * fails; a failure is only logged.
	 */
	public String getAssociation(int port)
	{
		try
		{
			PreparedStatement statement = connection.prepareStatement("select LIBELLE from GAAC where PORT = ?");
			statement.setInt(1, port);
			ResultSet result = statement.executeQuery();
			// If several rows share the port, only the first one returned is used.
			String libelle = result.next() ? result.getString("LIBELLE") : null;
			result.close();
			statement.close();
			return libelle;
		}
		catch(SQLException e)
		{
			doLog(e.getClass().getName() + " " + e.getMessage());
			return null;
		}
	}

	public BigDecimal getQuotePart(int port)
	{
		// Reads QUOTE_PART for this port with "0.00" as the default; a stored value that is not a
		// decimal number makes the BigDecimal constructor throw NumberFormatException.
		return new BigDecimal(Param.readParam(connection, "QUOTE_PART", port, "0.00"));
	}
}
