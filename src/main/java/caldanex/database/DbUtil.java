package caldanex.database;

import caldanex.log.LogInfo;

import org.apache.log4j.Level;

/**
 * Kelas untuk menutup objek database
 */
public class DbUtil {

    /**
     * Kelas untuk menutup statement atau resultset database, aman untuk nilai null
     * @param objek statement atau resultset yang akan ditutup
     */
    public static void close(AutoCloseable objek) {
        if (objek != null) {
            try {
                objek.close();
            } catch (Exception ex) {
                LogInfo.create(Level.ERROR, ex.getMessage(), ex, DbUtil.class);
            }
        }
    }
}
