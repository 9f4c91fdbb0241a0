/*
 * Reads server settings from a properties file named after the class, creating it with default
 * values on first use. Each getter looks up the lowercase key first and the uppercase key second,
 * so a lowercase entry added by hand overrides the generated one. A missing key yields null,
 * except for the driver class and the SMTP host, which have built-in fallbacks. Any exception
 * while creating or loading the file is ignored, and the getters then fall back the same way.
 */
package com.jaltemex.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Kernel 
{
	private Properties properties;
	
	public Kernel()
	{
		// The path is relative to the working directory, so the file is
		// com.jaltemex.server.Kernel.properties in whatever directory the process starts in.
		File f = new File(Kernel.class.getName() + ".properties");
		properties = new Properties();
		try
		{
			if(!f.exists())
			{
				// The generated defaults contain no PORTS key, so getPorts returns null until one
				// is added by hand.
				Properties p = new Properties();
				p.put("ROOT", "/jly/root/");
				p.put("DATABASE", "database");
				p.put("DNS", "tomate-server.example");
				p.put("DNS_USER", "username");
				p.put("DNS_PASSWORD", "password");
				p.put("PORT", "8080");
				p.put("SMTP", "smtp.pt.lu");
				p.put("QUOTE_PART", "0.00");
				p.put("CLASS.FORNAME", "org.hsqldb.jdbcDriver");
				p.store(new FileOutputStream(f), "Auto generated file");
			}
			// The file is always read back after it is written, so a first run sees exactly the
			// generated defaults.
			properties.load(new FileInputStream(f));
		}
		catch(Exception e)
		{
			
		}
	}
	
	public String getRoot()
	{
		if(properties.getProperty("root")!= null) return properties.getProperty("root");
		if(properties.getProperty("ROOT")!= null) return properties.getProperty("ROOT");
		return null;
	}
	
	public String getPorts()
	{
		if(properties.getProperty("ports") != null) return properties.getProperty("ports");
		if(properties.getProperty("PORTS") != null) return properties.getProperty("PORTS");
		return null;
	}
	
	public String getDatabase()
	{
		if(properties.getProperty("database") != null) return properties.getProperty("database");
		if(properties.getProperty("DATABASE") != null) return properties.getProperty("DATABASE");
		return null;
	}
	
	public String getClassForName()
	{
		if(properties.getProperty("class.forname") != null) return properties.getProperty("class.forname");
		if(properties.getProperty("CLASS.FORNAME") != null) return properties.getProperty("CLASS.FORNAME");
		// This fallback applies only when neither key exists; the generated file sets
		// CLASS.FORNAME to a different driver.
		return "org.firebirdsql.jdbc.FBDriver";
	}
	
	public String getPort()
	{
		if(properties.getProperty("port") != null) return properties.getProperty("port");
		if(properties.getProperty("PORT") != null) return properties.getProperty("PORT");
		return null;
	}
	
	public String getDNS()
	{
		if(properties.getProperty("dns") != null) return properties.getProperty("dns");
		if(properties.getProperty("DNS") != null) return properties.getProperty("DNS");
		return null;
	}
	
	public String getDNSPassword()
	{
		if(properties.getProperty("dns_password") != null) return properties.getProperty("dns_password");
		if(properties.getProperty("DNS_PASSWORD") != null) return properties.getProperty("DNS_PASSWORD");
		return null;
	}
	
	public String getDNSUser()
	{
		if(properties.getProperty("dns_user") != null) return properties.getProperty("dns_user");
		if(properties.getProperty("DNS_USER") != null) return properties.getProperty("DNS_USER");
		return null;
	}

	public String getSmtp()
	{
		if(properties.getProperty("smtp") != null) return properties.getProperty("smtp");
		if(properties.getProperty("SMTP") != null) return properties.getProperty("SMTP");
		// localhost is returned only when neither smtp nor SMTP is present.
		return "localhost";
	}
	
}
