/*
 * Polls PC/SC card readers on a background thread started by getInstance. Each pass sleeps, lists
 * the terminals and tells listeners whether any reader exists. For each terminal holding a card,
 * it connects with T=0, reads the card files through SmartCardDataCollector and sends the identity
 * to the listeners. The delay between passes adapts to what happened, and halt drops the listeners
 * and ends the loop.
 */
package lu.veltelio.smartcardutils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

public class SmartCardDevicesReader implements Runnable {

	private volatile boolean stop;
	private boolean log;

	private Vector<ISmartCardListener> smartCardListeners;

	private SmartCardDevicesReader(final boolean log) throws NoSuchAlgorithmException {
		super();
		this.log = log;
		smartCardListeners = new Vector<ISmartCardListener>();
	}

	/**
	 * The constructor is private, so this is the only way to get an instance, and each call starts
	 * its own polling thread.
	 */
	public static SmartCardDevicesReader getInstance(boolean doLog) throws NoSuchAlgorithmException {
		SmartCardDevicesReader instance = new SmartCardDevicesReader(doLog);
		Thread thread = new Thread(instance, "SmartCardListener-" + instance.toString());
		thread.start();
		return instance;
	}

	public synchronized void addSmartCardListener(final ISmartCardListener smartCardListener) {
		// A listener already present, by equals, is not added twice.
		if (!smartCardListeners.contains(smartCardListener)) {
			smartCardListeners.add(smartCardListener);
		}
	}

	public synchronized void removeSmartCardListener(final ISmartCardListener smartCardListener) {
		smartCardListeners.remove(smartCardListener);
	}

	/**
	 * stop is checked only at the top of the loop, so a pass already under way runs to its end
	 * with no listeners left to notify.
	 */
	public synchronized void halt() {
		while (!smartCardListeners.isEmpty()) {
			smartCardListeners.remove(0);
		}
		stop = true;
	}

	@Override
	public void run() {
		// The delay is 500 ms before the first pass, 1000 ms after a terminal without a card and
		// 2000 ms after a read; a pass with no terminals keeps the previous delay, and with
		// several terminals the last one decides it.
		long sleep = 500l;
		while (!stop) {

			try {
				Thread.sleep(sleep);

				// Obtenir une instance TerminalFactory
				TerminalFactory factory = TerminalFactory.getInstance("PC/SC", null);

				// Liste des terminaux
				List<CardTerminal> terminals = factory.terminals().list();
				
				Iterator<CardTerminal> iterator = terminals.iterator();
				
				notifySmartCardReaderExists(!terminals.isEmpty());

				// verifier la présence d'une carte dans les terminaux
				while (iterator.hasNext()) {
					CardTerminal terminal = iterator.next();
					sleep = 1000l;

					if (terminal.isCardPresent()) {
						Card card = terminal.connect("T=0");
						CardChannel channel = card.getBasicChannel();

						if (log) {
							System.out.println("TERMINAL: " + terminal);
						}

						// All seven files are read before any listener is told, and the identity
						// and address bytes are passed on.
						SmartCardDataCollector smartCardDataCollector = new SmartCardDataCollector(channel, log);

						// Identité
						byte[] identityBytes = smartCardDataCollector.getIdentity();
						send(identityBytes, smartCardDataCollector.getAddress());
						card.disconnect(false);
						sleep = 2000l;
					} else {
						sleep = 1000l;
						if (log) {					
							System.out.println("TERMINAL: " + terminal + ": no card");
						}
					}
				}
			} catch (Exception e) {
				// Classes are compared exactly, so CardNotPresentException, a CardException
				// subclass, resets the delay to 1000 ms and skips the back-off; a plain
				// CardException adds 1000 ms per failure, capped at 10000 ms.
				if (e.getClass().equals(CardNotPresentException.class)) {
					sleep = 1000l;
				}
				if (e.getClass().equals(CardException.class)) {
					sleep = sleep + 1000l;
					if (sleep > 10000l) {
						sleep = 10000l;
					}
				}
				if (log) {
					System.out.println("SLEEP DELAY up to " + sleep);
					e.printStackTrace();
				}
			}
		}
	}
	
	private void notifySmartCardReaderExists(boolean smartCardReaderInserted) {
		Iterator<ISmartCardListener> iterator = new Vector<ISmartCardListener>(smartCardListeners).iterator();		
		while (iterator.hasNext()) {
			ISmartCardListener smartCardListener = iterator.next();
			smartCardListener.notifySmartCardReaderExists(smartCardReaderInserted);
		}
	}

	/**
	 * Wraps the bytes in a SmartCardIdentity and a SmartCardAddress, gives one shared event to each
	 * listener in registration order, then closes the identity and ignores any close error.
	 */
	private void send(byte[] identityBytes, byte[] addressBytes) throws IOException {
		// Identité
		SmartCardIdentity smartCardIdentity = new SmartCardIdentity();
		smartCardIdentity.log = log;
		smartCardIdentity.write(identityBytes);
		SmartCardAddress smartCardAddress = new SmartCardAddress();
		smartCardAddress.log = log;
		smartCardAddress.write(addressBytes);

		SmartCardEvent smartCardEvent = new SmartCardEvent();
		smartCardEvent.identity = smartCardIdentity;
		smartCardEvent.address = smartCardAddress;

		Iterator<ISmartCardListener> iterator = new Vector<ISmartCardListener>(smartCardListeners).iterator();		
		while (iterator.hasNext()) {
			ISmartCardListener smartCardListener = iterator.next();
			smartCardListener.notifySmartCardEvent(smartCardEvent);
		}

		try {
			smartCardIdentity.close();
		} catch (Exception e) {
		}
	}
}
