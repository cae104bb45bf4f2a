/*
 * Shows modal JOptionPane dialogs for errors, SQL failures, successes and yes/no confirmation.
 * Each call blocks until the user closes the dialog.
 */
package caldanex.widget.message;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Pesan {
	public static void tampilkanPesanError(Component parentComponent, Object message) {
		JOptionPane.showMessageDialog(parentComponent, message, null, JOptionPane.ERROR_MESSAGE);
	}
	public static void tampilkanPesanError(Component parentComponent, Object message, String title) {
		JOptionPane.showMessageDialog(parentComponent, message, title, JOptionPane.ERROR_MESSAGE);
	}
	public static void errorSQL(Component parentComponent, SQLException ex){
		// The text reads, e.g., "ERROR : 42", then the driver's localized message on the next
		// line.
		JOptionPane.showMessageDialog(parentComponent, "ERROR : "+ex.getErrorCode()+"\n"+ex.getLocalizedMessage(), null, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void tampilkanPesanSukses(Component parentComponent, Object message) {
		// Uses the library's default title and information icon.
		JOptionPane.showMessageDialog(parentComponent, message);
	}
	public static void tampilkanPesanSukses(Component parentComponent, Object message, String title) {
		JOptionPane.showMessageDialog(parentComponent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
	public static int tampilkanKonfirmasiPesan(Component parentComponent, Object message, String title) {
		// Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION when the dialog is
		// dismissed without an answer.
		return JOptionPane.showConfirmDialog(parentComponent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}
	
}
