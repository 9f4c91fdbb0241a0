/*
 * Opens a JDBC connection to the local Firebird database named by alias, loading the Firebird
 * driver class first and logging in with fixed built-in credentials.
 */
package com.jaltemex.connect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Firebird 
{
    public static Connection connect(String alias) throws SQLException, ClassNotFoundException
    {
        Class.forName("org.firebirdsql.jdbc.FBDriver");
        return DriverManager.getConnection("jdbc:firebirdsql://localhost/" + alias, "SYSDBA", "masterkey");
    }

}
