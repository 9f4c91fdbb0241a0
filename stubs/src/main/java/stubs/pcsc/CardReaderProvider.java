/*
 * Stand-in for a PC/SC card reader holding a Belgian eID card, for machines without either: a
 * java.security.Provider offering a TerminalFactory of type "PC/SC" (install it first, with
 * Security.insertProviderAt(new CardReaderProvider(), 1)). The reader is plugged in while the
 * directory named by the system property pcsc.reader (default pcsc-reader in the working
 * directory) exists, and the card is in it while that directory holds a file named card. The card
 * answers SELECT by path (00 A4 08 0C) and READ BINARY (00 B0) from the files beside this class,
 * named by their path in hex (3F00DF014031 the identity, 3F00DF014033 the address, ...): 9000 with
 * the data, 6B00 for an offset at or past the end, 6A82 for a missing file, 6D00 for another
 * instruction.
 */
package stubs.pcsc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactorySpi;

public class CardReaderProvider extends Provider {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("deprecation")
	public CardReaderProvider() {
		super("CardReaderStandIn", 1.0, "PC/SC stand-in with one reader and one eID card");
		put("TerminalFactory.PC/SC", Factory.class.getName());
	}

	static File reader() {
		return new File(System.getProperty("pcsc.reader", "pcsc-reader"));
	}

	public static class Factory extends TerminalFactorySpi {
		public Factory(Object parameter) {
		}

		protected CardTerminals engineTerminals() {
			return new CardTerminals() {
				public List<CardTerminal> list(State state) {
					Terminal terminal = new Terminal();
					boolean listed = reader().isDirectory() && (state == State.ALL
							|| (state == State.CARD_PRESENT) == terminal.isCardPresent());
					return listed ? Collections.<CardTerminal>singletonList(terminal) : new ArrayList<CardTerminal>();
				}

				public boolean waitForChange(long timeout) {
					throw new UnsupportedOperationException("not used by the library");
				}
			};
		}
	}

	static class Terminal extends CardTerminal {
		public String getName() {
			return "Stand-in reader " + reader();
		}

		public boolean isCardPresent() {
			return new File(reader(), "card").exists();
		}

		public Card connect(String protocol) throws CardException {
			if (!isCardPresent()) throw new CardNotPresentException("No card in " + getName());
			return new EidCard(protocol);
		}

		public boolean waitForCardPresent(long timeout) {
			throw new UnsupportedOperationException("not used by the library");
		}

		public boolean waitForCardAbsent(long timeout) {
			throw new UnsupportedOperationException("not used by the library");
		}

		public String toString() {
			return getName();
		}
	}

	static class EidCard extends Card {
		private final String protocol;
		private final CardChannel channel = new Channel();
		private byte[] selected;

		EidCard(String protocol) {
			this.protocol = protocol;
		}

		public ATR getATR() {return new ATR(new byte[] { 0x3B, (byte) 0x98, 0x13, 0x40, 0x0A, (byte) 0xA5, 0x03, 0x01, 0x01, 0x01, (byte) 0xAD, 0x13, 0x11 });}
		public String getProtocol() {return protocol;}
		public CardChannel getBasicChannel() {return channel;}
		public CardChannel openLogicalChannel() throws CardException {throw new CardException("one channel only");}
		public void beginExclusive() {}
		public void endExclusive() {}
		public byte[] transmitControlCommand(int controlCode, byte[] command) throws CardException {throw new CardException("no control commands");}
		public void disconnect(boolean reset) {}

		private ResponseAPDU answer(CommandAPDU command) throws CardException {
			if (command.getINS() == 0xA4) {
				StringBuilder path = new StringBuilder();
				for (byte b : command.getData()) path.append(String.format("%02X", b));
				selected = read(path.toString());
				return status(selected == null ? 0x6A82 : 0x9000);
			}
			if (command.getINS() == 0xB0 && selected != null) {
				int offset = (command.getP1() << 8) | command.getP2();
				if (offset >= selected.length) return status(0x6B00);
				byte[] data = Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + command.getNe()));
				byte[] response = Arrays.copyOf(data, data.length + 2);
				response[data.length] = (byte) 0x90;
				return new ResponseAPDU(response);
			}
			return status(selected == null ? 0x6986 : 0x6D00);
		}

		private static ResponseAPDU status(int sw) {
			return new ResponseAPDU(new byte[] { (byte) (sw >> 8), (byte) sw });
		}

		private static byte[] read(String name) throws CardException {
			try (InputStream in = CardReaderProvider.class.getResourceAsStream(name)) {
				if (in == null) return null;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[256];
				for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
				return out.toByteArray();
			} catch (IOException e) {
				throw new CardException(e);
			}
		}

		class Channel extends CardChannel {
			public Card getCard() {return EidCard.this;}
			public int getChannelNumber() {return 0;}
			public void close() {}

			public ResponseAPDU transmit(CommandAPDU command) throws CardException {
				if (!new Terminal().isCardPresent()) throw new CardNotPresentException("Card removed");
				return answer(command);
			}

			public int transmit(ByteBuffer command, ByteBuffer response) throws CardException {
				byte[] bytes = new byte[command.remaining()];
				command.get(bytes);
				byte[] answer = transmit(new CommandAPDU(bytes)).getBytes();
				response.put(answer);
				return answer.length;
			}
		}
	}
}
