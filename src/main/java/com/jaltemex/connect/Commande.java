/*
 * Loads and creates order headers in the COMMANDE table, and every query also filters on a port
 * value. The loaders build a header from the current result row, then fill its lines through
 * CommandeLigne.load with the same connection and port, so a returned order comes with its lines.
 * register replaces an acteur's order for a seance: it deletes the old lines and header, takes a
 * new id from GET_GENERATEUR_COMMUN and inserts a fresh header, leaving the lines to be written
 * separately. The read methods print SQL errors and return null or a partly filled vector.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

public class Commande
{
    private Integer                  commandeId;
    private Timestamp                dateCommande;
    private Integer                  acteurId;
    private Integer                 seanceId;
    private String                   ip;
    /**
     * Stays null until setCommandeLignes runs; each loader calls it right after building the
     * header.
     */
    private Vector<CommandeLigne>  commandeLignes;
    
    // ------------------------------------------------------------------------
    private Commande(ResultSet res) throws SQLException
    {
        // Reads only the current row, so the caller must already have called next() and selected
        // these five columns. The Integer casts on getObject keep SQL NULL as null and assume the
        // driver returns Integer for these columns.
        commandeId   = (Integer)res.getObject("COMMANDE_ID");
        acteurId     = (Integer)res.getObject("ACTEUR_ID");
        ip           = res.getString ("IP");
        dateCommande = res.getTimestamp("DATE_COMMANDE");
        seanceId     = (Integer)res.getObject("SEANCE_ID");
    }
    
    // ------------------------------------------------------
    public Vector<CommandeLigne> getCommandeLignes() { return commandeLignes; }
    
    /**
     * The port passed here must be the one the header was loaded with, because lines are filtered
     * by PORT as well.
     */
    private void setCommandeLignes(Connection connection, int port)
    {
        commandeLignes = CommandeLigne.load(connection, commandeId, port);
    }
    
    public Integer getCommandeId() { return commandeId ; }

    public Integer getSeanceId  () { return seanceId   ; }

    public Timestamp getDateCommande() { return dateCommande; }

    public Integer  getActeurId  () { return acteurId  ; }

    public String   getIp        () { return ip        ; }

    // -------------------------------------------------------
    public static Commande loadCommande(Connection connection, Integer commandeId, int port)
    {
        // Looks up one order by id within a port; when no row matches, the result is null.
        String sql = 
        "select COMMANDE_ID, DATE_COMMANDE, ACTEUR_ID, SEANCE_ID, IP " +
        "from COMMANDE " + 
        "where COMMANDE_ID = ? and PORT = ? ";
        
        Commande commande = null;

        try
        {
            PreparedStatement prp = connection.prepareStatement(sql);

            prp.setObject(1, commandeId);
            
            prp.setInt(2, port);

            ResultSet res = prp.executeQuery();

            // Only the first row is used; any further matching rows are ignored.
            if (res.next())
            {
                commande = new Commande(res);
            }
            
            res.close();
            prp.close();
            
            // Lines are fetched once the header statement is closed, and only when a header was
            // found.
            if (commande != null) commande.setCommandeLignes(connection, port);
        }
        catch (SQLException sqle) 
        {
            sqle.printStackTrace();
            // On an SQL error any partly built order is dropped and null is returned, the same
            // result as when no order exists.
            commande = null;
        }
        
        return commande;
    }
    
// ---------------------------------------------------------------------------
    public static Commande loadCommande(Connection connection, Integer acteurId, Integer seanceId, int port)
    {
        // Finds the order of one acteur for one seance and port. register deletes any earlier one
        // before inserting, and if several exist only the first row returned is used.
        String sql = 
        "select COMMANDE_ID, DATE_COMMANDE, ACTEUR_ID, SEANCE_ID, IP " +
        "from COMMANDE " + 
        "where ACTEUR_ID = ? and SEANCE_ID = ? and PORT = ? ";
        
        Commande commande = null;

        try
        {
            PreparedStatement prp = connection.prepareStatement(sql);

            prp.setObject(1, acteurId);
            prp.setObject(2, seanceId);
            
            prp.setInt(3, port);

            ResultSet res = prp.executeQuery();

            if (res.next())
            {
                commande = new Commande(res);
            }
            
            res.close();
            prp.close();
            
            if (commande != null) commande.setCommandeLignes(connection, port);
        }
        catch (SQLException sqle) 
        {
            sqle.printStackTrace();
            commande = null;
        }
        
        return commande;
    }
    
    
//-------------------------------------------------------------------------
    public static Vector<Commande> loadSeance(Connection connection, Integer seanceId, int port)
    {
        // Returns every order of the seance sorted by DATE_COMMANDE. Each order's lines are read
        // by a further query while this result set is still open.
        String sql = 
        "select COMMANDE_ID, DATE_COMMANDE, ACTEUR_ID, IP, SEANCE_ID " +
        "from COMMANDE " +
        "where SEANCE_ID = ? and PORT = ? " + 
        "order by DATE_COMMANDE ";

        Vector<Commande> v = new Vector<Commande>();
        
        try
        {
            PreparedStatement prp = connection.prepareStatement(sql);
            
            prp.setObject(1, seanceId);
            
            prp.setInt(2, port);

            ResultSet res = prp.executeQuery();

            while (res.next())
            {
                Commande commande = new Commande(res);
                commande.setCommandeLignes(connection, port);
                
                v.addElement(commande);
            }
            
            res.close();
            prp.close();
        }
        catch (SQLException sqle) 
        {
            // Orders read before the error are still returned, so an empty or short vector may
            // also mean a failure.
            sqle.printStackTrace();
        }
        
        return v;
    }

// ------------------------------------------------------------------------------
    public static Integer register(Connection connexion,
                                    Integer    seanceId,          // FK
                                    Integer    acteurId,          // Fk
                                    String     ip,
                               int         port )
     {
        // Lines are deleted before headers because the line delete finds its rows through the
        // COMMANDE subquery. With the headers gone first, that subquery would match nothing.
        try
        {
            String sql =  "delete from COMMANDE_LIGNE where COMMANDE_ID in " +
                          "(select COMMANDE_ID from COMMANDE where ACTEUR_ID = ? and SEANCE_ID = ? and PORT = ?) and PORT = ? ";
            
            PreparedStatement prp = connexion.prepareStatement(sql);
            
            prp.setObject    (1, acteurId );
            prp.setObject    (2, seanceId );
            
            prp.setInt       (3, port     );
            
            // The port is bound twice: once in the subquery on COMMANDE and once on COMMANDE_LIGNE
            // itself.
            prp.setInt       (4, port     );
            
            prp.execute();
            
            prp.close();
            
            // ---------------------------------------------
            String sql1 = "delete from COMMANDE where ACTEUR_ID = ? and SEANCE_ID = ? and PORT = ?";
            
            PreparedStatement prp1 = connexion.prepareStatement(sql1);
            
            prp1.setObject(1, acteurId );
            prp1.setObject(2, seanceId );
            
            prp1.setInt(3, port);
            
            prp1.execute();
            
            prp1.close();
            
            // generateur de clé ---------------------------------------------------
            String sql2 = "select NEXT from GET_GENERATEUR_COMMUN ";
            
            // The new id is the NEXT column of the first row from GET_GENERATEUR_COMMUN. If no row
            // comes back, commandeId stays null and the insert below receives a null id.
            Statement  sta = connexion.createStatement();
            
            ResultSet  res = sta.executeQuery(sql2); 

            Integer commandeId = null;
            
            if (res.next())
            {
                commandeId = (Integer)res.getObject("NEXT");             
            }
               
            res.close();

            sta.close();
            
            // ----------------------------

            String sql3 = "insert into COMMANDE (ACTEUR_ID, SEANCE_ID, COMMANDE_ID, DATE_COMMANDE, IP, PORT) " +
                          "values (?, ?, ?, ?, ?, ?)";
            
            PreparedStatement prp3 = connexion.prepareStatement(sql3);
            
            prp3.setObject   (1, acteurId   );
            prp3.setObject   (2, seanceId );
            prp3.setObject   (3, commandeId    );
            // The order date is taken from this JVM's clock, not from the database server.
            prp3.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            prp3.setString   (5, ip         );
            
            prp3.setInt      (6, port       );

            prp3.execute();
            prp3.close();
            
            // --------------------------------------------
            return commandeId;
        }
        catch(Exception e)
        {
            // Any failure, including one after the deletes have run, prints the trace and returns
            // null. Nothing here commits or rolls back, so what stays in the database follows the
            // connection's transaction mode.
            e.printStackTrace();
            
            return null;
        }
    }
}
