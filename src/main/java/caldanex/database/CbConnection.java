package caldanex.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Kelas untuk membuat koneksi database
 */
public class CbConnection {

    public static String url = "";
    public static String user = "";
    public static String password = "";
    public static String driverClass = "com.mysql.jdbc.Driver";
    private static CbConnection instance = new CbConnection();

    //Construct Connection
    private CbConnection() {
        try {
            Class.forName(driverClass); //Load Driver For SQL Connection

        } catch (ClassNotFoundException ex) {
            System.err.println("Error class name driver SQL Connection : " + ex.getLocalizedMessage());
        } catch (NullPointerException ex) {
        }
    }

    private Connection createConnection() {
        Connection connection = null;
        try {
            connection = DriverManager.getConnection(url, user, password);
        } catch (SQLException e) {
            System.out.println("ERROR: Unable Connect to Database. " + e.getLocalizedMessage());
        }
        return connection;
    }
    
    /**
     * Kelas untuk mengatur setting koneksi
     * @param dbUrl alamat database
     * @param usr username untuk login database
     * @param pass password untuk login database
     */
    public static void setConnectionSetting(String dbUrl, String usr, String pass) {
        url = dbUrl;
        user = usr;
        password = pass;
    }
    
    /**
     * Kelas utama untuk mendapatkan koneksi database
     * @return objek koneksi database
     */
    public static Connection getConnection() {
        return instance.createConnection();
    }

}
