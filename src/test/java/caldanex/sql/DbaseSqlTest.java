/*
 * Runs DbaseSql against a local MySQL-protocol server, reached through CbConnection in the same
 * way callers reach it. Before every test the table is dropped and recreated. DbaseSql is handed a
 * proxy of the real connection that records each Statement it creates, so tests can later assert
 * that all of them were closed. Helpers build beans, exclusion lists and one-entry criteria,
 * insert rows with rising salaries, and flatten the first result column into a list string. The
 * tests cover saves and updates from beans, criteria, ordering, paging, mapping rows back to
 * beans, counting, and transaction visibility.
 */
package caldanex.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import caldanex.database.CbConnection;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Menguji DbaseSql pada MariaDB di localhost, melalui CbConnection seperti pemanggil.
 */
public class DbaseSqlTest {

    /**
     * Public so other test classes can reuse it. siapkan recreates this table before every test,
     * so rows never carry over from one test to the next.
     */
    public static final String TABEL = "uji_karyawan";
    private static final String[] NAMA = {"nama_karyawan"};

    /**
     * Its properties line up with the columns created in siapkan. isAktif is picked up as a getter
     * because createDataTable accepts the is prefix only when the return type is primitive
     * boolean.
     */
    public static class Karyawan {
        private int id;
        private String namaKaryawan;
        private double gaji;
        private boolean aktif;
        /**
         * The three time fields use java.sql.Date, java.sql.Time and java.util.Date, so mapping is
         * exercised for the DATE, TIME and DATETIME columns.
         */
        private Date tanggalLahirAnakKe;
        private Time jamMasuk;
        private java.util.Date tanggalMasuk;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getNamaKaryawan() { return namaKaryawan; }
        public void setNamaKaryawan(String namaKaryawan) { this.namaKaryawan = namaKaryawan; }
        public double getGaji() { return gaji; }
        public void setGaji(double gaji) { this.gaji = gaji; }
        public boolean isAktif() { return aktif; }
        public void setAktif(boolean aktif) { this.aktif = aktif; }
        public Date getTanggalLahirAnakKe() { return tanggalLahirAnakKe; }
        public void setTanggalLahirAnakKe(Date tanggalLahirAnakKe) { this.tanggalLahirAnakKe = tanggalLahirAnakKe; }
        public Time getJamMasuk() { return jamMasuk; }
        public void setJamMasuk(Time jamMasuk) { this.jamMasuk = jamMasuk; }
        public java.util.Date getTanggalMasuk() { return tanggalMasuk; }
        public void setTanggalMasuk(java.util.Date tanggalMasuk) { this.tanggalMasuk = tanggalMasuk; }
    }

    /**
     * This is the real connection, closed in tutup. db only ever sees the recording proxy wrapped
     * around it.
     */
    private Connection conn;
    private DbaseSql db;
    /**
     * Filled by the proxy with every Statement returned from any Connection method, then checked
     * by semuaStatementTertutup.
     */
    private final List<Statement> dibuat = new ArrayList<Statement>();

    /**
     * Membuat database dbs_spk_karyawan bila belum ada, lalu koneksi ke sana lewat CbConnection
     */
    public static Connection koneksi() throws SQLException {
        // The first connection names no database, because the schema may not exist yet. The
        // setting is changed before each getConnection to choose which URL is opened.
        CbConnection.setConnectionSetting("jdbc:mysql://localhost/", "root", "");
        Connection server = CbConnection.getConnection();
        server.createStatement().execute("CREATE DATABASE IF NOT EXISTS dbs_spk_karyawan");
        server.close();
        CbConnection.setConnectionSetting("jdbc:mysql://localhost/dbs_spk_karyawan", "root", "");
        return CbConnection.getConnection();
    }

    @Before
    public void siapkan() throws SQLException {
        conn = koneksi();
        // Dropping and recreating the table restarts AUTO_INCREMENT, so the ids 1, 2, 3 asserted
        // by the tests always match insertion order.
        conn.createStatement().execute("DROP TABLE IF EXISTS " + TABEL);
        conn.createStatement().execute("CREATE TABLE " + TABEL + " (id INT AUTO_INCREMENT PRIMARY KEY,"
                + " nama_karyawan VARCHAR(40), gaji DOUBLE, aktif BOOLEAN, tanggal_lahir_anak_ke DATE, jam_masuk TIME, tanggal_masuk DATETIME)");
        // koneksi yang mencatat setiap statement yang dibuat DbaseSql
        db = new DbaseSql((Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    // Every call is forwarded to the real connection. Any result that is a
                    // Statement, prepared ones included, is recorded before it is returned.
                    Object hasil = method.invoke(conn, args);
                    if (hasil instanceof Statement) {
                        dibuat.add((Statement) hasil);
                    }
                    return hasil;
                }));
    }

    @After
    public void tutup() throws SQLException {
        conn.close();
    }

    private static Karyawan karyawan(String nama, double gaji) {
        Karyawan k = new Karyawan();
        k.setNamaKaryawan(nama);
        k.setGaji(gaji);
        return k;
    }

    /**
     * For example, kecuali("id") leaves the id column out of the insert so the database assigns
     * it.
     */
    private static ArrayList<String> kecuali(String... kolom) {
        return new ArrayList<String>(Arrays.asList(kolom));
    }

    /**
     * A single column/value pair. DbaseSqlBuilder.createWhere turns it into WHERE kolom = 'nilai'.
     */
    private static Properties kriteria(String kolom, String nilai) {
        Properties p = new Properties();
        p.setProperty(kolom, nilai);
        return p;
    }

    /** Menyimpan karyawan dengan id otomatis dan gaji 1000, 2000, ... */
    private void isi(String... nama) throws SQLException {
        for (int i = 0; i < nama.length; i++) {
            // Salary is 1000 * (i + 1). Three names therefore get 1000, 2000 and 3000, with ids 1,
            // 2 and 3.
            assertTrue(db.saveData(TABEL, karyawan(nama[i], 1000 * (i + 1)), kecuali("id")));
        }
    }

    private void semuaStatementTertutup() throws SQLException {
        // An empty list passes trivially. Otherwise every statement created through the proxy must
        // be closed by now.
        for (Statement s : dibuat) {
            assertTrue(s.isClosed());
        }
    }

    /**
     * Reads column 1 of every row, which consumes the result set, and returns the list's toString,
     * such as "[5000, 9000, 3000]".
     */
    private static String kolomPertama(ResultSet rs) throws SQLException {
        ArrayList<String> hasil = new ArrayList<String>();
        while (rs.next()) {
            hasil.add(rs.getString(1));
        }
        return hasil.toString();
    }

    @Test
    public void simpanLaluBacaKeBean() throws SQLException {
        Karyawan k = karyawan("Budi", 1500);
        k.setAktif(true);
        k.setTanggalLahirAnakKe(Date.valueOf("2010-05-17"));
        k.setJamMasuk(Time.valueOf("07:30:00"));
        // Excluding id makes this row auto-numbered 1. The second save has no exclusion list, so
        // it inserts with id 7 set explicitly.
        assertTrue(db.saveData(TABEL, k, kecuali("id")));
        k.setId(7);
        k.setNamaKaryawan("Ani");
        java.util.Date masuk = new java.util.Date(Timestamp.valueOf("2020-01-02 08:15:00").getTime());
        k.setTanggalMasuk(masuk);
        assertTrue(db.saveData(TABEL, k));

        // Ordering by id puts the auto-numbered row first and the row with id 7 second.
        ArrayList hasil = db.getSelectData(TABEL, null, null, "id", Karyawan.class);
        assertEquals(2, hasil.size());
        Karyawan budi = (Karyawan) hasil.get(0);
        assertEquals(1, budi.getId());
        assertEquals("Budi", budi.getNamaKaryawan());
        assertEquals(1500, budi.getGaji(), 0);
        assertTrue(budi.isAktif());
        assertEquals(Date.valueOf("2010-05-17"), budi.getTanggalLahirAnakKe());
        assertEquals(Time.valueOf("07:30:00"), budi.getJamMasuk());
        // The first row was saved before tanggalMasuk was set, so it comes back null.
        assertEquals(null, budi.getTanggalMasuk());
        assertEquals(7, ((Karyawan) hasil.get(1)).getId());
        assertEquals(masuk, ((Karyawan) hasil.get(1)).getTanggalMasuk());
    }

    @Test
    public void ubahMenurutKriteriaDanExclude() throws SQLException {
        isi("Budi", "Ani", "Cici");
        Karyawan budi = karyawan("Budi", 5000);
        budi.setId(1);
        // The criterion selects the row by name. The bean's id 1 is written into that row's id
        // column, which is the value it already has.
        assertTrue(db.updateData(TABEL, budi, kriteria("nama_karyawan", "Budi")));
        // With id excluded, only row 2 receives the new name and salary.
        assertTrue(db.updateData(TABEL, karyawan("Anita", 9000), kriteria("id", "2"), kecuali("id")));
        // The test expects false when the criterion matches no row.
        assertFalse(db.updateData(TABEL, budi, kriteria("nama_karyawan", "Tidak Ada")));

        // Trace: row 1 now has 5000, row 2 has 9000, and row 3 keeps its inserted 3000.
        assertEquals("[5000, 9000, 3000]", kolomPertama(db.runQuerySelect(TABEL, new String[]{"gaji"}, null, "id")));
        assertEquals("[Anita]", kolomPertama(db.runQuerySelect(TABEL, NAMA, kriteria("id", "2"))));
    }

    @Test
    public void selectDenganKriteriaOrderDanPaging() throws SQLException {
        isi("Cici", "Ani", "O'Brien", "Budi");
        // The name contains a single quote. createWhere doubles it, so the SQL literal still
        // matches exactly.
        assertEquals("[O'Brien]", kolomPertama(db.runQuerySelect(TABEL, NAMA, kriteria("nama_karyawan", "O'Brien"))));
        assertEquals("[Ani, Budi, Cici, O'Brien]", kolomPertama(db.runQuerySelect(TABEL, NAMA, null, "nama_karyawan")));
        // Sorted by name then LIMIT 1, 2: start is the offset and limit the row count, so the 2nd
        // and 3rd names alphabetically come back.
        assertEquals("[Budi, Cici]", kolomPertama(db.runQuerySelectPaging(TABEL, NAMA, null, 1, 2, "nama_karyawan")));
        // Empty Properties add no WHERE clause. With no ORDER BY, offset 2 returns the 3rd and 4th
        // rows in insertion order.
        assertEquals("[O'Brien, Budi]", kolomPertama(db.runQuerySelectPaging(TABEL, NAMA, new Properties(), 2, 10)));
        assertEquals("[Ani]", kolomPertama(db.runQuerySelect("SELECT nama_karyawan FROM " + TABEL + " WHERE id = 2")));
    }

    @Test
    public void selectKeBeanDanNilaiPolos() throws SQLException {
        isi("Cici", "Ani", "Budi");
        // Only the second inserted row has salary 2000. Just id and nama_karyawan are selected
        // into the bean.
        ArrayList hasil = db.getSelectData(TABEL, new String[]{"id", "nama_karyawan"}, kriteria("gaji", "2000"), Karyawan.class);
        assertEquals(1, hasil.size());
        assertEquals("Ani", ((Karyawan) hasil.get(0)).getNamaKaryawan());

        // Salary descending gives 3000 then 2000, so offset 0 with limit 2 returns the third and
        // second inserted names.
        hasil = db.getSelectDataPaging(TABEL, null, null, Karyawan.class, 0, 2, "gaji DESC");
        assertEquals("Budi", ((Karyawan) hasil.get(0)).getNamaKaryawan());
        assertEquals("Ani", ((Karyawan) hasil.get(1)).getNamaKaryawan());
        // Offset 2 with limit 5 reaches only the last of three rows, which has id 3.
        assertEquals(3, ((Karyawan) db.getSelectDataPaging(TABEL, null, null, Karyawan.class, 2, 5).get(0)).getId());

        // With a single column selected, the test expects plain column values in the list rather
        // than beans.
        assertEquals(Arrays.asList("Ani", "Budi", "Cici"), db.getSelectData(TABEL, NAMA, null, "nama_karyawan", Karyawan.class));
        semuaStatementTertutup();
    }

    @Test
    public void angkaMaksimalJumlahDanHitungBaris() throws SQLException {
        // On the empty table the maximum is expected to be 0, not an error.
        assertEquals(0, db.getLastMaxNumber(TABEL, "id", Karyawan.class));
        isi("Ani", "Budi", "Cici");
        assertEquals(3, db.getLastMaxNumber(TABEL, "id", Karyawan.class));
        assertEquals(3, db.getLastRowNumber(TABEL, "id", Karyawan.class));
        assertEquals(3, db.getRowCount(TABEL));
        // The condition string is used as given. Salaries 2000 and 3000 exceed 1500, so the count
        // is 2.
        assertEquals(2, db.getRowCount(TABEL, "gaji > 1500"));
        semuaStatementTertutup();
    }

    @Test
    public void transaksiTerlihatSetelahCommit() throws SQLException {
        // A second, independent connection shows what other sessions can see before and after the
        // commit.
        Connection lain = koneksi();
        db.begin();
        isi("Ani");
        assertEquals(0, new DbaseSql(lain).getRowCount(TABEL));
        db.commit();
        assertEquals(1, new DbaseSql(lain).getRowCount(TABEL));
        lain.close();

        // The result set is opened before db.close, and the test expects close to close it as
        // well.
        ResultSet rs = db.runQuerySelect("SELECT id FROM " + TABEL);
        db.close();
        assertTrue(rs.isClosed());
    }
}
