/*
 * Contract for the object held in Provider.PROVIDER: a database connection, logging, server
 * settings, and per-port association and quote-part lookups.
 */
package com.jaltemex.server;

import java.math.BigDecimal;
import java.sql.Connection;

public interface IProvider 
{
	public Connection getConnection();
	public void doLog(String s);
	public String getDNS();
	public String getPort();
	public String getSmtp();
	public String getAssociation(int port);
	public BigDecimal getQuotePart(int port);
	public Identification getIdentification();
}
