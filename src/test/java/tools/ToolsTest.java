package tools;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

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
}
