/*
 * Sets the shared connection settings, opens one connection and prints a success or error message
 * depending on whether a connection came back.
 */
package caldanex;

import caldanex.database.CbConnection;

/**
 * Kelas main function
 */
public class MainClass {
    
    public static  void main(String[] args) {
        CbConnection.setConnectionSetting("jdbc:mysql://localhost/dbs_spk_karyawan", "root", "");
        if (CbConnection.getConnection() != null)
            System.out.println("sukses");
        else
            System.err.println("ERROR");
    }
    
}
