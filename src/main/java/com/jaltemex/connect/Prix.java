/*
 * Holds one price row of a session, joined with its product, producer and session dates, and
 * shapes it into a Swing table row. load and loadSeance run the same four-table join, filtered by
 * price id or by session and always by port. Each Prix is built from the current row, and the
 * constructor also builds the nested Produit and Producteur from that same row. The query must
 * therefore supply their columns as well. Static helpers copy every price of one session into
 * another and delete a price along with its order lines.
 */
package com.jaltemex.connect;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JTable;

import tools.Gestion;

public class Prix 
{
	/**
	 * COLUMNS holds the header labels and FIELDS the matching column names, index for index, in
	 * the order of the second row of asLinkedDataModel.
	 */
	public static String [] COLUMNS =
		{"Producteur",
		 "Libellé", "Prix", "TVA", "Unité", "Tranche", "Origine"};
	public static String [] FIELDS =
		{"PRODUCTEUR",
		 "LIBELLE", "PRIX", "TVA", "UNITE", "TRANCHE", "ORIGINE"};
	/**
	 * Preferred widths by table column index. setColWidths requires the table to have at most 12
	 * columns; the trailing zeros cover columns beyond the seven shown.
	 */
	private static int [] COLUMNWIDTHS =
		{160, 160, 80, 64, 96, 64, 64, 0, 0, 0, 0, 0};
	
	private Integer prixId;
	private Integer seanceId;
	private Timestamp dateSeance;
	private Timestamp dateDebut;
	private Timestamp dateFin;
	private Integer produitId;
	private Integer producteurId;
	private BigDecimal prix;
	private BigDecimal tva;
	private Integer unite;
	private BigDecimal tranche;
	private String origine;
	private Produit produit;
	private Producteur producteur;

	/**
	 * Reads the aliases the load queries define (DATE_ECHEANCE, DATE_DEBUT, DATE_FIN, PLIBELLE),
	 * so any other query feeding it must use the same names. The Integer casts expect the driver
	 * to return Integer for those columns, and a SQL null yields null.
	 */
	private Prix (ResultSet from)
		throws SQLException
	{
		produitId = (Integer)from.getObject ("PRODUIT_ID");
		producteurId = (Integer)from.getObject ("PRODUCTEUR_ID");
		seanceId = (Integer)from.getObject ("SEANCE_ID");
		dateSeance = from.getTimestamp ("DATE_ECHEANCE");
		dateDebut = from.getTimestamp ("DATE_DEBUT");
		dateFin = from.getTimestamp ("DATE_FIN");
		prixId = (Integer)from.getObject ("PRIX_ID");
		prix = from.getBigDecimal ("PRIX");
		tva = from.getBigDecimal ("TVA");
		unite = (Integer)from.getObject ("UNITE");
		tranche = from.getBigDecimal ("TRANCHE");
		origine = from.getString ("ORIGINE");

		produit = new Produit (from);
		producteur = new Producteur (from);
	}
	/**
	 * Returns null when no price matches both the id and the port.
	 */
	public static Prix load (Connection cnx, Object prixId, int port)
		throws SQLException
	{
		PreparedStatement prepared = cnx.prepareStatement
			("select PRIX.PRODUIT_ID, PRIX.PRIX_ID, PRIX.PRODUCTEUR_ID,"
			 + " PRIX.SEANCE_ID,"
			 + "   SEANCE.DEBUT DATE_DEBUT, SEANCE.FIN DATE_FIN,"
			 + " SEANCE.ECHEANCE DATE_ECHEANCE,"
			 + "   PRIX.TVA, PRIX.PRIX, PRIX.UNITE, PRIX.TRANCHE,"
			 + " PRIX.ORIGINE,"
			 + "   PRODUIT.LIBELLE, PRODUIT.CLEF_RECHERCHE,"
			 + " PRODUIT.DETAIL, PRODUIT.UNITE_VENTE,"
			 + "  PRODUCTEUR.LIBELLE PLIBELLE,"
			 + " PRODUCTEUR.ADRESSE, PRODUCTEUR.CP, PRODUCTEUR.LOCALITE"
			 + " from PRIX, PRODUIT, PRODUCTEUR, SEANCE"
			 + " where PRIX.PRIX_ID = ? and PRIX.PORT = ?"
			 + " and PRIX.PRODUIT_ID = PRODUIT.PRODUIT_ID"
			 + " and PRIX.SEANCE_ID = SEANCE.SEANCE_ID"
			 + " and PRIX.PRODUCTEUR_ID = PRODUCTEUR.PRODUCTEUR_ID "
			 );
		prepared.setObject (1, prixId);
		prepared.setInt (2, port);
		ResultSet from = prepared.executeQuery ();
		Prix prix = null;
		if (from.next ())
		{
			prix = new Prix (from);
		}
		from.close ();
		prepared.close ();
		return prix;
	}

	/**
	 * Returns an empty vector when the session has no prices for that port. Rows come ordered by
	 * producer search key, then by product search key.
	 */
	public static Vector<Prix> loadSeance (Connection cnx, Integer seanceId, int port)
		throws SQLException
	{
		String sql = 
			"select PRIX.PRODUIT_ID, PRIX.PRIX_ID, PRIX.PRODUCTEUR_ID,"
			 + " PRIX.SEANCE_ID,"
			 + "   SEANCE.DEBUT DATE_DEBUT, SEANCE.FIN DATE_FIN,"
			 + " SEANCE.ECHEANCE DATE_ECHEANCE,"
			 + "   PRIX.TVA, PRIX.PRIX, PRIX.UNITE, PRIX.TRANCHE,"
			 + " PRIX.ORIGINE,"
			 + "   PRODUIT.LIBELLE, PRODUIT.CLEF_RECHERCHE,"
			 + " PRODUIT.DETAIL, PRODUIT.UNITE_VENTE,"
			 + "  PRODUCTEUR.LIBELLE PLIBELLE,"
			 + " PRODUCTEUR.ADRESSE, PRODUCTEUR.CP, PRODUCTEUR.LOCALITE"
			 + " from PRIX, PRODUIT, PRODUCTEUR, SEANCE"
			 + " where PRIX.SEANCE_ID = ? and PRIX.PORT = ?"
			 + " and PRIX.PRODUIT_ID = PRODUIT.PRODUIT_ID"
			 + " and PRIX.SEANCE_ID = SEANCE.SEANCE_ID"
			 + " and PRIX.PRODUCTEUR_ID = PRODUCTEUR.PRODUCTEUR_ID"
		 + " order by PRODUCTEUR.CLEF_RECHERCHE, PRODUIT.CLEF_RECHERCHE "
			;
		
		PreparedStatement prepared = cnx.prepareStatement (sql);
		prepared.setObject (1, seanceId);
		prepared.setInt (2, port);
		ResultSet from = prepared.executeQuery ();
		Vector<Prix> vector = new Vector<Prix> ();
		while (from.next ())
		{
			vector.addElement (new Prix (from));
		}
		from.close ();
		prepared.close ();
		return vector;
	}
	public Produit getProduit ()
	{
		return produit;
	}
	public Producteur getProducteur ()
	{
		return producteur;
	}
	public Integer getProduitId () {	return produitId;	}
	public Integer getProducteurId () {	return producteurId;	}
	public Integer getSeanceId () {	return seanceId;	}
	public Integer getPrixId () {	return prixId;	}
	public Timestamp getDateDebut () {	return dateDebut;	}
	public Timestamp getDateFin () {	return dateFin;	}
	public BigDecimal getPrix () {	return prix;	}
	public BigDecimal getTva () {	return tva;	}
	public BigDecimal getTranche () {	return tranche;	}
	public Timestamp getDateSeance () {	return dateSeance;	}
	public String getOrigine () {	return origine;	}
	public Integer getUnite () {	return unite;	}
	/**
	 * Returns two rows: the price id alone, then the displayed values in COLUMNS order. prix and
	 * tva are rounded half up to two decimals, e.g. 3.455 becomes 3.46 and 1.5 becomes 1.50. unite
	 * indexes Gestion.UNITES, so prix, tva and unite must be non-null.
	 */
	public Object[][] asLinkedDataModel ()
	{
		return new Object[][]
				{
					{prixId},
					{
						producteur.getNom (),
						produit.getLibelle (),
						prix.setScale (2, BigDecimal.ROUND_HALF_UP),
						tva.setScale (2, BigDecimal.ROUND_HALF_UP),
						Gestion.UNITES [unite.intValue ()],
						tranche,
						origine
					}
				};
	}
	/**
	 * Sets each column's preferred width and prints their sum, e.g. 688 for the seven listed
	 * columns.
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
	 * Copies every price of session from into session to, keeping product, producer, values and
	 * port. Each copy takes its PRIX_ID from the NEXT column of GET_GENERATEUR_COMMUN. The first
	 * placeholder is the target session and the second the source. On any exception it prints the
	 * trace and returns false.
	 */
	public static boolean duplique
		(Connection cnx, Integer from, Integer to)
	{
		String sql =
			"insert into PRIX (PRIX_ID, PRODUIT_ID, SEANCE_ID, PRODUCTEUR_ID,"
			+ " PRIX, TVA, UNITE, TRANCHE, ORIGINE, PORT)"
			+ " select (select NEXT from GET_GENERATEUR_COMMUN),"
			+ " PRODUIT_ID, ?, PRODUCTEUR_ID,"
			+ " PRIX, TVA, UNITE, TRANCHE, ORIGINE, PORT"
			+ " from PRIX where SEANCE_ID = ?"
			;
		try
		{
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setObject (1, to);
			prepared.setObject (2, from);
			prepared.execute ();
			prepared.close ();
			return true;
		}
		catch (Exception exn)
		{
			exn.printStackTrace ();
			return false;
		}
	}
	public static void remove (Connection cnx, Integer prixId, int port)
	{
		// Order lines go first. Each of the three deletes has its own try, so a failure in one
		// still lets the later ones run.
		String sql =
			"delete from COMMANDE_LIGNE where PRIX_ID = ? and PORT = ?";
		try
		{
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setObject (1, prixId);
			prepared.setInt (2, port);
			prepared.execute ();
			prepared.close ();
		}
		catch (Exception exn)
		{
			exn.printStackTrace ();
		}
		// removes the orders left without any line
		sql =
			"delete from COMMANDE where COMMANDE.PORT = ? and ( "
			+ " (select count(*) "
			+ "   from COMMANDE_LIGNE "
			+ "   where COMMANDE_LIGNE.COMMANDE_ID = COMMANDE.COMMANDE_ID "
			+ "   and  COMMANDE_LIGNE.PORT = COMMANDE.PORT) = 0)"
			;
		try
		{
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setInt (1, port);
			prepared.execute ();
			prepared.close ();
		}
		catch (Exception exn)
		{
			exn.printStackTrace ();
		}
		// The price row itself is deleted last, after the lines that refer to it.
		sql =
			"delete from PRIX where PRIX_ID = ? and PORT = ?";
		try
		{
			PreparedStatement prepared = cnx.prepareStatement (sql);
			prepared.setObject (1, prixId);
			prepared.setInt (2, port);
			prepared.execute ();
			prepared.close ();
		}
		catch (Exception exn)
		{
			exn.printStackTrace ();
		}
	}
	/**
	 * Looks up unite in Gestion.DETAILS, so unite must be non-null and a valid index.
	 */
	public boolean isDetaillable ()
	{
		return Gestion.DETAILS [unite.intValue ()];
	}
}
