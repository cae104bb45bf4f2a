/*
 * Exercises the Swing helpers on a real display: an uppercasing document and number formatting,
 * clearing and locking nested panels, switching cards and showing internal frames, message dialogs
 * answered by a timer, and a toolbar with a clock label. Every dialog test starts jawabDialog
 * before the blocking Pesan call; the timer then answers the modal dialog from the event thread,
 * which would otherwise wait for a user forever.
 */
package caldanex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import caldanex.widget.format.DocumentKapital;
import caldanex.widget.format.FormatAngka;
import caldanex.widget.label.LabelWaktu;
import caldanex.widget.layar.Layar;
import caldanex.widget.message.Pesan;
import caldanex.widget.panel.PanelToolbar;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

/**
 * Menguji widget Swing di bawah layar (Xvfb).
 */
public class WidgetTest {

	@Test
	public void documentKapitalDanFormatAngka() {
		JTextField field = new JTextField();
		field.setDocument(new DocumentKapital());
		field.setText("budi s");
		field.setCaretPosition(6);
		// The caret sits at the end, so replaceSelection inserts the typed text there. This checks
		// that inserted text is uppercased as well as text set with setText.
		field.replaceSelection("antoso");
		assertEquals("BUDI SANTOSO", field.getText());

		// The English default locale fixes the separators. Pattern #,##0.0 rounds 1234.56 to one
		// decimal, giving "1,234.6".
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("1,234.6", FormatAngka.stringToFormat("#,##0.0", 1234.56));
	}

	@Test
	public void bersihkanDanKunciPanelBersarang() {
		JTextField nama = new JTextField("Budi");
		JTextField kode = new JTextField("K01");
		// The disabled field shows that both helpers leave it alone: its text is kept and it stays
		// editable.
		kode.setEnabled(false);
		JTextArea alamat = new JTextArea("Jl. Mawar");
		JComboBox<String> jabatan = new JComboBox<String>(new String[]{"Staf", "Manajer"});
		JButton simpan = new JButton("Simpan");
		JPanel dalam = new JPanel();
		// The text area sits inside a scroll pane inside an inner panel, so the helpers have to
		// walk nested containers to reach it.
		dalam.add(new JScrollPane(alamat));
		dalam.add(jabatan);
		JPanel panel = new JPanel();
		panel.add(nama);
		panel.add(kode);
		panel.add(dalam);
		panel.add(simpan);

		Layar.bersihkanPanel(panel);
		assertEquals("", nama.getText());
		assertEquals("K01", kode.getText());
		assertEquals("", alamat.getText());
		// Clearing a combo box removes its selection entirely (index -1) instead of picking the
		// first item.
		assertEquals(-1, jabatan.getSelectedIndex());

		Layar.editablePanel(panel, false);
		assertFalse(nama.isEditable());
		assertTrue(kode.isEditable());
		assertFalse(alamat.isEditable());
		// Combo boxes and buttons are expected to be disabled, where text components are made
		// non-editable.
		assertFalse(jabatan.isEnabled());
		assertFalse(simpan.isEnabled());
	}

	@Test
	public void pindahPanelDanInternalFrame() throws Exception {
		JPanel kartu = new JPanel(new CardLayout());
		JPanel satu = new JPanel();
		JPanel dua = new JPanel();
		kartu.add(satu, "satu");
		kartu.add(dua, "dua");
		Layar.pindahPanel(kartu, "dua");
		assertTrue(dua.isVisible());
		assertFalse(satu.isVisible());

		JFrame frame = new JFrame();
		JDesktopPane desktop = new JDesktopPane();
		frame.setContentPane(desktop);
		frame.setSize(400, 300);
		// The frame is shown so the internal frame can actually be selected and maximized.
		frame.setVisible(true);
		JInternalFrame internal = new JInternalFrame("Data", true, true, true);
		internal.setSize(100, 100);
		Layar.tampilkanInternalFrame(desktop, internal);
		// Showing the same frame twice must not add it again; the desktop keeps one component.
		Layar.tampilkanInternalFrame(desktop, internal);
		assertEquals(1, desktop.getComponentCount());
		assertTrue(internal.isSelected());
		assertTrue(internal.isMaximum());
		// Passing false as the third argument is expected to leave the frame not maximized.
		Layar.tampilkanInternalFrame(desktop, internal, false);
		assertFalse(internal.isMaximum());
		frame.dispose();
	}

	/** Menjawab dialog JOptionPane berikutnya yang tampil, lalu mengembalikan judul, pesan dan jenisnya */
	private static List<Object> jawabDialog(final Object jawaban) {
		final List<Object> isi = new ArrayList<Object>();
		// Polls open windows every 50 ms on the event thread. This keeps running while the modal
		// dialog blocks the test thread.
		final Timer penjawab = new Timer(50, null);
		penjawab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// Relies on the JOptionPane being the first component of the dialog's
						// content pane.
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						isi.add(((JDialog) w).getTitle());
						isi.add(pane.getMessage());
						isi.add(pane.getMessageType());
						// The timer stops before answering, so each call answers exactly one
						// dialog.
						penjawab.stop();
						// Setting the value closes the dialog, and that value becomes what the
						// Pesan method returns.
						pane.setValue(jawaban);
					}
				}
			}
		});
		penjawab.start();
		// The list is still empty here. It holds title, message and message type only after the
		// dialog call has returned.
		return isi;
	}

	@Test
	public void pesanDialog() {
		List<Object> isi = jawabDialog(JOptionPane.OK_OPTION);
		Pesan.errorSQL(null, new SQLException("Tabel tidak ada", "42S02", 1146));
		// The expected message is "ERROR : ", then the SQL error code, a newline, and the
		// exception message.
		assertEquals("ERROR : 1146\nTabel tidak ada", isi.get(1));
		assertEquals(JOptionPane.ERROR_MESSAGE, isi.get(2));

		isi = jawabDialog(JOptionPane.OK_OPTION);
		Pesan.tampilkanPesanError(null, "Gagal", "Simpan");
		assertEquals("Simpan", isi.get(0));
		assertEquals(JOptionPane.ERROR_MESSAGE, isi.get(2));

		isi = jawabDialog(JOptionPane.OK_OPTION);
		Pesan.tampilkanPesanSukses(null, "Tersimpan", "Simpan");
		assertEquals(JOptionPane.INFORMATION_MESSAGE, isi.get(2));

		jawabDialog(JOptionPane.NO_OPTION);
		// The NO_OPTION answer given by the timer must come back unchanged as the confirmation
		// result.
		assertEquals(JOptionPane.NO_OPTION, Pesan.tampilkanKonfirmasiPesan(null, "Hapus?", "Hapus"));
	}

	@Test
	public void panelToolbarDenganJam() throws Exception {
		PanelToolbar toolbar = new PanelToolbar();
		toolbar.setLabelKiri("Admin");
		toolbar.setLabelKanan("Cabang Pusat");
		toolbar.setPatern("yyyy-MM-dd");
		// The pattern is set after construction. Sleeping 1.3 s lets the one-second timer fire at
		// least once with the new pattern.
		Thread.sleep(1300);
		List<String> teks = new ArrayList<String>();
		String jam = null;
		for (Component c : toolbar.getComponents()) {
			// Assumes every child of the toolbar is a JLabel.
			teks.add(((JLabel) c).getText());
			if (c instanceof LabelWaktu) {
				jam = ((JLabel) c).getText();
			}
		}
		assertTrue(teks.contains("Admin"));
		assertTrue(teks.contains("Cabang Pusat"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), jam);
	}
}
