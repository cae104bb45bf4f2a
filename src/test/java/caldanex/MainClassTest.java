/*
 * Checks two things: the program's entry point prints a line containing "sukses" once the test
 * database exists, and a connection request to a database that does not exist yields null.
 */
package caldanex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import caldanex.database.CbConnection;
import caldanex.sql.DbaseSqlTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainClassTest {

    @Test
    public void mainMencetakSukses() throws Exception {
        // Called first so that the database is created before main runs. The returned connection
        // is closed at once because only that side effect is needed.
        DbaseSqlTest.koneksi().close();
        PrintStream asli = System.out;
        ByteArrayOutputStream keluaran = new ByteArrayOutputStream();
        // Output goes to a buffer so the text printed by main can be searched. The finally block
        // puts the real stream back even if main throws.
        System.setOut(new PrintStream(keluaran, true));
        try {
            MainClass.main(new String[0]);
        } finally {
            System.setOut(asli);
        }
        assertTrue(keluaran.toString().contains("sukses"));
    }

    @Test
    public void koneksiGagalMemberiNull() {
        CbConnection.setConnectionSetting("jdbc:mysql://localhost/dbs_tidak_ada", "root", "");
        assertNull(CbConnection.getConnection());
    }
}
