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

public class Seances 
{
	public static String[] COLUMNS = {
		"ECHEANCE",
		"DEBUT",
		"FIN",
		"STATUT"
		};
	public static String[] FIELDS = {
		"Échéance",
		"Début",
		"Fin",
		"Statut"
	};
	private static int[] COLUMNWIDTHS = {
		160,
		160,
		160,
		48,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};
	
	private Integer seanceId;
	private Timestamp dateEcheance;
	private Timestamp dateDebut;
	private Timestamp dateFin;
	private String statut;
	

	private Seances(ResultSet rs) throws SQLException
	{
		statut = rs.getString("STATUT");
		dateDebut = rs.getTimestamp("DEBUT");
		dateFin = rs.getTimestamp("FIN");
		dateEcheance = rs.getTimestamp("ECHEANCE");
		seanceId = (Integer) rs.getObject("SEANCE_ID");
	}
	/**
	 * load "seance en exploitation"<br>
	 * retourne la séance débutée dont l'échéance, au plus tôt hier, est la plus tardive
	 */
	public static Seances loadEnExploitation(Connection connexion, int port)
	{
		String sql = 
			"select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT " +
			"from SEANCE " +
			"where STATUT <> 'HID' " +
			"and DEBUT <= 'now' " +
			"and ECHEANCE >= ? " +
			"and PORT = ? " +
			"order by ECHEANCE desc ";
		
		Seances s = null;		
		try
		{
			Timestamp hier = Trimestre.plusJours(Trimestre._ceJour(), -1);
			PreparedStatement statement = connexion.prepareStatement(sql);
			statement.setTimestamp(1, hier);
			statement.setInt(2, port);
			ResultSet rs = statement.executeQuery();
			
			if(rs.next())
			{
				try
				{	
					s = new Seances(rs);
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
		return s;
	}	
	/**
	 * load "seance en cours"<br>
	 * retourne la séance débutée et non terminée dont l'échéance est la plus tardive
	 */
	public static Seances loadEnCours(IProvider provider, int port)
	{		
		String sql = 
			"select SEANCE_ID, DEBUT, FIN, ECHEANCE, STATUT " +
			"from SEANCE " +
			"where STATUT <> 'HID' " +
			"and PORT = ? " +
			"and DEBUT <= 'now' " +
			"and FIN >= 'now' " +
			"order by ECHEANCE desc ";	
		
		Seances s = null;
		try
		{
			PreparedStatement statement = provider.getConnection().prepareStatement(sql);
			statement.setInt(1, port);
			ResultSet rs = statement.executeQuery();
			
			if(rs.next())
			{
				try
				{	
					s = new Seances(rs);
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
		return s;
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

	public Integer getSeanceId() {return seanceId;}
	public Timestamp getDateEcheance() {return dateEcheance;}
	public Timestamp getDateDebut() {return dateDebut;}
	public Timestamp getDateFin() {return dateFin;}
	public String getStatut() {return statut;}
	
	public Object[][] asLinkedDataModel()
	{
		return new Object[][] {{seanceId}, {dateEcheance, dateDebut, dateFin, statut}};
	}
	public static void setColWidths(JTable table)
	{
		int tot = 0;
		for(int c=0; c<table.getColumnCount(); c++)
		{
			tot += COLUMNWIDTHS[c];
			table.getColumnModel().getColumn(c).setPreferredWidth(COLUMNWIDTHS[c]);
		}
		System.out.println(tot);
	}
}
