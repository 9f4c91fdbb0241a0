package com.jaltemex.server;

import com.jaltemex.connect.Acteur;
import com.jaltemex.connect.Param;
import com.jaltemex.connect.RemoteConnection;
import com.jaltemex.connect.Session;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class Identification 
{
	/**
	 * connexion SQL
	 */
	private RemoteConnection connection;
	/**
	 * session, acteur identifié
	 */
	private Session session;
	/**
	 * identifié en tant que ROOT, sinon ADMIN
	 */
	private boolean root;
	
	/**
	 * message de bienvenue
	 */
	private String response;
	/**
	 * toutes les associations, tous les ports
	 */
	private Hashtable<Integer, String> gaacs;
	/**
	 * la quote part en cours
	 */
	private String quotePart;

	/**
	 * userPassword must have at least two elements: [0] is the user and [1] the password.
	 */
	public Identification(String ip, Integer port, String[] userPassword) throws IOException
	{
		try
		{
			connection = new RemoteConnection("http://" + ip + ":" + port);
		} 
		catch (SQLException e) {throw new IOException("Connexion impossible. Vérifiez votre connexion internet.");}
		// Session swallows its own errors, so a null acteur is the only sign of a failed login.
		session = new Session(connection, userPassword[0], userPassword[1], port);
		if(session.getActeur() == null)
		{
			try {connection.close();} catch (SQLException e) {}
			throw new IOException("Vous n\'avez pu être identifié. Vérifiez vos codes d'accès.");				
		}
		else
		{
			// admin tests a single bit, while root needs an exact match. Grants that combine the
			// ROOT value with any other bit give root false, and such an account passes only if
			// the ADMINISTRATOR bit is among them.
			boolean admin = (session.getActeur().getGrants() & Acteur.GRANT_ADMINISTRATOR) == Acteur.GRANT_ADMINISTRATOR;
			root = session.getActeur().getGrants() == Acteur.GRANT_ROOT;
			// renew runs before the rights check, so it also runs for accounts that are then
			// rejected.
			session.getActeur().renew(connection);
			if(!root && !admin)
			{
				try {connection.close();} catch (SQLException e) {}
				throw new IOException("Vous ne disposez pas des droits d\'aministration (ADMINISTRATOR 0x02, ROOT 0x04)");
			}
			else
			{
				if(root) response = "Vous êtes identifié en tant que ROOT. Vous pouvez administrer les utilisateurs.";
				else response = "Vous êtes identifié en tant qu\'administrateur.";
				
				// A later row with the same PORT replaces an earlier one. A PORT not returned as
				// Integer, or a null PORT or LIBELLE (Hashtable rejects nulls), throws inside the
				// try and becomes the IOException below.
				gaacs = new Hashtable<>();
				try
				{
					Statement statement = connection.createStatement();
					ResultSet rs = statement.executeQuery("select PORT, LIBELLE from GAAC");
					while(rs.next())
					{
						Integer prt = (Integer) rs.getObject("PORT");
						String lib = rs.getString("LIBELLE");
						gaacs.put(prt, lib);
					}
					rs.close();
					statement.close();
				}
				catch(Exception e) {throw new IOException("Erreur à la récupération des données. Relancez l'application.");}
				
				// "0.00" is passed to readParam as its default argument.
				quotePart = Param.readParam(connection, "QUOTE_PART", port, "0.00");
			}
		}
	}
	
	/**
	 * Follows the same flow as the user/password constructor, except that the niss is stored on
	 * the acteur before the rights are checked.
	 */
	public Identification(String ip, Integer port, String niss) throws IOException
	{
		try
		{
			connection = new RemoteConnection("http://" + ip + ":" + port);
		} 
		catch (SQLException e) {throw new IOException("Connexion impossible. Vérifiez votre connexion internet.");}
		session = new Session(connection, niss, port);
		if(session.getActeur() == null)
		{
			try {connection.close();} catch (SQLException e) {}
			throw new IOException("Vous n\'avez pu être identifié. Vérifiez vos codes d'accès.");				
		}
		else
		{
			session.getActeur().setNiss(niss);
			boolean admin = (session.getActeur().getGrants() & Acteur.GRANT_ADMINISTRATOR) == Acteur.GRANT_ADMINISTRATOR;
			root = session.getActeur().getGrants() == Acteur.GRANT_ROOT;
			session.getActeur().renew(connection);
			if(!root && !admin)
			{
				try {connection.close();} catch (SQLException e) {}
				throw new IOException("Vous ne disposez pas des droits d\'aministration (ADMINISTRATOR 0x02, ROOT 0x04)");
			}
			else
			{
				if(root) response = "Vous êtes identifié en tant que ROOT. Vous pouvez administrer les utilisateurs.";
				else response = "Vous êtes identifié en tant qu\'administrateur.";
				
				gaacs = new Hashtable<>();
				try
				{
					Statement statement = connection.createStatement();
					ResultSet rs = statement.executeQuery("select PORT, LIBELLE from GAAC");
					while(rs.next())
					{
						Integer prt = (Integer) rs.getObject("PORT");
						String lib = rs.getString("LIBELLE");
						gaacs.put(prt, lib);
					}
					rs.close();
					statement.close();
				}
				catch(Exception e) {throw new IOException("Erreur à la récupération des données. Relancez l'application.");}
				
				quotePart = Param.readParam(connection, "QUOTE_PART", port, "0.00");
			}
		}
	}

	/**
	 * Once a constructor returns normally, connection, session, response and gaacs have all been
	 * assigned.
	 */
	public RemoteConnection getConnection() {return connection;}
	public Session getSession() {return session;}
	public boolean isRoot() {return root;}
	public String getResponse() {return response;}
	public Hashtable<Integer, String> getGaacs() {return gaacs;}
	public String getQuotePart() {return quotePart;}
	
	
}
