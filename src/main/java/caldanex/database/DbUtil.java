package caldanex.database;

import caldanex.log.LogInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Level;

/**
 * Kelas untuk menutup objek database
 */
public class DbUtil {

    /**
     * Kelas untuk menutup statement database, aman untuk nilai null
     * @param statement statement yang akan ditutup
     */
    public static void close(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ex) {
                LogInfo.create(Level.ERROR, ex.getMessage(), ex, DbUtil.class);
            }
        }
    }

    /**
     * Kelas untuk menutup resultset database, aman untuk nilai null
     * @param rs resultset yang akan ditutup
     */
    public static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException ex) {
                LogInfo.create(Level.ERROR, ex.getMessage(), ex, DbUtil.class);
            }
        }
    }
}
