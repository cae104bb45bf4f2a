package caldanex.widget.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Label jam: menampilkan waktu sekarang setiap detik dengan pola SimpleDateFormat.
 */
public class LabelWaktu extends JLabel {

	private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
	private final Timer timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setText(format.format(new Date()));
		}
	});

	public void setPattern(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	/*
	 * Timer yang sudah berjalan tidak dijalankan dua kali
	 */
	public void start() {
		timer.start();
	}
}
