/*
 * Loads RemoteDriver by name, then asks DriverManager for a connection to the given url.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JLY
{
	public static Connection connect (String url)
		throws ClassNotFoundException, SQLException
	{
		Class.forName ("com.jaltemex.connect.RemoteDriver");
		return DriverManager.getConnection (url);
	}
}
