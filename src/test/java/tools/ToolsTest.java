/*
 * Tests assorted tools classes: holidays, dialog layout, sounds, host scripting through SystemX,
 * date and string helpers, Apache POI cell styles saved to a file, and two Swing controls. Swing
 * checks run on the event thread through invokeAndWait, and the files used are written in the
 * working directory.
 */
package tools;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.CellStyles;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;

import org.junit.jupiter.api.Test;

import tools.sounds.Midi;
import tools.sounds.Sounds;

class ToolsTest {
	@Test
	void fetesMobiles() {
		FetesMobiles fetes = new FetesMobiles();
		// Easter 2024 fell on 31 March, so Easter Monday is 1 April; Easter 2030 is 21 April, and
		// 39 days later gives Ascension on 30 May.
		assertTrue(fetes.isFerie(new GregorianCalendar(2024, Calendar.APRIL, 1)));   // Easter Monday
		assertTrue(fetes.isFerie(new GregorianCalendar(2030, Calendar.MAY, 30)));    // Ascension
		assertTrue(fetes.isFerie(new GregorianCalendar(2025, Calendar.JULY, 21)));   // fixed
		assertFalse(fetes.isFerie(new GregorianCalendar(2024, Calendar.APRIL, 2)));
	}

	@Test
	void dialogsLayTheirChildrenInside() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Each dialog is shown and validated, then every child of its content pane must have a
			// non-empty size and lie within the pane.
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
		// A missing resource throws IllegalStateException from the constructor.
		assertThrows(IllegalStateException.class, () -> new Midi("absent.mid"));
	}

	@Test
	void systemXTellsTheHost() throws Exception {
		Path log = Paths.get("osascript.log");
		// The log is deleted first so it holds only the lines written by the two calls below.
		Files.deleteIfExists(log);
		SystemX.EXCEL_TELL_AND_ACTIVATE("/Users/anne/Bons de \"commande\".xls").waitFor();
		SystemX.DEFAULT_BROWSER_TELL_AND_ACTIVATE(" http://localhost:8080/ ").waitFor();
		// The path loses its leading slash and its slashes become colons, quotes are escaped, and
		// the URL is trimmed; an empty path throws StringIndexOutOfBoundsException.
		assertEquals(Arrays.asList("tell application \"Microsoft Excel\"", "open file \"Users:anne:Bons de \\\"commande\\\".xls\"",
				"end tell", "activate application \"Microsoft Excel\"", "open location \"http://localhost:8080/\""), Files.readAllLines(log));
		assertThrows(StringIndexOutOfBoundsException.class, () -> SystemX.EXCEL_TELL_AND_ACTIVATE(""));
	}

	@Test
	void dates() {
		Timestamp aout = Trimestre.encodeDate(2024, 8, 15);
		// 8098 = 2024 × 4 + 2, i.e. year × 4 + quarter − 1, and August falls in quarter 3.
		assertEquals(8098, Trimestre.getTrimestre(aout));
		assertEquals("2024-3", Trimestre.getTrimestreAsString(aout));
		// 31 January plus one month is clamped to 29 February in the leap year 2024.
		assertEquals(Trimestre.encodeDate(2024, 2, 29), Trimestre.plusMois(Trimestre.encodeDate(2024, 1, 31), 1));
		// Both end days count, so 1 to 3 March gives 3, with the later date passed first.
		assertEquals(3, Trimestre.getNombreJours(Trimestre.encodeDate(2024, 3, 3), Trimestre.encodeDate(2024, 3, 1)));
		// parseDate accepts only yyyyMMdd or yyyyMMddHHmmss; other forms give null.
		assertEquals(Trimestre.encodeDate(2024, 3, 5), Trimestre.parseDate("20240305"));
		assertEquals(Trimestre.encodeDate(2024, 3, 5, 14, 5, 7), Trimestre.parseDate("20240305140507"));
		assertNull(Trimestre.parseDate("2024-03-05"));

		for (String forme : new String[] { "05/03/2024", "2024-03-05", "05032024" })
			assertEquals(Trimestre.encodeDate(2024, 3, 5), new EncodageDate(forme, null).getTimestamp(), forme);
		assertEquals(Trimestre.encodeDate(2024, 3, 5, 9, 30, 0), new EncodageDate("05/03/2024", "9:30:00").getTimestamp());
		assertNull(new EncodageDate("", null).getTimestamp());
		assertNull(new EncodageDate(null, null).getTimestamp());
		// A seven-digit form is read as year, one-digit month and day: "2001315" is 15 March 2001.
		assertEquals(Trimestre.encodeDate(2001, 3, 15), new EncodageDate("2001315", null).getTimestamp());
		assertEquals("20240305_23H05", Trimestre._aaaammjj_hhHmm(Trimestre.encodeDate(2024, 3, 5, 23, 5, 7)));
		assertEquals(Trimestre.encodeDate(2024, 4, 1), Trimestre.debutMoisSuivant(Trimestre.encodeDate(2024, 3, 5)));
		// The first time is subtracted from the second: 10:10 − 08:50 = 01:20.
		assertEquals("01:20", Trimestre.substractHours("08:50", "10:10"));
	}

	@Test
	void stringsAndAmounts() {
		assertEquals("-1.234.567", StringHandler.formateEntier(-1234567));
		assertEquals("Liege Ca coute", StringHandler.sansAccents("Liège Ça coûte"));
		// autoScale rounds to the given scale and drops trailing zeros, using a comma when the
		// flag is true: 2.50 → "2,5", 2.456 → "2.46"; 100 and 0 keep plain form.
		assertEquals("2,5", StringHandler.autoScale(new BigDecimal("2.50"), 2, true));
		assertEquals("2.46", StringHandler.autoScale(2.456, 2, false));
		assertEquals("100", StringHandler.autoScale(new BigDecimal("100"), 2, false));
		assertEquals("0", StringHandler.autoScale(BigDecimal.ZERO, 7, false));
		// The second comma is at index 3 and 4 is returned, the index just after it; a third
		// occurrence does not exist and gives 0.
		assertEquals(4, StringHandler.xEmePosition("a,b,c", ",", 2));
		assertEquals(0, StringHandler.xEmePosition("a,b,c", ",", 3));
		// Case, accents, spaces and punctuation are ignored, and only −1, 0 or 1 is returned.
		assertEquals(0, StringHandler.compareString(" école", "Ecole!"));
		assertEquals(1, StringHandler.compareString("ABC", "AB"));
		assertEquals(-1, StringHandler.compareString("Abricot", "banane"));
		// The text is trimmed and a comma is taken as the decimal mark; blank or non-numeric text
		// gives null.
		assertEquals(new BigDecimal("12.5"), Verifyer.isDecimalValide(" 12,5 "));
		assertNull(Verifyer.isDecimalValide("  "));
		assertNull(Verifyer.isDecimalValide("douze"));
	}

	@Test
	void cellStylesSurviveTheFile() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		CellStyles styles = new CellStyles(book);
		HSSFRow row = book.createSheet("Commandes").createRow(0);
		row.createCell(0).setCellValue("Total");
		row.getCell(0).setCellStyle(styles.style8_Bold_Left_Border);
		row.createCell(1).setCellValue(1234.5);
		row.getCell(1).setCellStyle(styles.style8_Normal_Right_Border_Num2Decimal);
		row.createCell(2).setCellStyle(styles.styleEastWest);
		try (FileOutputStream out = new FileOutputStream("styles.xls")) {
			book.write(out);
		}
		// Styles are checked on the re-read workbook to prove they were written to the file.
		HSSFWorkbook read = new HSSFWorkbook(new FileInputStream("styles.xls"));
		HSSFCell total = read.getSheetAt(0).getRow(0).getCell(0), amount = read.getSheetAt(0).getRow(0).getCell(1);
		assertEquals(HSSFFont.BOLDWEIGHT_BOLD, total.getCellStyle().getFont(read).getBoldweight());
		assertEquals(HSSFCellStyle.ALIGN_LEFT, total.getCellStyle().getAlignment());
		assertEquals(HSSFCellStyle.BORDER_THIN, total.getCellStyle().getBorderLeft());
		assertEquals(HSSFFont.BOLDWEIGHT_NORMAL, amount.getCellStyle().getFont(read).getBoldweight());
		assertEquals(HSSFCellStyle.ALIGN_RIGHT, amount.getCellStyle().getAlignment());
		assertEquals(HSSFCellStyle.BORDER_THIN, amount.getCellStyle().getBorderTop());
		// The two-decimal number style shows 1234.5 as "1234.50".
		assertEquals("1234.50", new DataFormatter(Locale.US).formatCellValue(amount));
		assertEquals(HSSFCellStyle.BORDER_THIN, read.getSheetAt(0).getRow(0).getCell(2).getCellStyle().getBorderLeft());
	}

	@Test
	void controls() throws Exception {
		// The directory test-classes/tools must exist; setDefaultImage later loads the image by
		// the name pixel.png.
		ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", new File("test-classes/tools/pixel.png"));
		SwingUtilities.invokeAndWait(() -> {
			ActivePanel first = new ActivePanel(), second = new ActivePanel();
			ActivePanelGroup group = new ActivePanelGroup();
			Vector<ActivePanel> selected = new Vector<>();
			// The group reports each selected panel to its parent and toggles the first panel
			// added.
			group.addParent(selected::add);
			group.addElement(first);
			group.addElement(second);
			assertTrue(first.isToggled());
			assertFalse(second.isToggled());
			second.doLayout();
			JLabel label = second.getJLabel();
			// An enter, press and release on the label select the second panel and clear the
			// first.
			for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				label.dispatchEvent(new MouseEvent(label, id, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
			assertTrue(second.isToggled());
			assertFalse(first.isToggled());
			assertEquals(Arrays.asList(second), selected);

			ActivePanel image = new ActivePanel();
			image.setToggle(false);
			image.setDefaultImage("pixel.png");
			// Once the image has loaded, the label no longer shows the text "default".
			assertNotEquals("default", image.getJLabel().getText());

			JTable table = new JTable(new DefaultTableModel(new Object[][] { { Boolean.FALSE } }, new Object[] { "Choisi" }));
			JCheckBox box = new JCheckBox();
			table.getColumnModel().getColumn(0).setCellEditor(new CheckableCellEditor(box));
			assertTrue(table.editCellAt(0, 0));
			// Clicking the editor's box ends editing and commits TRUE to the model.
			box.doClick();
			assertFalse(table.isEditing());
			assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
		});
	}
}
