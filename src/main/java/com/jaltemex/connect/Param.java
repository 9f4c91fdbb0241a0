/*
 * Reads and writes string settings stored as key/value rows, either in PARAM or, per port, in
 * PORT_DEPENDANT_PARAMS. Reads return null when no row matches, and the overloads taking a default
 * substitute it. Writes replace a row by deleting it and then inserting it.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Param
{
	public static final String PARAM_NOM_GAAC = "GROUPE";
	
	/**
	 * Returns the VALEUR of the first matching row, or null if there is none. An SQLException is
	 * swallowed and also yields null.
	 */
	public static String readParam (Connection cnx, String key)
	{
		String retour = null;
		try
		{
			String sql = 
				"select VALEUR from PARAM where CLEF = ?";
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			ResultSet resultSet = prepared.executeQuery ();
			if (resultSet.next ())
			{
				retour = resultSet.getString ("VALEUR");
			}
			resultSet.close ();
			prepared.close ();
		}
		catch (SQLException exn)
		{
		}
		return retour;
	}
	public static String readParam (Connection cnx, String key, int port)
	{
		String retour = null;
		try
		{
			String sql = 
				"select VALEUR from PORT_DEPENDANT_PARAMS"
				+ " where CLEF = ? and PORT = ? ";
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			prepared.setInt (2, port);
			ResultSet resultSet = prepared.executeQuery ();
			if (resultSet.next ())
			{
				retour = resultSet.getString ("VALEUR");
			}
			resultSet.close ();
			prepared.close ();
		}
		catch (SQLException exn)
		{
		}
		return retour;
	}
	/**
	 * Falls back to defaut both when no row exists and when the lookup throws.
	 */
	public static String readParam
		(Connection cnx, String key, String defaut)
	{
		try
		{
			String retour = readParam (cnx, key);
			if (retour == null)	retour = defaut;
			return retour;
		}
		catch (Exception exn)
		{
			return defaut;
		}
	}
	public static String readParam
		(Connection cnx, String key, int port, String defaut)
	{
		String retour = readParam (cnx, key, port);
		if (retour == null)	retour = defaut;
		return retour;
	}
	/**
	 * Deleting before inserting keeps at most one row per key written here. If the insert fails
	 * after the delete, the key is left with no row. Any failure is rethrown as
	 * IllegalArgumentException carrying the original exception's class name and message.
	 */
	public static void writeParam
		(Connection cnx, String key, String valeur)
	{
		try
		{
			String sql = "delete from PARAM where CLEF = ?";
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			prepared.execute ();
			prepared.close ();
			sql = "insert into PARAM (CLEF, VALEUR) values (?, ?)";
			prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			prepared.setString (2, valeur);
			prepared.execute ();
			prepared.close ();
		}
		catch (Exception exn)
		{
			throw new IllegalArgumentException
				(exn.getClass().getName() + " " + exn.getMessage ());
		}
	}
	/**
	 * Uses the same delete-then-insert replacement as the PARAM version, scoped to the key and
	 * port pair. The stack trace is also printed before rethrowing.
	 */
	public static void writeParam
		(Connection cnx, String key, int port, String valeur)
	{
		try
		{
			String sql =
				"delete from PORT_DEPENDANT_PARAMS"
				+ " where CLEF = ? and PORT = ?";
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			prepared.setInt (2, port);
			prepared.execute ();
			prepared.close ();
			sql =
				"insert into PORT_DEPENDANT_PARAMS"
				+ " (CLEF, PORT, VALEUR) values (?, ?, ?)";
			prepared = cnx.prepareStatement (sql);
			prepared.setString (1, key);
			prepared.setInt (2, port);
			prepared.setString (3, valeur);
			prepared.execute ();
			prepared.close ();
		}
		catch (Exception exn)
		{
			exn.printStackTrace ();
			throw new IllegalArgumentException
				(exn.getClass().getName() + " " + exn.getMessage ());
		}
	}
	/**
	 * Builds the per-port key, e.g. port 7 gives QUOTE_PART_7.
	 */
	public static final String PARAM_QUOTE_PART (int port)
	{
		return "QUOTE_PART_" + port;
	}
}
