/*
 * A java.sql.Connection to the database that the server serves over HTTP at url, e.g.
 * http://127.0.0.1:8080, through HSQLDB's own HTTP protocol.
 */
package com.jaltemex.connect;

import java.sql.SQLException;

import org.hsqldb.DatabaseURL;
import org.hsqldb.jdbc.JDBCConnection;
import org.hsqldb.persist.HsqlProperties;

public class RemoteConnection extends JDBCConnection
{
	public RemoteConnection(String url) throws SQLException
	{
		super(properties(url));
	}

	private static HsqlProperties properties(String url) throws SQLException
	{
		HsqlProperties properties = DatabaseURL.parseURL("jdbc:hsqldb:" + url, true, false);
		if (properties == null) throw new SQLException("URL invalide : " + url);
		properties.setProperty("user", "SA");
		properties.setProperty("password", "");
		return properties;
	}
}
