/*
 * Read-only name and postal address accessors, implemented here by Producteur.
 */
package com.jaltemex.connect;

public interface IActeur
{
	public String getNom ();
	public String getPrenom ();
	public String getRue ();
	public String getCp ();
	public String getLocalite ();
}
