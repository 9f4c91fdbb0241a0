/*
 * Installs a stub PC/SC provider, then simulates a reader as the directory pcsc-reader and an
 * inserted card as its file card. It checks that SmartCardDevicesReader reports the card's
 * identity and address to a listener and that the national number never appears on System.out.
 * Finally it checks that deleting the files is reported as the reader going away, with no further
 * card event.
 */
package lu.veltelio.smartcardutils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.security.Security;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import stubs.pcsc.CardReaderProvider;

class SmartCardTest {
	@Test
	void readsTheCardAndSeesTheReaderGo() throws Exception {
		// Position 1 puts the stub ahead of every other installed provider.
		Security.insertProviderAt(new CardReaderProvider(), 1);
		File reader = new File("pcsc-reader");
		File card = new File(reader, "card");
		reader.mkdirs();
		card.createNewFile();
		LinkedBlockingQueue<SmartCardEvent> events = new LinkedBlockingQueue<>();
		LinkedBlockingQueue<Boolean> readers = new LinkedBlockingQueue<>();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured before the reader starts so that everything it prints can be
		// checked.
		System.setOut(new PrintStream(printed));
		SmartCardDevicesReader devices = SmartCardDevicesReader.getInstance(false);
		devices.addSmartCardListener(new ISmartCardListener() {
			public void notifySmartCardEvent(SmartCardEvent event) {events.add(event);}
			public void notifySmartCardReaderExists(boolean inserted) {readers.add(inserted);}
		});
		try {
			SmartCardEvent event = events.poll(10, TimeUnit.SECONDS);
			System.setOut(out);
			assertFalse(printed.toString().contains("85073003328"));
			assertEquals("Peeters", event.identity.getLastName());
			assertEquals("Jan Marie", event.identity.getFirstNames());
			assertEquals("85073003328", event.identity.getNiss());
			assertEquals("30 JUIL 1985", event.identity.getBirthDate());
			assertEquals("Liège", event.identity.getBirthPlace());
			assertEquals("85073003328", event.getData().get("NationalNumber"));
			assertEquals("Rue de la Loi 16", event.address.getAddress());
			assertEquals("1000", event.address.getPostCode());
			assertEquals("Bruxelles", event.address.getPlace());

			card.delete();
			reader.delete();
			Boolean plugged;
			// TRUE notifications are skipped until the first FALSE, or until a 10-second timeout
			// returns null.
			do {
				plugged = readers.poll(10, TimeUnit.SECONDS);
			} while (Boolean.TRUE.equals(plugged));
			assertEquals(Boolean.FALSE, plugged);
			events.clear();
			// After the reader is gone, no card event may arrive within 1.5 seconds.
			assertNull(events.poll(1500, TimeUnit.MILLISECONDS));
		} finally {
			System.setOut(out);
			// halt runs in finally so the reader stops even when an assertion fails.
			devices.halt();
		}
	}
}
