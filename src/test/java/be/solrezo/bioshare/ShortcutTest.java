/*
 * Builds Windows .lnk files byte by byte in a little-endian buffer, writes them to the working
 * directory and checks what Shortcut reads back. One file points to a local path and carries a
 * description and a working directory. The other points to a network share, whose final path is
 * checked through toString.
 */
package be.solrezo.bioshare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class ShortcutTest {
	@Test
	void readsTheTargetOfALnkFile() throws Exception {
		String target = "C:\\Outils\\BSAdmin.jar";
		ByteBuffer lnk = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		lnk.putInt(76).put(new byte[16]).putInt(0x04 | 0x10).put(new byte[52]);  // header: description, working directory
		// Location block: a 28-byte header, a 17-byte volume table, the path with its terminator
		// and an empty final path; for the 21-character target the block is 28 + 17 + 21 + 2 = 68
		// bytes, the path starts at 45 and the final path at 45 + 21 + 1 = 67.
		lnk.putInt(28 + 17 + target.length() + 2).putInt(28).putInt(1).putInt(28).putInt(45).putInt(0).putInt(45 + target.length() + 1);
		lnk.putInt(17).putInt(3).putInt(16).putInt(0x1234).put((byte) 0);      // local volume table
		lnk.put(target.getBytes()).put((byte) 0).put((byte) 0);                 // path, final path
		// Each string is a 16-bit length followed by that many 16-bit code units: description
		// first, then working directory.
		for (String s : new String[] { "BioShare", "%HOMEDRIVE%%HOMEPATH%" }) {
			lnk.putShort((short) s.length());
			for (char c : s.toCharArray()) lnk.putShort((short) c);
		}
		try (FileOutputStream out = new FileOutputStream("BioShare.lnk")) {
			// Only the bytes up to the buffer's position are written, not the whole 512-byte
			// array.
			out.write(lnk.array(), 0, lnk.position());
		}
		Shortcut shortcut = new Shortcut("BioShare.lnk");
		shortcut.processShortcut();
		assertEquals(target, shortcut.getPath());
		assertEquals("BioShare", shortcut.getDescription());
		// The stored %HOMEDRIVE%%HOMEPATH% is expected back as C:\, so Shortcut does not return
		// the raw text.
		assertEquals("C:\\", shortcut.getWorkingDirectory());
	}

	@Test
	void readsAShortcutToANetworkShare() throws Exception {
		String suffix = "Outils\\BSAdmin.jar";
		ByteBuffer lnk = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		lnk.putInt(76).put(new byte[16]).putInt(0x04).put(new byte[52]);    // header: description
		// Here the local path offset is 0 and the volume table at 28 is a network one, with the
		// final path at 28 + 20 = 48; the 18-character suffix gives a block of 28 + 20 + 18 + 1 =
		// 67 bytes.
		lnk.putInt(28 + 20 + suffix.length() + 1).putInt(28).putInt(2).putInt(0).putInt(0).putInt(28).putInt(48);
		lnk.putInt(20).putInt(2).putInt(20).putInt(0).putInt(0x20000);      // network volume table
		lnk.put(suffix.getBytes()).put((byte) 0);                           // final path
		lnk.putShort((short) 8);
		for (char c : "BioShare".toCharArray()) lnk.putShort((short) c);
		try (FileOutputStream out = new FileOutputStream("Partage.lnk")) {
			out.write(lnk.array(), 0, lnk.position());
		}
		Shortcut shortcut = new Shortcut("Partage.lnk");
		shortcut.processShortcut();
		assertTrue(shortcut.toString().contains("LE CHEMIN FINAL : " + suffix + "\n"));
		assertEquals("BioShare", shortcut.getDescription());
	}
}
