/*
 * Reads one whole file from the card. The constructor selects the file by the given path bytes,
 * then sends READ BINARY commands of up to 255 bytes at increasing offsets and collects the
 * returned data. getBytes hands that data out as a fresh array.
 */
package lu.veltelio.smartcardutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

public class SmartCardDataReader {

	/** File **/
	private ByteArrayOutputStream outputStream;

	/** Identité **/
	public static final byte[] IDENTITY_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x01, 0x40, 0x31 };
	/** Adresse **/
	public static final byte[] ADDRESS_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x01, 0x40, 0x33 };

	/** Photo **/
	public static final byte[] PICTURE_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x01, 0x40, 0x35 };

	/** Client **/
	public static final byte[] AUTHN_CERT_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x00, 0x50, 0x38 };
	/** Qualified signature **/
	public static final byte[] SIGN_CERT_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x00, 0x50, 0x39 };
	/** Certificat **/
	public static final byte[] CA_CERT_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x00, 0x50, 0x3A };
	/** Root authority **/
	public static final byte[] ROOT_CERT_FILE_ID = { 0x3F, 0x00, (byte) 0xDF, 0x00, 0x50, 0x3B };

	protected SmartCardDataReader(final CardChannel channel, final byte[] fileId, final boolean log)
			throws CardException, IOException {

		if (log) {
			System.out.println("SmartCardDataReader");
		}
		int BLOCK_SIZE = 255;
		/** On choisit un nombre d' octets maximum à lire par tour de boucle ici 255 **/
		int MAX_LENGTH = BLOCK_SIZE;
		outputStream = new ByteArrayOutputStream();

		int offset = 0;

		byte[] data = null;

		char[] HD = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		/** Exemple : SELECT a master file (MF), a dedicated file (DF) **/
		/** or an elementary file (EF) under the current directory - IAS ECC Class CA 00 A4 08 0C 06 3F00DF014040 **/
		CommandAPDU apdu = new CommandAPDU(0x00, 0xA4, 0x08, 0x0C, fileId);

		// The SELECT status is decoded only for the log line; reading starts regardless.
		ResponseAPDU resp = channel.transmit(apdu);
		int sw = resp.getSW();

		// Le mot SW est la concaténation des 2 octets SW1 SW2
		int sw0 = (sw & 0x000F);
		int sw1 = (sw & 0x00F0) / 0x10;
		int sw2 = (sw & 0x0F00) / 0x100;
		int sw3 = (sw & 0xF000) / 0x1000;
		if (log) {
			System.out.println("-sw-=" + HD[sw3] + HD[sw2] + HD[sw1] + HD[sw0]);
		}
		// Each pass asks for up to MAX_LENGTH bytes at offset, sent as P1 = offset >> 8 and P2 =
		// offset & 255, e.g. offset 510 gives P1 1 and P2 254.
		do {
			if (log) {
				System.out.println("COMMAND 0x00, 0xB0, " + (offset >> 8) + ", " + (offset & 255));
			}
			// READ BINARY at the current offset
			apdu = new CommandAPDU(0x00, 0xB0, offset >> 8, offset & 255, MAX_LENGTH);

			resp = channel.transmit(apdu);
			sw = resp.getSW();
			sw0 = (sw & 0x000F);
			sw1 = (sw & 0x00F0) / 0x10;
			sw2 = (sw & 0x0F00) / 0x100;
			sw3 = (sw & 0xF000) / 0x1000;

			if (log) {
				System.out.println("SW=" + HD[sw3] + HD[sw2] + HD[sw1] + HD[sw0]);
			}
			if (0x6B00 == sw) {
				// Offset beyond the end of the file: nothing more to read
				break;
			} else if (0x9000 == sw) {
				// Only status 0x9000 appends data and advances offset, by the number of bytes
				// actually received.
				data = resp.getData();
				if (log) {
					System.out.println("data.length = " + data.length);
				}
				outputStream.write(data);
				// A short block ends the loop: a 600-byte file is read as 255, 255 and 90 bytes,
				// while a 510-byte file needs a third request, which ends through the end-of-file
				// status.
				offset += data.length;
			} else {
				// Any other status aborts the whole read and reports the status word in decimal.
				throw new IOException("APDU response error: " + resp.getSW());
			}
		} while (MAX_LENGTH == data.length);

		if (log) {
			System.out.println("[" + outputStream.toString() + "]");
		}
	}

	public byte[] getBytes() {
		return outputStream.toByteArray();
	}
}
