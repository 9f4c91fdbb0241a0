/*
 * Holds the Acteur identified for a caller and a flag saying whether a stored session was resumed.
 * Each constructor loads the acteur in its own way: from user and password, from a niss, or from a
 * session id and acteur id through an IProvider. Only the last one sets enCours to true. The first
 * two leave it false whether they succeed or fail. Any failure leaves the acteur null, and callers
 * such as Identification test exactly that.
 */
package com.jaltemex.connect;

import com.jaltemex.server.IProvider;

import java.sql.Connection;

public class Session 
{	
	private Acteur acteur;
	private boolean enCours;
	
	public Session(Connection connection, String paramUser, String paramPassword, int port)
	{
		loadWithUser(connection, paramUser, paramPassword, port);
	}
	
	public Session(Connection connection, String niss, int port)
	{
		loadWithNiss(connection, niss, port);
	}
	
	/**
	 * sessionActeur[0] holds the session id and [1] the acteur id, both as decimal text. A
	 * non-numeric value throws NumberFormatException, which is caught below and leaves acteur
	 * null.
	 */
	public Session(IProvider provider, String[] sessionActeur)
	{		
		String paramSession = sessionActeur[0];
		String paramActeur = sessionActeur[1];
		acteur = null;
		enCours = false;
		if((paramSession != null) && (paramActeur != null))
		{
			try
			{
				Long sessionId = new Long(paramSession);
				Integer acteurId = new Integer(paramActeur);
				acteur = Acteur.load(provider.getConnection(), acteurId, sessionId);
				enCours = true;
				System.out.println("Acteur chargé sess");
			}
			catch(Exception e)
			{
				enCours = false;
				e.printStackTrace();
			}
		}
	}
	
	private void loadWithUser(Connection connection, String paramUser, String paramPassword, int port)
	{
		// When either credential is null nothing is loaded, so acteur keeps its default null.
		if((paramUser != null) && (paramPassword != null))
		{
			try
			{
				acteur = Acteur.loadUserSesame(connection, paramUser, paramPassword, port);
				enCours = false;
			}
			catch(Exception e)
			{
				enCours = false;
				acteur = null;
				e.printStackTrace();
			}
		}
	}
	
	private void loadWithNiss(Connection connection, String niss, int port)
	{
		if(niss != null)
		{
			try
			{
				acteur = Acteur.loadNiss(connection, niss, port);
				enCours = false;
			}
			catch(Exception e)
			{
				enCours = false;
				acteur = null;
				e.printStackTrace();
			}
		}
	}
	
	public Acteur getActeur() {return acteur;}
	
	public boolean isEnCours() {return enCours;}

}
