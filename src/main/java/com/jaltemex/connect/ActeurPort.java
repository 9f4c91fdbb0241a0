/*
 * Holds the port numbers linked to one acteur id in the ACTEUR_PORT table. An instance is built
 * either from a database query or from values the caller supplies. The static ports method reads
 * the whole table in one pass and groups every port under its acteur id, for callers that want all
 * acteurs in memory.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class ActeurPort
{
    // --------------------------------------------
    private Integer             acteurId;
    private Vector<Integer>     ports   ;
    
    // --------------------------------------------
    // Constructeur construction par base de données
    public ActeurPort(Connection connexion, Integer acteurId) throws SQLException
    {
        this.acteurId = acteurId;
        this.ports    = new Vector<Integer>();
        
        // Each matching row adds one port, in the order the database returns them, and is also
        // echoed to standard output. An acteur with no rows keeps an empty vector, never null.
        String sql = "select PORT from ACTEUR_PORT where ACTEUR_ID = ?";
        
        PreparedStatement prp = connexion.prepareStatement(sql);
        
        prp.setObject(1, this.acteurId);
        
        ResultSet res = prp.executeQuery();

        while (res.next())
        {
            ports.addElement((Integer)res.getObject("PORT"));
            System.out.println("ACTEUR.PORT " + res.getObject("PORT"));
        }
        
        res.close();
        
        prp.close();
    }
    
    
    /**
     * Stores the caller's vector reference itself, so later changes to that vector show through
     * getPorts.
     */
    public ActeurPort(Integer acteurId, Vector<Integer> ports)
    {
        this.acteurId = acteurId;
        this.ports    = ports;
    }
    

    // -------------------------------------------
    public Integer                getActeurId() { return acteurId    ; }
    public Vector<Integer>        getPorts  () { return ports   ; }
    
    // Introduction en mémoire ----------------------
    public static Hashtable<Integer, Vector<Integer>> ports( Connection connexion ) throws SQLException
    {
        Hashtable<Integer, Vector<Integer>> ports = new Hashtable<Integer, Vector<Integer>>();
        
        String     sql = "select ACTEUR_ID, PORT from ACTEUR_PORT ";
        
        Statement  sta = connexion.createStatement();
        
        ResultSet  res = sta.executeQuery(sql);

        while (res.next())
        {
            Integer acteurId = (Integer)res.getObject("ACTEUR_ID");
            Integer port     = (Integer)res.getObject("PORT");
            
            // A vector is created on an acteur's first row and later rows append to it, so rows
            // (5, 3) and (5, 7) give 5 -> [3, 7]. Acteurs without rows are absent from the table.
            // A null ACTEUR_ID would make the Hashtable lookup throw NullPointerException.
            if (ports.get(acteurId) == null)
            {
                Vector<Integer> w = new Vector<Integer>();
                w.add(port);
                ports.put(acteurId, w);
            }
            else
            {
                ports.get(acteurId).add(port);
            }
        }
        
        return ports;
    }



    /**
     * Only the class name and the ports vector are printed; the acteur id is left out.
     */
    @Override
    public String toString()
    {
        String s = this.getClass().getName() +
                   "{" + 
                   ports + "}";
        
        return s;
    }
}
