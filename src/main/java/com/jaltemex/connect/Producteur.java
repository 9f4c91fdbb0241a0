/*
 * Holds a producer's label and address, loaded per port, and exposes them through IActeur and as a
 * Swing table row. Both load methods alias LIBELLE to PLIBELLE, the name the constructor reads.
 * This lets the same constructor also work on the Prix join, where both product and producer have
 * a LIBELLE.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;

public class Producteur implements IActeur
{
	public static String [] COLUMNS =
		{"Libellé", "Rue", "CP", "Localite"};
	public static String [] FIELDS =
		{"LIBELLE", "ADRESSE", "CP", "LOCALITE"};
	/**
	 * Preferred widths by column index; setColWidths requires the table to have at most nine
	 * columns.
	 */
	private static int [] COLUMNWIDTHS =
		{160, 256, 64, 160, 0, 0, 0, 0, 0};
	
	private Integer producteurId;
	private String libelle;
	private String adresse;
	private String cp;
	private String localite;
	protected Producteur (ResultSet from)
		throws SQLException
	{
		producteurId = (Integer)from.getObject ("PRODUCTEUR_ID");
		libelle = from.getString ("PLIBELLE");
		adresse = from.getString ("ADRESSE");
		cp = from.getString ("CP");
		localite = from.getString ("LOCALITE");
	}

	/**
	 * Returns null when no producer matches both the id and the port.
	 */
	public static Producteur load
		(Connection cnx, Object producteurId, int port)
		throws SQLException
	{
		PreparedStatement prepared = cnx.prepareStatement
			("select PRODUCTEUR_ID,"
			 + " LIBELLE PLIBELLE,"
			 + " ADRESSE, CP, LOCALITE"
			 + " from PRODUCTEUR where PRODUCTEUR_ID = ? and PORT = ? "
			 );
		prepared.setObject (1, producteurId);
		prepared.setInt (2, port);
		ResultSet from = prepared.executeQuery ();
		Producteur producteur = null;
		if (from.next ())
		{
			producteur = new Producteur (from);
		}
		from.close ();
		prepared.close ();
		return producteur;
	}
 
	/**
	 * Returns every producer of the port ordered by search key, or an empty array when there is
	 * none.
	 */
	public static Producteur [] load (Connection cnx, int port)
		throws SQLException
	{
		String sql = 
			"select PRODUCTEUR_ID,"
			 + " LIBELLE PLIBELLE,"
			 + " ADRESSE, CP, LOCALITE"
			 + " from PRODUCTEUR where PORT = ? "
			 + " order by CLEF_RECHERCHE"
			;
		
		PreparedStatement prepared = cnx.prepareStatement (sql);
		prepared.setInt (1, port);
		ResultSet from = prepared.executeQuery ();
		Vector<Producteur> vector  = new Vector<Producteur> ();
		while (from.next ())
		{
			vector.addElement (new Producteur (from));
		}
		from.close ();
		prepared.close ();
		return vector.toArray (new Producteur [0]);
	}
	public Integer getProducteurId () {	return producteurId;	}
	public String getNom ()
	{
		return libelle;
	}
	public String getRue ()
	{
		return adresse;
	}
	public String getCp ()
	{
		return cp;
	}
	public String getLocalite ()
	{
		return localite;
	}
	/**
	 * The first row holds only the id, and the second the values in COLUMNS order.
	 */
	public Object[][] asLinkedDataModel ()
	{
		return new Object[][]
				{
					{producteurId},
					{
						libelle,
						adresse,
						cp,
						localite
					}
				};
	}
	/**
	 * Prints the sum of the widths applied, e.g. 640 for the four listed columns.
	 */
	public static void setColWidths (JTable table)
	{
		int tot = 0;
		for (int c = 0; c < table.getColumnCount (); c++)
		{
			tot += COLUMNWIDTHS [c];
			table.getColumnModel ().getColumn (c).setPreferredWidth
				(COLUMNWIDTHS [c]);
		}
		System.out.println (tot);
	}

	/**
	 * No first-name column is read, so this always returns an empty string.
	 */
	@Override
	public String getPrenom ()
	{
		return "";
	}
}
