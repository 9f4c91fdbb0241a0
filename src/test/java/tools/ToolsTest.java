package tools;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import tools.sounds.Sounds;

class ToolsTest {
	@Test
	void fetesMobiles() {
		FetesMobiles fetes = new FetesMobiles();
		assertTrue(fetes.isFerie(new GregorianCalendar(2024, Calendar.APRIL, 1)));   // Easter Monday
		assertTrue(fetes.isFerie(new GregorianCalendar(2030, Calendar.MAY, 30)));    // Ascension
		assertTrue(fetes.isFerie(new GregorianCalendar(2025, Calendar.JULY, 21)));   // fixed
		assertFalse(fetes.isFerie(new GregorianCalendar(2024, Calendar.APRIL, 2)));
	}

	@Test
	void dialogsLayTheirChildrenInside() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JDialog dialog : new JDialog[] { new Calendrier(new JFrame()), new ColorDialog(new JFrame(), e -> { }) }) {
				dialog.setVisible(true);
				dialog.validate();
				Container pane = dialog.getContentPane();
				Rectangle bounds = new Rectangle(pane.getSize());
				assertTrue(pane.getComponentCount() >= 2);
				for (Component child : pane.getComponents()) {
					assertFalse(child.getBounds().isEmpty(), child.toString());
					assertTrue(bounds.contains(child.getBounds()), child.getBounds() + " in " + bounds);
				}
				dialog.dispose();
			}
		});
	}

	@Test
	void soundsPlayAndClear() {
		Sounds sounds = new Sounds();
		sounds.play(Sounds.WAF);
		sounds.play(Sounds.BELGIE);
		assertEquals("{BELGIE=Brabançonne, WAF=Chien}", sounds.playersList().toString());
		assertDoesNotThrow(sounds::clear);
	}

	@Test
	void systemXTellsTheHost() throws Exception {
		Path log = Paths.get("osascript.log");
		Files.deleteIfExists(log);
		SystemX.EXCEL_TELL_AND_ACTIVATE("/Users/anne/Bons de \"commande\".xls").waitFor();
		SystemX.DEFAULT_BROWSER_TELL_AND_ACTIVATE(" http://localhost:8080/ ").waitFor();
		assertEquals(Arrays.asList("tell application \"Microsoft Excel\"", "open file \"Users:anne:Bons de \\\"commande\\\".xls\"",
				"end tell", "activate application \"Microsoft Excel\"", "open location \"http://localhost:8080/\""), Files.readAllLines(log));
		assertThrows(StringIndexOutOfBoundsException.class, () -> SystemX.EXCEL_TELL_AND_ACTIVATE(""));
	}
}
