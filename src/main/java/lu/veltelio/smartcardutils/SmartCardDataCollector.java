/*
 * Reads seven card files one after another on the same channel through SmartCardDataReader, and
 * holds their raw bytes for the getters.
 */
package lu.veltelio.smartcardutils;

import java.io.IOException;

import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;

public class SmartCardDataCollector {

	/** Identity **/
	private byte[] identity;
	/** Picture **/
	private byte[] picture;
	/** Address **/
	private byte[] address;
	/** Client **/
	private byte[] authnCert;
	/** Certificat **/
	private byte[] caCert;
	/** Certification Root **/
	private byte[] rootCert;
	/** Qualified signature **/
	private byte[] signCert;

	/**
	 * The order is identity, address, picture, then the four certificate files; an exception from
	 * any read propagates, so no collector exists with only some files read.
	 */
	protected SmartCardDataCollector(final CardChannel channel, final boolean log) throws CardException, IOException {
		super();
		// Identité
		identity = new SmartCardDataReader(channel, SmartCardDataReader.IDENTITY_FILE_ID, log).getBytes();
		// Adresse
		address = new SmartCardDataReader(channel, SmartCardDataReader.ADDRESS_FILE_ID, log).getBytes();
		// Photo
		picture = new SmartCardDataReader(channel, SmartCardDataReader.PICTURE_FILE_ID, log).getBytes();
		
		authnCert = new SmartCardDataReader(channel, SmartCardDataReader.AUTHN_CERT_FILE_ID, log).getBytes();	
		caCert = new SmartCardDataReader(channel, SmartCardDataReader.CA_CERT_FILE_ID, log).getBytes();
		rootCert = new SmartCardDataReader(channel, SmartCardDataReader.ROOT_CERT_FILE_ID, log).getBytes();	
		signCert = new SmartCardDataReader(channel, SmartCardDataReader.SIGN_CERT_FILE_ID, log).getBytes();
	}

	/**
	 * The getters return the stored arrays themselves, so a caller that changes one changes what
	 * every other caller sees.
	 */
	public byte[] getIdentity() {
		return identity;
	}
	public byte[] getPicture() {
		return picture;
	}
	public byte[] getAddress() {
		return address;
	}
	public byte[] getAuthnCert() {
		return authnCert;
	}
	public byte[] getCaCert() {
		return caCert;
	}
	public byte[] getRootCert() {
		return rootCert;
	}
	public byte[] getSignCert() {
		return signCert;
	}
}
