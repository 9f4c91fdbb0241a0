/*
 * Lets a JTable edit a Boolean cell with the supplied JCheckBox: the box's state is loaded from
 * the cell value, and the edited value is returned as a Boolean.
 */
package tools;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class CheckableCellEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 6171998822205382518L;
	private JCheckBox checkBox;
	
	public CheckableCellEditor(JCheckBox checkBox) {
		super(checkBox);
		this.checkBox = checkBox;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A null value leaves the box as the previous edit left it; values that are not Boolean
		// are also ignored.
		if (value == null)
			return checkBox;
		if (value.getClass().equals(Boolean.class)) {
			if ((Boolean) value) {
				checkBox.setSelected(true);
			}
			else {
				checkBox.setSelected(false);
			}
		}
		return checkBox;
	}
	
	@Override
	public Object getCellEditorValue() {
		if (checkBox.isSelected()) {
			return new Boolean(true);
		}
		else {
			return new Boolean(false);
		}
	}

	@Override
	public Component getComponent() {
		return checkBox;
	}

}
