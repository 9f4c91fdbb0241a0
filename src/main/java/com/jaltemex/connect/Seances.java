/*
 * Loads sessions of the SEANCE table for one port and exposes each as a table row. The three
 * static loaders each run a prepared query and build instances through the private ResultSet
 * constructor; two keep only the row with the latest ECHEANCE, the third returns every matching
 * row. Errors are printed and swallowed, so callers get null or a possibly empty Vector rather
 * than an exception. COLUMNS and FIELDS pair database columns with display labels by index.
 */
package com.jaltemex.connect;

import com.jaltemex.server.IProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JTable;

import tools.Trimestre;

public class Seances  {

	public static String[] COLUMNS = {"ECHEANCE", "DEBUT", "FIN", "STATUT"};

	public static String[] FIELDS = {"Échéance", "Début", "Fin", "Statut"};

	/**
	 * One width per column index, read by setColWidths; a table passed there can have at most
	 * twelve columns.
	 */
	private static int[] COLUMNWIDTHS = new int[] { 160, 160, 160, 48, 0, 0, 0, 0, 0, 0, 0, 0 };

	private Integer seanceId;
	private Timestamp dateEcheance, dateDebut, dateFin;
	private String statut;
	 
	/**
	 * Reads the row under the cursor, so next() must already have returned true; SEANCE_ID is cast
	 * to Integer, so the driver must return an Integer or null for it.
	 */
	private Seances(ResultSet resultSet) throws SQLException {
		this.statut = resultSet.getString("STATUT");
		this.dateDebut = resultSet.getTimestamp("DEBUT");
		this.dateFin = resultSet.getTimestamp("FIN");
		this.dateEcheance = resultSet.getTimestamp("ECHEANCE");
		this.seanceId = (Integer) resultSet.getObject("SEANCE_ID");
	}
	
	/**
	 * Returns the started, non-HID session with the latest ECHEANCE not earlier than the bound
	 * below, or null when none matches or the query fails.
	 */
	public static Seances loadEnExploitation(Connection connexion, int port) {
		String sql = "select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT"
			    +" from SEANCE"
			    +" where STATUT <> 'HID'"
			    +" and DEBUT <= CURRENT_TIMESTAMP"
			    +" and ECHEANCE >= ?"
			    +" and PORT = ?"
			    +" order by ECHEANCE desc ";
		Seances s = null;
		try {
			// Lower bound for ECHEANCE, built from Trimestre._ceJour() shifted by -1 through
			// plusJours, so a session whose due date fell the day before still counts.
			Timestamp hier = Trimestre.plusJours(Trimestre._ceJour(), -1);
		    PreparedStatement statement = connexion.prepareStatement(sql);
		    statement.setTimestamp(1, hier);
		    statement.setInt(2, port);
		    ResultSet resultSet =  statement.executeQuery();
			// Only the first row is kept; the descending order makes it the one with the latest
			// ECHEANCE.
			if (resultSet.next()) {
				try {
					s = new Seances(resultSet);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		    resultSet.close();
		    statement.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Same pattern on the provider's connection, but keeps only sessions whose DEBUT to FIN window
	 * contains the current time.
	 */
	public static Seances loadEnCours(IProvider provider, int port) {
		String sql = "select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT"
			    +" from SEANCE where STATUT <> 'HID'"
			    +" and PORT = ?"
			    +" and DEBUT <= CURRENT_TIMESTAMP"
			    +" and FIN >= CURRENT_TIMESTAMP"
			    +" order by ECHEANCE desc ";
		Seances s = null;
		try {
		    PreparedStatement statement = provider.getConnection().prepareStatement(sql);
		    statement.setInt(1, port);
		    ResultSet resultSet =  statement.executeQuery();
			if (resultSet.next()) {
				try {
					s = new Seances(resultSet);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		    resultSet.close();
		    statement.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	
	/**
	 * mourrus true selects only HID rows, false every other row; rows that fail to map are
	 * skipped, and on a query failure the rows gathered so far are returned, an empty Vector if it
	 * failed before reading.
	 */
	public static Vector<Seances> load(Connection connection, int port, boolean mourrus) {
		String sql =  "select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT" 
	    +" from SEANCE "
	    +(mourrus?"where STATUT = 'HID' ":"where STATUT <> 'HID' ");
		sql+= "and PORT = ? ";
		sql+= "order by ECHEANCE desc ";
		
		Vector<Seances> v = new Vector<Seances>();
		try {
		    PreparedStatement statement = connection.prepareStatement(sql);
		    statement.setInt(1, port);
		    ResultSet resultSet =  statement.executeQuery();
			while (resultSet.next()) {
				try {
					Seances s = new Seances(resultSet);
					v.addElement(s);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		    resultSet.close();
		    statement.close();
		    return v;
		} catch (Exception e) {
			e.printStackTrace();
			return v;
		}
	}

	public static Vector<Seances> load(Connection connection, int port)
	{
		String sql = 
				"select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT " +
				"from SEANCE " +
				"where STATUT <> 'HID' " +
				"and PORT = ? " +
				"order by ECHEANCE desc ";
		Vector<Seances> result = new Vector<Seances>();
		try
		{
			PreparedStatement statement = connection.prepareStatement(sql);
			statement.setInt(1, port);
			ResultSet rs = statement.executeQuery();
			
			while(rs.next())
			{
				try
				{	
					Seances s = new Seances(rs);
					result.addElement(s);
				}
				catch(SQLException e)
				{
					e.printStackTrace();
				}
			}
			rs.close();
			statement.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public Integer getSeanceId() {
		return seanceId;
	}

	public Timestamp getDateEcheance() {
		return dateEcheance;
	}

	public Timestamp getDateDebut() {
		return dateDebut;
	}

	public Timestamp getDateFin() {
		return dateFin;
	}

	public String getStatut() {
		return statut;
	}
	
	/**
	 * The first inner array holds the id, the second the displayed values in COLUMNS order.
	 */
	public Object[][] asLinkedDataModel() {
		return new Object[][] {
			{this.seanceId}, 
			{dateEcheance, dateDebut, dateFin, statut }
		};
	}
	
	/**
	 * Sets each column's preferred width from COLUMNWIDTHS and prints the total to standard
	 * output.
	 */
	public static void setColWidths(JTable table) {
		int tot=0;
		for (int c=0;c<table.getColumnCount();c++) {
			tot+=COLUMNWIDTHS[c];
			table.getColumnModel().getColumn(c).setPreferredWidth(COLUMNWIDTHS[c]);
		}	
		System.out.println(tot);
	}
}
