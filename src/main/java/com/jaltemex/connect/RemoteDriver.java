/*
 * Registers itself with DriverManager once, when the class is initialized, and opens a
 * RemoteConnection for any URL that java.net.URL can parse. Its version numbers are read from
 * Provider.VERSION, and several entry points print the call to standard output.
 */
package com.jaltemex.connect;

import com.jaltemex.server.Provider;

import java.net.URL;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class RemoteDriver implements Driver 
{
	/**
	 * The static initializer runs init once, on class load (for example through Class.forName), so
	 * the driver is registered before any instance is requested.
	 */
	static boolean registered = init();
	private static boolean init()
	{
		try
		{
			DriverManager.registerDriver(new RemoteDriver());
		}
		catch(SQLException e)
		{
			
		}
		return true;
	}
	public RemoteDriver()
	{
		
	}
	public boolean acceptsURL(String url) throws SQLException 
	{
		try
		{
			System.out.println("acceptsURL:" + url);
			// any well-formed URL is accepted
			new URL(url);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	public Connection connect(String url, Properties info) throws SQLException
	{
		System.out.println("connect:" + url + "; properties.size=" + info.size());
		
		// Returning null for a rejected URL lets DriverManager move on to the next registered
		// driver.
		if (!acceptsURL(url)) return null;
		return new RemoteConnection(url);
	}
	public int getMajorVersion() 
	{
		// With VERSION = {1,12,278}, this returns 1 and getMinorVersion returns 12.
		return Provider.VERSION[0];
	}
	public int getMinorVersion()
	{
		return Provider.VERSION[1];
	}
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException 
	{
		System.out.println("getPropertyInfo:");
		return new DriverPropertyInfo[0];
	}
	public boolean jdbcCompliant() 
	{
		return true;
	}
	public Logger getParentLogger() throws SQLFeatureNotSupportedException 
	{
		return null;
	}
}
