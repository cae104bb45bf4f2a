/*
 * Walks Swing container trees to clear or lock input controls, switches cards in a CardLayout
 * panel, and opens internal frames on a desktop pane. Clearing and locking both recurse through
 * nested JPanel, JScrollPane and JViewport children, so fields inside sub-panels and scroll panes
 * are reached. The other helpers act only on the panel or frame passed in.
 */
package caldanex.widget.layar;

import java.awt.CardLayout;
import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class Layar {
	/*
	 * Membersihkan isi komponen pada panel : TextField, TextArea, ComboBox
	 */
	public static void bersihkanPanel(JPanel panel) {
		Component[] components = panel.getComponents();
		clearComponents(components);
	}

	/**
	 * Disabled text fields and areas keep their text, while combo boxes are reset to no selection
	 * whatever their enabled state. Buttons and radio buttons are left alone. Subclasses such as
	 * password or formatted fields match the JTextField branch.
	 */
	private static void clearComponents(Component[] components){
		for (Component component : components) {
			if (component instanceof JTextField) {
				JTextField txtfield = (JTextField) component;
				if (txtfield.isEnabled()) {
					txtfield.setText(null);
				}
			} else if (component instanceof JComboBox) {
				JComboBox comboBox = (JComboBox) component;
				comboBox.setSelectedIndex(-1);
			}else if (component instanceof JTextArea) {
				JTextArea txtarea = (JTextArea) component;
				if (txtarea.isEnabled()) {
					txtarea.setText(null);
				}
			}else if (component instanceof JScrollPane) {
				// A scroll pane's direct children are its viewport and scroll bars, so the
				// viewport branch is what reaches the wrapped view, such as a text area.
				JScrollPane sp = (JScrollPane)component;
				clearComponents(sp.getComponents());
			}else if (component instanceof JViewport) {
				JViewport vp = (JViewport)component;
				clearComponents(vp.getComponents());
			}else if (component instanceof JPanel) {
				JPanel p = (JPanel) component;
				clearComponents(p.getComponents());
			}
		}
	}

	/*
	 * Apakah isi komponen pada panel bisa dieditable / read only atau tidak
	 */
	public static void editablePanel(JPanel panel, boolean edit) {
		Component[] components = panel.getComponents();
		editableComponents(components,edit);
	}
	/**
	 * With edit false, enabled text components become read-only, but combo boxes, radio buttons
	 * and buttons are disabled outright. A later call with true therefore enables them regardless
	 * of their earlier state.
	 */
	private static void editableComponents(Component[] components, boolean edit){
		for (Component component : components) {
			if (component instanceof JTextField) {
				JTextField txtfield = (JTextField) component;
				if (txtfield.isEnabled()) {
					txtfield.setEditable(edit);
				}
			} else if (component instanceof JComboBox) {
				JComboBox comboBox = (JComboBox) component;
				comboBox.setEnabled(edit);
			} else if (component instanceof JRadioButton){
				JRadioButton radio = (JRadioButton)component;
				radio.setEnabled(edit);
			}else if(component instanceof JTextArea){
				JTextArea txtarea = (JTextArea)component;
				if (txtarea.isEnabled()) {
					txtarea.setEditable(edit);
				}
			}else if (component instanceof JScrollPane) {
				JScrollPane sp = (JScrollPane)component;
				editableComponents(sp.getComponents(), edit);
			}else if (component instanceof JViewport) {
				JViewport vp = (JViewport)component;
				editableComponents(vp.getComponents(), edit);
			}else if (component instanceof JButton) {
				JButton btn = (JButton) component;
				btn.setEnabled(edit);
			}else if (component instanceof JPanel) {
				JPanel p = (JPanel) component;
				// Goes back through the public entry, which re-reads this sub-panel's children.
				editablePanel(p, edit);
			}
		}
	}

	/*
	 * menampilkan panel yang disembunyikan dengan CardLayout
	 */
	public static void pindahPanel(JPanel panel, String name) {
		// Throws ClassCastException unless the panel uses a CardLayout. A name never added as a
		// card constraint leaves the current card showing.
		CardLayout cl = (CardLayout) (panel.getLayout());
		cl.show(panel, name);
	}
	
	/*
	 * Menampilkan sebuah InternalFrame
	 * 
	 */
	public static void tampilkanInternalFrame(JDesktopPane desktopPane,
			JInternalFrame internalFrame) {
		// An already visible frame is not added again, so repeated calls only reselect and
		// maximize it.
		if (!internalFrame.isVisible()) {
			desktopPane.add(internalFrame);
			internalFrame.show();
		}
		// If a listener vetoes selection or maximizing, the frame stays as it was and nothing is
		// reported.
		try {
			internalFrame.setSelected(true);
			internalFrame.setMaximum(true);
		} catch (PropertyVetoException ex) {
		}
	}
	
	public static void tampilkanInternalFrame(JDesktopPane desktopPane,
			JInternalFrame internalFrame, boolean maximum) {
		if (!internalFrame.isVisible()) {
			desktopPane.add(internalFrame);
			internalFrame.show();
		}
		try {
			internalFrame.setSelected(true);
			internalFrame.setMaximum(maximum);
		} catch (PropertyVetoException ex) {
		}
	}
}
