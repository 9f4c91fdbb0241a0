/*
 * Shows a month grid in a dialog and lets the user pick a date. The constructor starts on the
 * current month. initGUI builds a row of weekday labels and a fixed 6x7 grid of day labels once,
 * and display() refills that grid whenever the year or month buttons change annee or mois.
 * display() also rebuilds table, which maps each filled day cell to its own Calendar. The mouse
 * listeners use table to ignore blank cells, to tint days that FetesMobiles.isFerie reports, and,
 * on release, to store the chosen date in result and close the dialog. Callers read the choice
 * with getResult().
 */
package tools;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Calendrier extends JDialog {
	
	private static final long serialVersionUID = 8710048239164504008L;
	private JPanel panelMois;
	private JPanel panelHeader;
	private JButton btnYearPrior;
	private JButton btnYearNext;
	private JPanel[] lines;
	private JLabel[][] cells;
	private JLabel lblMoisAnnee;
	private JButton btnMonthNext;
	private JButton btnMonthPrior;
	private JLabel[] cellsHeader;
	
	/**
	 * Standalone launcher that opens the picker over an empty frame, built on the Swing event
	 * thread.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				Calendrier inst = new Calendrier(frame);
				inst.setVisible(true);
			}
		});
	}
	
	private static final String JOURS[] = { "Lu", "Ma", "Me", "Je", "Ve", "Sa", "Di" };
	private Color backGround;
	private Color rolloverBackGround;
	private Color ferieBackGround;
	private Color ferieRolloverBackGround;
	private FetesMobiles fetesMobiles;
	/**
	 * Rebuilt by each display(); the listeners read this field at event time, so they always
	 * consult the current month's map.
	 */
	private Hashtable<JLabel, Calendar> table; 
	/**
	 * mois is 0-based as in Calendar.MONTH and may briefly leave 0..11 after a month button click,
	 * until display() normalizes it.
	 */
	int annee;
	int mois;
	
	public Calendrier(JFrame frame) {
		super(frame);
		table = new Hashtable<JLabel, Calendar>();
		backGround = new Color(192, 192, 192);
		rolloverBackGround = new Color(224, 224, 224);
		ferieBackGround = new Color(176, 208, 176);
		ferieRolloverBackGround = new Color(208, 240, 208);
		fetesMobiles = new FetesMobiles();
		Calendar calendar = Calendar.getInstance();
		annee = calendar.get(Calendar.YEAR);
		mois = calendar.get(Calendar.MONTH);
		// initGUI must run first, because display() writes into lblMoisAnnee and cells, which
		// initGUI creates.
		initGUI();
		display();
	}
	
	private static final String MOIS[] = { "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre" };
	
	private void initGUI() {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			{
				lblMoisAnnee = new JLabel();
				getContentPane().add(lblMoisAnnee, new AnchorConstraint(8, 116, 116, 116, 2, 2, 0, 2));
				lblMoisAnnee.setText("Juillet 1789");
				lblMoisAnnee.setPreferredSize(new Dimension(277, 40));
				lblMoisAnnee.setHorizontalAlignment(SwingConstants.CENTER);
				lblMoisAnnee.setFont(new Font("Tahoma",1,20));
			}
			{
				btnYearNext = new JButton();
				getContentPane().add(btnYearNext, new AnchorConstraint(8, 8, 8, 8, 2, 2, 0, 0));
				btnYearNext.setText(">>");
				btnYearNext.setPreferredSize(new Dimension(56, 40));
				btnYearNext.setFont(new Font("Tahoma",1,12));
				btnYearNext.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent event) { 
						annee++;
						display();
				    } 
				});
			}
			{
				btnYearPrior = new JButton();
				getContentPane().add(btnYearPrior, new AnchorConstraint(8, 95, 116, 8, 2, 0, 0, 2));
				btnYearPrior.setText("<<");
				btnYearPrior.setPreferredSize(new Dimension(56, 40));
				btnYearPrior.setFont(new Font("Tahoma",1,12));
				btnYearPrior.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent event) { 
						annee--;
						display();
				    } 
				});
			}
			{
				// The counter numbers the 42 cells 1 to 42 at build time; display() clears and
				// rewrites every cell right after.
				int jour = 0;
				panelMois = new JPanel();
				AnchorLayout panelMoisLayout = new AnchorLayout();
				panelMois.setLayout(panelMoisLayout);
				getContentPane().add(panelMois, new AnchorConstraint(48, 8, 8, 8, 2, 2, 2, 2));
				// This listener is registered before cells exists, which is why
				// panelMoisComponentResized returns early while cells is null.
				panelMois.addComponentListener(new ComponentAdapter() { 
					public void componentResized(ComponentEvent evt) { 
						panelMoisComponentResized(evt);
					} 
				});
				{
					cellsHeader = new JLabel[7];
					panelHeader = new JPanel();
					panelHeader.setLayout(new AnchorLayout());
					// The header's bottom value 142 equals 1000/7, the same as the top of grid row
					// 0, so the header and six rows split the panel into seven equal bands.
					panelMois.add(panelHeader, new AnchorConstraint(0, 0, 142, 0, 1, 2, 1, 2));
					for (int c = 0; c < 7; c++) {
						// Integer division splits 1000 into seven columns, e.g. c = 2 spans 285 to
						// 428; neighbouring cells compute the same edge, so they share boundaries
						// exactly.
						int left = ((1000 * c) / 7);
						int right = ((1000 * (c + 1)) / 7);
						cellsHeader[c] = new JLabel();
						cellsHeader[c].setOpaque(true);
						panelHeader.add(cellsHeader[c], new AnchorConstraint(0, right, 0, left, 2, 1, 2, 1));
						cellsHeader[c].setText(JOURS[c]);
						cellsHeader[c].setBackground(c == 6 ? ferieBackGround : backGround);
						cellsHeader[c].setHorizontalAlignment(SwingConstants.CENTER);
					}
				}
				{
					lines = new JPanel[6];
					cells = new JLabel[6][7];
					for (int l = 0; l < 6; l++) {
						lines[l] = new JPanel();
						// Row l occupies band l+1, e.g. l = 0 spans 142 to 285, directly below the
						// header.
						int top = ((1000 * (l + 1)) / 7);
						int bottom = ((1000 * (l + 2)) / 7);
						panelMois.add(lines[l], new AnchorConstraint(top, 0, bottom, 0, 1, 2, 1, 2));
						AnchorLayout layout= new AnchorLayout();
						lines[l].setLayout(layout);
						for (int c = 0; c < 7; c++) {
							int left = ((1000 * c) / 7);
							int right = ((1000 * (c + 1)) / 7);
							cells[l][c] = new JLabel();
							cells[l][c].setOpaque(true);
							lines[l].add(cells[l][c], new AnchorConstraint(0, right, 0, left, 2, 1, 2, 1));
							cells[l][c].setText(""+(++jour));
							cells[l][c].addMouseListener(new MouseAdapter() {
								public void mouseEntered(MouseEvent e) {
									JLabel label = (JLabel) e.getComponent();
									// Cells outside the displayed month have no entry in table, so
									// hovering over or clicking them does nothing.
									Calendar calendar = table.get(label);
									if (calendar == null)
										return;
									boolean ferie = fetesMobiles.isFerie(calendar);
									label.setBackground(ferie ? ferieRolloverBackGround : rolloverBackGround);
									// Paints the new background immediately through the label's
									// current Graphics instead of waiting for a queued repaint.
									label.update(label.getGraphics());
								}
								public void mouseExited(MouseEvent e) {
									JLabel label = (JLabel) e.getComponent();
									Calendar calendar = table.get(label);
									if (calendar == null)
										return;
									boolean ferie = fetesMobiles.isFerie(calendar);
									label.setBackground(ferie ? ferieBackGround : backGround);
									label.update(label.getGraphics());
								}
								public void mouseReleased(MouseEvent e) {
									JLabel label = (JLabel) e.getComponent();
									Calendar calendar = table.get(label);
									if (calendar == null)
										return;
									// Keeps the clicked day's own clone from table, then closes
									// the dialog so the caller can read getResult().
									result = calendar;
									wdispose();
								}
							});
							cells[l][c].setBackground(backGround);
							cells[l][c].setHorizontalAlignment(SwingConstants.CENTER);
						}
					}
				}
			}
			{
				btnMonthPrior = new JButton();
				getContentPane().add(btnMonthPrior, new AnchorConstraint(8, 225, 150, 64, 2, 0, 0, 2));
				btnMonthPrior.setText("<");
				btnMonthPrior.setFont(new Font("Tahoma",1,12));
				btnMonthPrior.setPreferredSize(new Dimension(48, 40));
				btnMonthPrior.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent event) { 
						mois--;
						display();
				    } 
				});
			}
			{
				btnMonthNext = new JButton();
				getContentPane().add(btnMonthNext, new AnchorConstraint(8, 64, 125, 787, 2, 2, 0, 0));
				btnMonthNext.setText(">");
				btnMonthNext.setFont(new Font("Tahoma",1,12));
				btnMonthNext.setPreferredSize(new Dimension(48, 40));
				btnMonthNext.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent event) { 
						mois++;
						display();
				    } 
				});
			}
			this.setSize(480, 360);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * -1 never equals a computed size, which is always at least 1, so the first resize always
	 * builds a font.
	 */
	int fontsize = -1;
	private Font font;
	private Calendar result;

	private void panelMoisComponentResized(ComponentEvent evt) {
		if (cells == null)
			return;
		int h = panelMois.getHeight();
		int w = panelMois.getWidth();
		int s = h < w ? h : w;
		// Font size follows the smaller panel side, e.g. a 300 x 420 panel gives 300/10 + 1 = 31;
		// the +1 keeps the size above zero for tiny panels.
		int size = (s / 10) + 1;
		// Fonts are recreated and reassigned only when the computed size changes; resizes that
		// keep the same size just repaint.
		if (fontsize != size) {
			fontsize = size;
			font = new Font("Tahoma",1, size);
			for (int c = 0; c < 7; c++) {
				cellsHeader[c].setFont(font);
				for (int l = 0; l < 6; l++) {
					cells[l][c].setFont(font);
				}
			}
		}
		this.getContentPane().update(getContentPane().getGraphics());
	}

	private void display() {
		table = new Hashtable<JLabel, Calendar>();
		// Normalizes the unbounded mois set by the month buttons and carries into annee, e.g. mois
		// = -1 becomes 11 of the previous year and mois = 12 becomes 0 of the next.
		while (mois < 0) {
			annee--;
			mois += 12;
		}
		while (mois > 11) {
			annee++;
			mois -= 12;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, annee);
		calendar.set(Calendar.MONTH, mois);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		lblMoisAnnee.setText(MOIS[mois] + " " + annee);
		for (int l = 0; l < 6; l++) {
			for (int c = 0; c < 7; c++) {
				// Every cell is disabled and blanked first, so days from the previous display do
				// not linger in cells this month does not reach.
				cells[l][c].setEnabled(false);
				cells[l][c].setText("");
				cells[l][c].setBackground(backGround);
			}
		}
		int line = 0;
		// Walks forward one day at a time until add rolls into the next month. Six rows suffice: a
		// 31-day month starting on Sunday uses row 0 for day 1 and rows 1 to 5 for days 2 to 31.
		while (calendar.get(Calendar.MONTH) == mois) {
			int jour = calendar.get(Calendar.DAY_OF_MONTH);
			int js = calendar.get(Calendar.DAY_OF_WEEK);
			// Monday-first column: Sunday goes last
			int offset = js == 1 ? 6 : js - 2;
			boolean ferie = fetesMobiles.isFerie(calendar);
			cells[line][offset].setText(""+jour);
			cells[line][offset].setEnabled(true);
			cells[line][offset].setBackground(ferie ? ferieBackGround : backGround);
			// Cloned because calendar keeps advancing; storing the shared instance would leave
			// every cell pointing at the first day of the next month.
			table.put(cells[line][offset], (Calendar) calendar.clone());
			// Sunday closes a row, so the following Monday starts the next line.
			if (js == 1)
				line++;
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Returns null until a day cell has been clicked.
	 */
	public Calendar getResult() {
		return result;
	}

	private void wdispose() {
		this.dispose();
	}
}
