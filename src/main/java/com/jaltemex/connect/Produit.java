/*
 * Holds a product's label, search key, detail and default sales unit, either read from PRODUIT per
 * port or built directly, and shapes it into a Swing table row. The ResultSet constructor is
 * shared by the load methods here and by Prix, which supplies the same column names from its join.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;

import tools.Gestion;

public class Produit
{
	public static String [] COLUMNS =
		{"Libellé", "Détail", "Unité par défaut"};
	public static String [] FIELDS =
		{"LIBELLE", "DETAIL", "UNITE_VENTE"};
	/**
	 * Widths by column index; setColWidths requires at most eight table columns.
	 */
	private static int [] COLUMNWIDTHS =
		{160, 256, 160, 0, 0, 0, 0, 0};

	private String libelle;
	private String clefRecherche;
	private Integer produitId;
	private String detail;
	private Integer uniteVente;
	/**
	 * Builds a product from given values without touching the database.
	 */
	public Produit
		(String libelle, String clef,
		 Integer produitId, String detail, Integer unite)
	{
		this.libelle = libelle;
		this.clefRecherche = clef;
		this.produitId = produitId;
		this.detail = detail;
		this.uniteVente = unite;
	}
	protected Produit (ResultSet from)
		throws SQLException
	{
		produitId = (Integer)from.getObject ("PRODUIT_ID");
		libelle = from.getString ("LIBELLE");
		clefRecherche = from.getString ("CLEF_RECHERCHE");
		detail = from.getString ("DETAIL");
		uniteVente = (Integer)from.getObject ("UNITE_VENTE");
	}

	/**
	 * Returns null when no product has that id in that port.
	 */
	public static Produit load (Connection cnx, Object produitId, int port)
		throws SQLException
	{
		PreparedStatement prepared = cnx.prepareStatement
			("select PRODUIT_ID, LIBELLE, CLEF_RECHERCHE, DETAIL,"
			 + " UNITE_VENTE"
			 + " from PRODUIT where PRODUIT_ID = ? and PORT = ?"
			 );
		prepared.setObject (1, produitId);
		prepared.setInt (2, port);
		ResultSet from = prepared.executeQuery ();
		Produit produit = null;
		if (from.next ())
		{
			produit = new Produit (from);
		}
		from.close ();
		prepared.close ();
		return produit;
	}
 
	/**
	 * Returns the port's products ordered by CLEF_RECHERCHE, or an empty array when there is none.
	 */
	public static Produit [] load (Connection cnx, int port)
		throws SQLException
	{
		String sql = 
			"select PRODUIT_ID, LIBELLE, CLEF_RECHERCHE, DETAIL,"
			 + " UNITE_VENTE"
			 + " from PRODUIT where PORT = ?"
			 + " order by CLEF_RECHERCHE"
			;
		
		PreparedStatement prepared = cnx.prepareStatement (sql);
		prepared.setInt (1, port);
		ResultSet from = prepared.executeQuery ();
		Vector<Produit> vector = new Vector<Produit> ();
		while (from.next ())
		{
			vector.addElement (new Produit (from));
		}
		from.close ();
		prepared.close ();
		return vector.toArray (new Produit [0]);
	}
	public String getLibelle ()	{	return libelle;	}
	public String getClefRecherche () {	return clefRecherche;	}
	public Integer getProduitId () {	return produitId;	}
	public String getDetail () {	return detail;	}
	public Integer getUniteVente () {	return uniteVente;	}
	/**
	 * The first row holds only the id. The second shows libelle, detail and the unit name found by
	 * indexing Gestion.UNITES with uniteVente, which must be non-null and in range.
	 */
	public Object[][] asLinkedDataModel ()
	{
		return new Object[][]
				{
					{produitId},
					{
						libelle,
						detail,
						Gestion.UNITES [uniteVente.intValue ()]
					}
				};
	}
	/**
	 * Prints the summed widths, e.g. 576 for the three listed columns.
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
}
