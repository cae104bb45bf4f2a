/*
 * Compiles a test report once and fills a two-row table. It then checks that Laporan.cetakData
 * shows the filled report in a JasperViewer, whether given a DataSource or a Connection and with
 * or without parameters. bacaViewer reads the first page's text from each open viewer and disposes
 * it, so each call sees only the window opened by the preceding cetakData. A corrupt report must
 * print an error line to standard output and open no viewer.
 */
package caldanex.widget.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caldanex.sql.DbaseSqlTest;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

/**
 * Mengisi laporan uji.jrxml yang dikompilasi lewat Laporan, lalu membaca halaman di JasperViewer.
 */
public class LaporanTest {

	private static Connection conn;
	/**
	 * The compiled report is kept as bytes so each call wraps a fresh stream. A stream can be read
	 * only once.
	 */
	private static byte[] jasper;

	@BeforeClass
	public static void siapkan() throws Exception {
		conn = DbaseSqlTest.koneksi();
		conn.createStatement().execute("DROP TABLE IF EXISTS uji_laporan");
		conn.createStatement().execute("CREATE TABLE uji_laporan (nama_karyawan VARCHAR(40))");
		conn.createStatement().execute("INSERT INTO uji_laporan VALUES ('Budi'), ('Ani')");
		ByteArrayOutputStream keluaran = new ByteArrayOutputStream();
		// The report source is read from uji.jrxml next to this class and compiled into memory.
		JasperCompileManager.compileReportToStream(LaporanTest.class.getResourceAsStream("uji.jrxml"), keluaran);
		jasper = keluaran.toByteArray();
	}

	@AfterClass
	public static void tutup() throws Exception {
		conn.close();
	}

	private static InputStream laporan() {
		return new ByteArrayInputStream(jasper);
	}

	/** Membaca teks halaman pertama dari JasperViewer yang tampil, lalu menutupnya */
	private static List<String> bacaViewer() throws Exception {
		List<String> teks = new ArrayList<String>();
		for (Window w : Window.getWindows()) {
			if (w instanceof JasperViewer && w.isShowing()) {
				// The private fields of JasperViewer and JRViewer are opened by reflection to
				// reach the JasperPrint being displayed.
				Field viewer = JasperViewer.class.getDeclaredField("viewer");
				Field konteks = JRViewer.class.getDeclaredField("viewerContext");
				viewer.setAccessible(true);
				konteks.setAccessible(true);
				JasperPrint print = ((JRViewerController) konteks.get(viewer.get(w))).getJasperPrint();
				for (JRPrintElement e : print.getPages().get(0).getElements()) {
					// The cast assumes every element on page one is a text element.
					teks.add(((JRPrintText) e).getFullText());
				}
				w.dispose();
			}
		}
		return teks;
	}

	@Test
	public void tampilkanDariDataSourceDanKoneksi() throws Exception {
		final List<Connection> dipakai = new ArrayList<Connection>();
		// Records every connection handed out, so the test can check afterwards that Laporan
		// closed each one.
		MysqlDataSource ds = new MysqlDataSource() {
			@Override
			public Connection getConnection() throws SQLException {
				dipakai.add(super.getConnection());
				return dipakai.get(dipakai.size() - 1);
			}
		};
		ds.setURL("jdbc:mysql://localhost/dbs_spk_karyawan");
		ds.setUser("root");
		ds.setPassword("");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("JUDUL", "Daftar Karyawan");
		Laporan.cetakData(laporan(), ds, param);
		// The JUDUL parameter text comes first, followed by the two rows.
		assertEquals("[Daftar Karyawan, Ani, Budi]", bacaViewer().toString());
		// Without parameters only the row values are checked, not the title.
		Laporan.cetakData(laporan(), ds);
		assertTrue(bacaViewer().containsAll(Arrays.asList("Ani", "Budi")));
		Laporan.cetakData(laporan(), ds, param, false);
		assertEquals("[Daftar Karyawan, Ani, Budi]", bacaViewer().toString());
		// Each of the three DataSource calls opened one connection, and all of them must be closed
		// by now.
		for (Connection c : dipakai) {
			assertTrue(c.isClosed());
		}
		assertEquals(3, dipakai.size());

		// This overload uses the shared connection, which is closed only in tutup.
		Laporan.cetakData(laporan(), conn);
		assertTrue(bacaViewer().containsAll(Arrays.asList("Ani", "Budi")));
	}

	@Test
	public void laporanRusakDitulisKeKeluaran() throws Exception {
		PrintStream asli = System.out;
		ByteArrayOutputStream keluaran = new ByteArrayOutputStream();
		System.setOut(new PrintStream(keluaran, true));
		try {
			// An empty byte stream is not a valid compiled report.
			Laporan.cetakData(new ByteArrayInputStream(new byte[0]), conn);
		} finally {
			System.setOut(asli);
		}
		assertTrue(keluaran.toString().startsWith("Report Can't view because"));
		// A failed report must leave no viewer window open.
		assertTrue(bacaViewer().isEmpty());
	}
}
