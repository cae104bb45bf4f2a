/*
 * Fills a compiled JasperReports report read from a stream with rows from a database connection,
 * then shows it in a JasperViewer window or sends it to the printer. DataSource overloads open a
 * connection for the fill alone and close it before display, since the filled JasperPrint already
 * holds the data. Connection overloads use the caller's connection and leave it open. Checked
 * failures are printed to standard output rather than thrown, so callers cannot tell whether a
 * report appeared.
 */
package caldanex.widget.report;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

public class Laporan {

	public static void cetakData(InputStream is, DataSource ds) {
		try {
			JasperPrint JPrint = null;
			try (Connection conn = ds.getConnection()) {
				// If getConnection fails, only the message is printed and no report is shown.
				JPrint = JasperFillManager.fillReport(is, null,conn);
			} catch (SQLException ex) {
				System.out.println("Report Can't view because : " + ex.getMessage());
				return;
			}
			// tampilkan report
			JasperViewer.viewReport(JPrint, false);
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}

	public static void cetakData(InputStream is, DataSource ds, Map<String, Object> param) {
		try {
			JasperPrint JPrint = null;
			try (Connection conn = ds.getConnection()) {
				JPrint = JasperFillManager.fillReport(is, param,conn);
			} catch (SQLException ex) {
				System.out.println("Report Can't view because : " + ex.getMessage());
				// Returning here keeps a null JPrint from reaching the viewer.
				return;
			}
			// tampilkan report
			JasperViewer.viewReport(JPrint, false);
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}
	public static void cetakData(InputStream is, DataSource ds, Map<String, Object> param,boolean autoPrint) {
		try {
			JasperPrint JPrint = null;
			try (Connection conn = ds.getConnection()) {
				JPrint = JasperFillManager.fillReport(is, param,conn);
			} catch (SQLException ex) {
				System.out.println("Report Can't view because : " + ex.getMessage());
				return;
			}
			if (autoPrint) {
				// The boolean argument asks for the print dialog, so with autoPrint true the user
				// still sees a print dialog before printing.
				JasperPrintManager.printReport(JPrint, autoPrint);
			}else{
				// tampilkan report
				JasperViewer.viewReport(JPrint, false);
			}
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}
	
	public static void cetakData(InputStream is, Connection conn) {
		try {
			// The caller owns conn: it is neither opened nor closed here, so it must be open on
			// entry.
			JasperPrint JPrint = JasperFillManager.fillReport(is, null,conn);
			// tampilkan report
			JasperViewer.viewReport(JPrint, false);
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}
	
	public static void cetakData(InputStream is, Connection conn, Map<String, Object> param) {
		try {
			JasperPrint JPrint = JasperFillManager.fillReport(is, param,conn);
			// tampilkan report
			JasperViewer.viewReport(JPrint, false);
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}
	
	public static void cetakData(InputStream is, Connection conn, Map<String, Object> param,boolean autoPrint) {
		try {
			JasperPrint JPrint = JasperFillManager.fillReport(is, param,conn);
			if (autoPrint) {
				JasperPrintManager.printReport(JPrint, autoPrint);
			}else{
				// tampilkan report
				JasperViewer.viewReport(JPrint, false);
			}
		} catch (JRException ex) {
			System.out.println("Report Can't view because : " + ex.getMessage());
		}
	}
}
