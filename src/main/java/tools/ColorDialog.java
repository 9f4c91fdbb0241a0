/*
 * Dialog that wraps a JColorChooser and forwards each color change to a caller-supplied
 * ChangeListener. initGUI registers that listener on the chooser's selection model. The caller
 * therefore receives every pick while the dialog is open, with the ColorSelectionModel as the
 * event source, as main shows. The OK button only closes the dialog and returns nothing itself.
 */
package tools;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorDialog extends JDialog implements ChangeListener {

	private static final long serialVersionUID = -8189555956081274044L;
	private JColorChooser colorChooser;
	private JButton btnOK;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				// The listener casts the event source to ColorSelectionModel because it is
				// registered on the chooser's selection model, not on the dialog.
				ColorDialog inst = new ColorDialog(frame, new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						ColorSelectionModel model = (ColorSelectionModel) e.getSource();
						Color color = model.getSelectedColor();
						System.out.println("->" + color);
					}
				});
				inst.setVisible(true);
			}
		});
	}

	public ColorDialog(JFrame frame, ChangeListener parent) {
		super(frame);
		initGUI(parent);
	}

	private void initGUI(ChangeListener parent) {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			this.setPreferredSize(new Dimension(640, 480));
			{
				btnOK = new JButton();
				getContentPane().add(btnOK, new AnchorConstraint(924, 12, 12, 888, 0, 2, 2, 0));
				btnOK.setText("OK");
				btnOK.setPreferredSize(new Dimension(64, 32));
				btnOK.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						btnOKActionPerformed(evt);
					}
				});
			}
			{
				colorChooser = new JColorChooser();
				getContentPane().add(colorChooser, new AnchorConstraint(12, 12, 64, 12, 2, 2, 2, 2));
				// Events fire on every change of the selected color, not only the final one, so
				// the listener should expect repeated calls.
				colorChooser.getSelectionModel().addChangeListener(parent);
			}
			this.setSize(new Dimension(640, 480));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stateChanged(ChangeEvent event) {
	}
	
	/**
	 * Only disposes the dialog; the chosen color has already reached parent through the
	 * selection-model events.
	 */
	private void btnOKActionPerformed(ActionEvent evt) {
		this.dispose();
	}

}
