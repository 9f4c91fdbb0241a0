/*
 * Represents one line of an order in COMMANDE_LIGNE: a price id, a quantity offset and a computed
 * total, with every query filtered by PORT as Commande does. Lines are read one at a time, per
 * order, per acteur and seance keyed by price id, or for all acteurs of a seance through
 * synthetise, which also moves an optional Swing progress bar. register writes the lines of a
 * newly registered order from a map of Prix to requested quantity, computing each total with
 * Gestion.getPrix, and returns the same lines as objects. The linked Prix is loaded on the first
 * getPrix call and then cached.
 */
package com.jaltemex.connect;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JProgressBar;

import tools.Gestion;

public class CommandeLigne 
{
    private Integer    commandeId      ;
    private Integer    ligne           ;
    private Integer    prixId          ;
    private Integer    quantiteOffset  ;
    private BigDecimal prixCalcule     ;
    
    /**
     * Cached Prix, null until getPrix succeeds. clone does not copy it, so a copy loads it again.
     */
    private Prix       prix            ;
    
     // -----------------------------------------------------------------------
     @Override
     public String toString()
     {
         // The prix part shows null until getPrix has loaded it.
         String s = this.getClass().getName() +
                    "{" + 
                    "commandeId:"     + commandeId     + "; " + 
                    "ligne:"          + ligne          + "; " + 
                    "prixId:"         + prixId         + "; " + 
                    "quantiteOffset:" + quantiteOffset + "; " + 
                    "prixCalcule:"    + prixCalcule    + "; " + 
                    "prix:"           + prix           + "}";
         return s;
     }

     
     // ------------------------------------------------------------
     @Override
     public CommandeLigne clone()
     {
         // Builds a new line from the five stored values and does not call super.clone(), so the
         // class needs no Cloneable marker.
         return new CommandeLigne(commandeId,
                                  ligne,
                                  prixId,
                                  quantiteOffset,
                                  prixCalcule);
     }
     
     
     // -----------------------------------------------------------------------
     public Integer getCommandeId    () { return commandeId    ; }
     public Integer getLigne         () { return ligne         ; }
     public Integer getPrixId        () { return prixId        ; }
     public Integer getQuantiteOffset() { return quantiteOffset; }
     public BigDecimal    getPrixCalcule   () { return prixCalcule   ; }
    
     public Prix getPrix(Connection connexion, int port)
     { 
         try 
         {
             // The first call loads the Prix for this line's prixId and the given port; later
             // calls return the cached object whatever port they pass. A failed load is printed
             // and leaves prix null, so the next call tries again.
             if (prix == null)
             {
                 this.prix = Prix.load(connexion, this.getPrixId(), port);
             }
         }
         catch(Exception e)
         {
             e.printStackTrace();
         }
         return prix;
     }
     
     
     
     // -------------------------------------------------------
     private CommandeLigne(ResultSet res) throws SQLException
     {
         // Reads the current row; the id and offset columns come through getObject, so SQL NULL
         // becomes null rather than 0.
         this((Integer)res.getObject("COMMANDE_ID"),
              (Integer)res.getObject("LIGNE"),
              (Integer)res.getObject("PRIX_ID"),
              (Integer)res.getObject("QUANTITE_OFFSET"),
              res.getBigDecimal("PRIX_CALCULE"));
     }
     
     
     private CommandeLigne(Integer    commandeId,
                           Integer    ligne,
                           Integer    prixId,
                           Integer    quantiteOffset,
                           BigDecimal prixCalcule)
     {
         this.commandeId     = commandeId    ;
         this.ligne          = ligne         ;
         this.prixId         = prixId        ;
         this.quantiteOffset = quantiteOffset;
         this.prixCalcule    = prixCalcule   ;
     }


     // ----------------------------------------------------
     public static CommandeLigne load(Connection connection, Integer commandeId, Integer ligne, int port)
     {
         // Fetches one line by order id, line number and port. A missing row or an SQL error
         // returns null.
         String sql = 
         "select COMMANDE_ID, LIGNE, PRIX_ID, QUANTITE_OFFSET, PRIX_CALCULE " + 
         "from COMMANDE_LIGNE " +
         "where COMMANDE_ID = ? and LIGNE = ? and PORT = ?";

         CommandeLigne commandeLigne = null;
         
         try
         {
             PreparedStatement prp = connection.prepareStatement(sql);

             prp.setObject(1, commandeId);
             prp.setObject(2, ligne     );
             
             prp.setInt(3, port);

             ResultSet res = prp.executeQuery();

             if (res.next())
             {
                 commandeLigne = new CommandeLigne(res);
             }
             
             res.close();
             prp.close();
         }
         catch (SQLException sqle) 
         {
             sqle.printStackTrace();
             commandeLigne = null;
         }
         
         return commandeLigne;
     }

// -----------------------------------------------------------------------------------     
     public static Hashtable<Integer,CommandeLigne> loadForActeur(Connection connection, Integer acteurId, Integer seanceId, int port) throws SQLException
     {
         // With no seance given, an empty table is returned without querying.
         Hashtable<Integer,CommandeLigne> h = new Hashtable<Integer,CommandeLigne>();
         // -------------------------------------------
         if (seanceId == null) return h; 
         
         // -------------------------------------------
         // On filtre le résultat pour avoir les lignes d'un acteur/commande (carnet de commande)
         String sql = 
         "select COMMANDE_LIGNE.COMMANDE_ID, COMMANDE_LIGNE.LIGNE, COMMANDE_LIGNE.PRIX_ID, " +
         "COMMANDE_LIGNE.QUANTITE_OFFSET, COMMANDE_LIGNE.PRIX_CALCULE " +
         "from COMMANDE_LIGNE, COMMANDE " + 
         "where COMMANDE.SEANCE_ID = ? and COMMANDE_LIGNE.COMMANDE_ID = COMMANDE.COMMANDE_ID and " +
         "COMMANDE.ACTEUR_ID = ? and COMMANDE.PORT = ? and COMMANDE_LIGNE.PORT = ? " +
         "order by COMMANDE_LIGNE.LIGNE ";
         
         // The join keeps only the lines of the given acteur's order in that seance, with the port
         // bound for both tables. Unlike the other loaders, SQL errors here are thrown to the
         // caller.
         PreparedStatement prp = connection.prepareStatement(sql);
         
         prp.setObject(1, seanceId);
         prp.setObject(2, acteurId);
         
         prp.setInt(3, port);
         prp.setInt(4, port);
         
         
         ResultSet res = prp.executeQuery();
         
         while (res.next())
         {
             CommandeLigne ligne = new CommandeLigne(res);
             
             h.put(ligne.getPrixId(), ligne);
         }
         
         res.close();
         
         prp.close();

         return h;
     }
          
     
// ----------------------------------------
     public static Vector<CommandeLigne> load(Connection connection, Integer commandeId, int port)
     {
         // Returns one order's lines sorted by LIGNE; Commande uses this to fill its lines.
         String sql = 
         "select COMMANDE_ID, LIGNE, PRIX_ID, QUANTITE_OFFSET, PRIX_CALCULE " + 
         "from COMMANDE_LIGNE " + 
         "where COMMANDE_ID = ? and PORT = ? " +
         "order by LIGNE ";
         
         CommandeLigne commandeLigne = null;
         
         Vector<CommandeLigne> v = new Vector<CommandeLigne>();
     
         try
         {
             PreparedStatement prp = connection.prepareStatement(sql);
             
             prp.setObject(1, commandeId);
             prp.setInt   (2, port);
     
             ResultSet res = prp.executeQuery();
     
             while(res.next())
             {
                // A row that fails to convert, for instance on a failed Integer cast, is printed
                // and skipped so the remaining lines still load.
                try
                {
                    commandeLigne = new CommandeLigne(res);
                    
                    v.addElement(commandeLigne);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
             }
                        
             res.close();
             
             prp.close();
         }
         catch (SQLException sqle) 
         {
             // On a query error the vector is returned as filled so far, possibly empty.
             sqle.printStackTrace();
         }
         
         return v;
     }
      
// -----------------------------------------------------
     public static Hashtable<Acteur, Vector<CommandeLigne>> synthetise(Connection connection, 
                                                                       JProgressBar bar,
                                                                       int port,
                                                                       Integer seanceId /* peut être null */ ) throws SQLException
    {
        // With no seance given, the one returned by Seances.loadEnExploitation for this port is
        // used. When there is none, the id falls back to 0, which is still passed to
        // Acteur.loadConcernes.
        if (seanceId == null)
        {
            Seances seance = Seances.loadEnExploitation(connection, port);
            
            seanceId = new Integer(0);
            
            if (seance != null)
            {
                seanceId = seance.getSeanceId();
                
                System.out.println("SEANCE échéant à " + seance.getDateEcheance());
            }
        }
        
        // The bar is set to 5 once the seance is known and to 10 after the acteurs load, then
        // rises to 90 over the acteurs.
        if (bar != null) bar.setValue(5);
        
        // Each concerned acteur maps to the order id whose lines are read below.
        Hashtable<Acteur, Integer> acteurs = Acteur.loadConcernes(connection, seanceId);

        if (bar != null) bar.setValue(10);
        
        int size = acteurs.size();
        int step = 0;
        
        Hashtable<Acteur, Vector<CommandeLigne>> h = new Hashtable<Acteur, Vector<CommandeLigne>>();
        
        // --------------------------------------------------
        Enumeration<Acteur> enumeration = acteurs.keys();
        
        while(enumeration.hasMoreElements())
        {
            Acteur acteur = enumeration.nextElement();
            
            step++;
            
            Integer commandeId = acteurs.get(acteur);
            // -----------------------------------------------
             
            Vector<CommandeLigne> commandeLignes = new Vector<CommandeLigne>();
            
            // One statement is prepared and closed per acteur. An acteur whose order has no lines
            // still gets an empty vector, and an SQL error aborts the whole call.
            String sql = 
            "select COMMANDE_LIGNE.COMMANDE_ID, COMMANDE_LIGNE.LIGNE, COMMANDE_LIGNE.PRIX_ID, " + 
            "      COMMANDE_LIGNE.QUANTITE_OFFSET, COMMANDE_LIGNE.PRIX_CALCULE " +
            "from COMMANDE_LIGNE where COMMANDE_ID = ? and PORT = ? " +
            "order by LIGNE ";
            
            PreparedStatement prp = connection.prepareStatement(sql  );
            
            prp.setObject(1, commandeId);
            prp.setInt   (2, port);
            
            ResultSet     res     = prp.executeQuery();
            
            while(res.next())
            {
                CommandeLigne ligne = new CommandeLigne(res);
                
                commandeLignes.addElement(ligne);
            }
            
            res.close();
            
            prp.close();
            
            h.put(acteur, commandeLignes);

            // Integer division: with 3 acteurs the bar reads 10+26=36, 10+53=63, then 90. With no
            // acteurs the loop never runs, so size is never a divisor of zero.
            if (bar != null) bar.setValue(10 + (80 * step)/size);
            
        }
        
        return h;
    }


// -----------------------------------------------------------------------
    public static Vector<CommandeLigne> register(Connection connection, 
                                                  Integer commandeId, 
                                                  Hashtable<Prix, Integer> commande, // le prix et la quantité demandée
                                                  int port
                                                ) throws SQLException
    {
        String sql = "insert into COMMANDE_LIGNE (COMMANDE_ID, LIGNE, PRIX_ID, QUANTITE_OFFSET, PRIX_CALCULE, PORT) values (?, ?, ?, ?, ?, ?) ";
        
        // One prepared statement is re-bound for every price.
        PreparedStatement prp = connection.prepareStatement(sql);
        
        Vector<CommandeLigne> v = new Vector<CommandeLigne>();
        
        // Line numbers start at 0 and follow the Hashtable's enumeration order, which does not
        // follow the order in which the caller filled the map.
        int ligne = 0;
        
        Enumeration<Prix> enuPrix =  commande.keys();
        
        while(enuPrix.hasMoreElements())
        {
            Prix prix = enuPrix.nextElement();
            
            int idx = commande.get(prix).intValue();
            
            // The requested quantity is used twice: as an int stored in QUANTITE_OFFSET and as a
            // double passed to Gestion.getPrix to compute PRIX_CALCULE.
            double index = commande.get(prix).doubleValue();
            
            BigDecimal prixTot = Gestion.getPrix(prix, index);

            prp.setObject   (1, commandeId);
            prp.setInt      (2, ligne);
            prp.setObject   (3, prix.getPrixId());
            prp.setInt      (4, idx);
            prp.setBigDecimal(5, prixTot);
            
            prp.setInt      (6, port);
       
            // Each row is inserted before its object is built; an exception stops the loop with
            // the earlier lines already inserted.
            prp.execute();

            // ligne++ stores the current number and then advances it, giving 0, 1, 2 and so on.
            v.addElement(new CommandeLigne(commandeId,
                                           new Integer(ligne++),
                                           prix.getPrixId(),
                                           new Integer(idx),
                                           prixTot));
        }

        prp.close();
        
        return v;
    }

    public void merge(CommandeLigne ligne)
    {
        // Adds the other line's offset to this one, so 3 and 2 give 5. The computed total and the
        // Prix stay unchanged, and a null offset on either line throws NullPointerException.
        int offset = this.getQuantiteOffset().intValue() +
                     ligne.getQuantiteOffset().intValue();
        
        this.quantiteOffset = new Integer(offset);
    }
}
