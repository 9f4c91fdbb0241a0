/*
 * Copies a fixed list of tables from a source JDBC connection into an HSQLDB database, and opens
 * that HSQLDB database for other callers. main connects to both sides. migrate then empties each
 * destination table and refills it row by row from a select * on the source. The insert is built
 * from the source result set's metadata, so both sides need matching column names. A CHECKPOINT
 * follows the last table.
 */
package com.jaltemex.connect;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class HSQLDB
{
  public static Connection connect (String path)
    throws ClassNotFoundException, SQLException
  {
    Class.forName ("org.hsqldb.jdbcDriver");
    String url = null;
    // mkdir creates only one level, so the parents are made before the child. An existing
    // directory just returns false, and any exception is ignored. These fixed directories do not
    // depend on path.
    try
    {
      new File ("/jly").mkdir ();
    }
    catch (Exception e)
    {
    }
    try
    {
      new File ("/jly/databases").mkdir ();
    }
    catch (Exception e)
    {
    }
    try
    {
      new File ("/jly/databases/BioShare").mkdir ();
    }
    catch (Exception e)
    {
    }
    // The database name is appended to path, e.g. path /jly/databases/BioShare gives
    // jdbc:hsqldb:/jly/databases/BioShare/BioShare.
    url = "jdbc:hsqldb:" + path + "/BioShare";
    return DriverManager.getConnection (url, "sa", "");
  }
  public static void main (String[] args)
  {
    try
    {
      Connection hsqldb = HSQLDB.connect ("/jly/databases/BioShare");
      Connection firebird = Firebird.connect ("/jly/databases/BioShare.fdb");
      migrate (firebird, hsqldb);
      hsqldb.close ();
      System.out.println ("done");
      Runtime.getRuntime ().exit (0);
    }
    catch (Exception exn)
    {
      exn.printStackTrace ();
    }
  }
  private static void migrate (Connection from, Connection to)
    throws SQLException
  {
    final String[]  TABLES =
      {"ACTEUR",
       "COMMANDE",
       "COMMANDE_LIGNE",
       "SEANCE",
       "PRIX",
       "PARAM",
       "PRODUIT",
       "PRODUCTEUR"};

    // Each table is emptied right before it is copied, so a rerun replaces its rows instead of
    // adding to them.
    for (int i = 0; i < TABLES.length; i++)
    {
      Statement statement = to.createStatement ();
      statement.execute ("delete from " + TABLES [i]);
      statement.close ();
      migrate (from, to, TABLES [i]);
    }
    Statement statement = to.createStatement ();
    statement.execute ("CHECKPOINT");
    statement.close ();
  }
  private static void migrate (Connection from, Connection to, String table)
    throws SQLException
  {
    String sql = "select * from " + table;
    Statement statement = from.createStatement ();

    ResultSet resultSet = statement.executeQuery (sql);

    ResultSetMetaData metaData = resultSet.getMetaData ();
    // One prepared insert per table is reused for every row of that table; its SQL is printed
    // first for tracing.
    String insertion = insert (table, metaData);
    System.out.println (insertion);
    PreparedStatement inject = to.prepareStatement (insertion);

    while (resultSet.next ())
    {
      System.out.print (table + "\t");
        migrate (inject, to, resultSet, metaData);
    }
    inject.close ();
  }
  private static void migrate
    (PreparedStatement prepared, Connection to, ResultSet from,
     ResultSetMetaData metaData)
    throws SQLException
  {
    // Values are fetched by column name and bound in metadata order, so parameter c matches the
    // c-th column named by insert.
    for (int c = 1; c <= metaData.getColumnCount (); c++)
    {
      String column = metaData.getColumnName (c);
      Object object = from.getObject (column);
      prepared.setObject (c, object);
      System.out.print (column + "=" + object + "; ");
    }
    prepared.execute ();

    System.out.println ();
  }
  /**
   * For example, columns A, B of table T give insert into T(A, B) values (?, ?). The first column
   * is appended before the loop, so the metadata must report at least one column.
   */
  private static String insert (String table, ResultSetMetaData metaData)
    throws SQLException
  {
    StringBuffer sql = new StringBuffer ("insert into ");
    sql.append (table);
    sql.append ("(").append (metaData.getColumnName (1));
    StringBuffer values = new StringBuffer (") values (?");
    for (int c = 2; c <= metaData.getColumnCount (); c++)
    {
      sql.append (", ").append (metaData.getColumnName (c));
      values.append (", ?");
    }
    return sql.toString () + values.toString () + ")";
  }
}
