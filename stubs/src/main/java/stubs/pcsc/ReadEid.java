/*
 * Example caller of lu.veltelio.smartcardutils on this machine: installs the PC/SC stand-in
 * (CardReaderProvider) first, plugs its reader in with a card, starts SmartCardDevicesReader,
 * prints the identity and address of the first card read, and halts.
 */
package stubs.pcsc;

import java.io.File;
import java.security.Security;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import lu.veltelio.smartcardutils.ISmartCardListener;
import lu.veltelio.smartcardutils.SmartCardDevicesReader;
import lu.veltelio.smartcardutils.SmartCardEvent;

public class ReadEid {
	public static void main(String[] args) throws Exception {
		Security.insertProviderAt(new CardReaderProvider(), 1);
		File reader = CardReaderProvider.reader();
		reader.mkdirs();
		new File(reader, "card").createNewFile();

		final BlockingQueue<SmartCardEvent> events = new ArrayBlockingQueue<SmartCardEvent>(10);
		SmartCardDevicesReader devices = SmartCardDevicesReader.getInstance(false);
		devices.addSmartCardListener(new ISmartCardListener() {
			public void notifySmartCardEvent(SmartCardEvent event) {events.offer(event);}
			public void notifySmartCardReaderExists(boolean inserted) {System.out.println("Reader: " + inserted);}
		});
		SmartCardEvent event = events.poll(30, TimeUnit.SECONDS);
		devices.halt();
		if (event == null) {
			System.out.println("No card read");
			return;
		}
		System.out.println(event.identity.getLastName() + ", " + event.identity.getFirstNames() + ", NISS "
				+ event.identity.getNiss() + ", born " + event.identity.getBirthDate() + " in " + event.identity.getBirthPlace());
		System.out.println(event.address.getAddress() + ", " + event.address.getPostCode() + " " + event.address.getPlace());
	}
}
