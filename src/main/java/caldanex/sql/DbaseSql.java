package caldanex.sql;

import caldanex.database.DbUtil;
import caldanex.kunci.EnkripsiCaldanex;
import caldanex.log.LogInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;

/**
 * Kelas untuk menyimpan perintah sql (insert, update dan select)
 */
public class DbaseSql {

    private Connection connection;
    private Statement st;

    /**
     * Kelas konstruktor untuk pembuatan koneksi database
     * @param connection koneksi database
     */
    public DbaseSql(Connection connection) {
        this.connection = connection;
    }

    /**
     * Kelas untuk memulai proses transaksi database
     * @throws java.sql.SQLException
     */
    public void begin() throws SQLException {
        connection.setAutoCommit(false);
    }

    /**
     * Kelas untuk melakukan commit data database
     * @throws java.sql.SQLException
     */
    public void commit() throws SQLException {
        connection.commit();
    }

    /**
     * Kelas untuk menutup statement database
     */
    public void close() {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException ex) {
                LogInfo.create(Level.ERROR, ex.getMessage(), ex, DbaseSql.class);
            }
        }
    }

    /**
     * Kelas untuk menyimpan data kedalam database
     * @param namaTabel nama tabel pada database
     * @param tabel object yang akan disimpan
     * @return berupa nilai boolean, jika true sukses dan jika false gagal
     * @throws java.sql.SQLException
     */
    public boolean saveData(String namaTabel, Object tabel) throws SQLException {
        boolean valid = false;
        int i = 1;
        PreparedStatement statement = null;
        try {
            HashMap dataMap = DbaseSqlBuilder.createDataTable(tabel);
            namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
            statement = connection.prepareStatement(DbaseSqlBuilder.createInsertQuery(dataMap, namaTabel));
            StringBuilder values = new StringBuilder("VALUES (");
            for (Iterator it = dataMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = dataMap.get(entry.getKey());
                statement.setObject(i++, value);
                values.append("'").append(value).append("', ");
            }
            values.delete(values.toString().length() - 2, values.toString().length());
            values.append(")");
            LogInfo.create(Level.INFO, values.toString());

            valid = (statement.executeUpdate() == 1);
        } finally {
            DbUtil.close(statement);
        }
        return valid;
    }
    
    /**
     * Kelas untuk menyimpan data kedalam database
     * @param namaTabel nama tabel pada database
     * @param tabel object yang akan disimpan
     * @param exclude data yang tidak akan disertakan di kriteria penyimpanan
     * @return berupa nilai boolean, jika true sukses dan jika false gagal
     * @throws java.sql.SQLException
     */
    public boolean saveData(String namaTabel, Object tabel, ArrayList<String> exclude) throws SQLException {
        boolean valid = false;
        int i = 1;
        PreparedStatement statement = null;
        try {
            HashMap dataMap = DbaseSqlBuilder.createDataTable(tabel);
            if (exclude != null && exclude.size() > 0) {
                for (String string : exclude) {
                    dataMap.remove(string);
                }
            }
            namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
            statement = connection.prepareStatement(DbaseSqlBuilder.createInsertQuery(dataMap, namaTabel));
            StringBuilder values = new StringBuilder("VALUES (");
            for (Iterator it = dataMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = dataMap.get(entry.getKey());
                statement.setObject(i++, value);
                values.append("'").append(value).append("', ");
            }
            values.delete(values.toString().length() - 2, values.toString().length());
            values.append(")");
            LogInfo.create(Level.INFO, values.toString());

            valid = (statement.executeUpdate() == 1);
        } finally {
            DbUtil.close(statement);
        }
        return valid;
    }

    /**
     * Kelas untuk update data pada database
     * @param namaTabel nama tabel pada database
     * @param tabel object untuk update data
     * @param p properties untuk kriteria update data
     * @return berupa nilai boolean, jika true sukses dan jika false gagal
     * @throws java.sql.SQLException
     */
    public boolean updateData(String namaTabel, Object tabel, Properties p) throws SQLException {
        boolean valid = false;
        int i = 1;
        PreparedStatement statement = null;
        try {
            HashMap dataMap = DbaseSqlBuilder.createDataTable(tabel);
            namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
            statement = connection.prepareStatement(DbaseSqlBuilder.createUpdateQuery(dataMap, namaTabel, p));
            StringBuilder values = new StringBuilder("VALUES (");
            for (Iterator it = dataMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = dataMap.get(entry.getKey());
                statement.setObject(i++, value);
                values.append("'").append(value).append("', ");
            }
            values.delete(values.toString().length() - 2, values.toString().length());
            values.append(")");
            LogInfo.create(Level.INFO, values.toString());

            valid = (statement.executeUpdate() > 0);
        } finally {
            DbUtil.close(statement);
        }
        return valid;
    }
    
    /**
     * Kelas untuk update data pada database
     * @param namaTabel nama tabel pada database
     * @param tabel object yang akan diupdate
     * @param p properties untuk kriteria update data
     * @param exclude kolom yang tidak akan disertakan kde kriteria update
     * @return berupa nilai boolean, jika true sukses dan jika false gagal
     * @throws java.sql.SQLException
     */
    public boolean updateData(String namaTabel, Object tabel, Properties p, ArrayList<String> exclude) throws SQLException {
        boolean valid = false;
        int i = 1;
        PreparedStatement statement = null;
        try {
            HashMap dataMap = DbaseSqlBuilder.createDataTable(tabel);
            if (exclude != null && exclude.size() > 0) {
                for (String string : exclude) {
                    dataMap.remove(string);
                }
            }
            namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
            statement = connection.prepareStatement(DbaseSqlBuilder.createUpdateQuery(dataMap, namaTabel, p));
            StringBuilder values = new StringBuilder("VALUES (");
            for (Iterator it = dataMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = dataMap.get(entry.getKey());
                statement.setObject(i++, value);
                values.append("'").append(value).append("', ");
            }
            values.delete(values.toString().length() - 2, values.toString().length());
            values.append(")");
            LogInfo.create(Level.INFO, values.toString());

            valid = (statement.executeUpdate() > 0);
        } finally {
            DbUtil.close(statement);
        }
        return valid;
    }

    /**
     * Kelas untuk select data dari database persyaratan properties untuk kriteria berdasarkan kunci utama
     * @param namaTabel nama tabel pada database
     * @param kolom nama kolom data pada tabel yang akan diselect
     * @param p properties untuk syarat select
     * @return berupa hasil dari resultset
     * @throws java.sql.SQLException
     */
    public ResultSet runQuerySelect(String namaTabel, String[] kolom, Properties p) throws SQLException {
        try {
            st = connection.createStatement();
            return st.executeQuery(DbaseSqlBuilder.createSelectQuery(namaTabel, kolom, p));
        } catch (SQLException e) {
            throw e;
        }
    }
    
    /**
     * Kelas untuk select data dari database persyaratan properties untuk kriteria berdasarkan kunci utama
     * dan dengan tambahan untuk order data
     * @param namaTabel nama tabel pada database
     * @param kolom nama kolom data pada tabel yang akan diselect
     * @param p properties untuk syarat select
     * @param order syarat untuk order data
     * @return berupa hasil dari resultset
     * @throws java.sql.SQLException
     */
    public ResultSet runQuerySelect(String namaTabel, String[] kolom, Properties p, String order) throws SQLException {
        try {
            st = connection.createStatement();
            return st.executeQuery(DbaseSqlBuilder.createSelectQuery(namaTabel, kolom, p, order));
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Kelas untuk select data dari database persyaratan properties untuk kriteria berdasarkan kunci utama dengan paging
     * @param namaTabel nama tabel pada database
     * @param kolom nama kolom data pada tabel yang akan diselect
     * @param p properties untuk syarat select
     * @param start awalan paging
     * @param limit akhiran paging
     * @return berupa hasil dari resultset
     * @throws java.sql.SQLException
     */
    public ResultSet runQuerySelectPaging(String namaTabel, String[] kolom, Properties p, Integer start, Integer limit) throws SQLException {
        try {
            st = connection.createStatement();
            return st.executeQuery(DbaseSqlBuilder.createSelectQueryPaging(namaTabel, kolom, p, start, limit));
        } catch (SQLException e) {
            throw e;
        }
    }
    
    /**
     * Kelas untuk select data dari database persyaratan properties untuk kriteria berdasarkan kunci utama dengan paging
     * dan tambahan untuk order data
     * @param namaTabel nama tabel pada database
     * @param kolom nama kolom data pada tabel yang akan diselect
     * @param p properties untuk syarat select
     * @param start awalan paging
     * @param limit akhiran paging
     * @param order syarat untuk order data
     * @return berupa hasil dari resultset
     * @throws java.sql.SQLException
     */
    public ResultSet runQuerySelectPaging(String namaTabel, String[] kolom, Properties p, Integer start, Integer limit, String order) throws SQLException {
        try {
            st = connection.createStatement();
            return st.executeQuery(DbaseSqlBuilder.createSelectQueryPaging(namaTabel, kolom, p, start, limit, order));
        } catch (SQLException e) {
            throw e;
        }
    }
    
    /**
     * Kelas untuk select data 
     * @param sql sql schriptf untuk select
     * @return berupa hasil dari resultset
     * @throws java.sql.SQLException
     */
    public ResultSet runQuerySelect(String sql) throws SQLException {
        try {
            st = connection.createStatement();
            return st.executeQuery(sql);
        } catch (SQLException e) {
            throw e;
        }
    }
    
    /**
     * Kelas untuk mendapatkan nilai maksimal dari sebuah kolom
     * @param tableName nama tabel
     * @param kolom nama kolom
     * @param kelas kelas untuk mendapatkan kolom
     * @return nilai maksimal dari kolom
     * @throws SQLException
     */
    public int getLastMaxNumber(String tableName, String kolom, Class<?> kelas) throws SQLException {
        tableName = EnkripsiCaldanex.decrypt(tableName);
        
        StringBuilder s = new StringBuilder();
        s.append("SELECT MAX(").append(kolom).append(") AS NO ")
                .append(" FROM ").append(tableName);

        LogInfo.create(Level.INFO, s.toString());

        ResultSet rs = null;
        int no = 0;
        try {
            rs = runQuerySelect(s.toString());
            ArrayList list = null;
            if (rs != null)
                list = DbaseDataMapping.konversiHasilKeObject(rs, kelas);
            if (list != null && list.get(0) != null) {
                no = (Integer.parseInt(list.get(0).toString()));
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return no;
    }
    
    /**
     * Kelas untuk mendapatkan nilai jumlah dari sebuah kolom
     * @param tableName nama tabel
     * @param kolom nama kolom
     * @param kelas kelas untuk mendapatkan kolom
     * @return jumlah data dari kolom
     * @throws SQLException
     */
    public int getLastRowNumber(String tableName, String kolom, Class<?> kelas) throws SQLException {
        tableName = EnkripsiCaldanex.decrypt(tableName);
        
        StringBuilder s = new StringBuilder();
        s.append("SELECT COUNT(").append(kolom).append(") AS NO ")
                .append(" FROM ").append(tableName);

        LogInfo.create(Level.INFO, s.toString());

        ResultSet rs = null;
        int no = 0;
        try {
            rs = runQuerySelect(s.toString());
            ArrayList list = null;
            if (rs != null)
                list = DbaseDataMapping.konversiHasilKeObject(rs, kelas);
            if (list != null && list.get(0) != null) {
                no = (Integer.parseInt(list.get(0).toString()));
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return no;
    }

    /**
     * Kelas untuk select data object java
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang akan diselect
     * @param p properties sql
     * @param c class yang digunakan untuk select
     * @return object hasil select
     * @throws java.sql.SQLException
     */
    public ArrayList getSelectData(String namaTabel, String[] kolom, Properties p, Class<?> c) throws SQLException {
        namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
        
        ResultSet rs = null;
        ArrayList al = null;
        try {
            rs = runQuerySelect(namaTabel, kolom, p);
            al = DbaseDataMapping.konversiHasilKeObject(rs, c);
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return al;
    }

    /**
     * Kelas untuk select data object java dengan order data
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang akan diselect
     * @param p properties sql
     * @param order parameter untuk syarat order
     * @param c class yang digunakan untuk select
     * @return object hasil select
     * @throws java.sql.SQLException
     */
    public ArrayList getSelectData(String namaTabel, String[] kolom, Properties p, String order, Class<?> c) throws SQLException {
        namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
        
        ResultSet rs = null;
        ArrayList al = null;
        try {
            rs = runQuerySelect(namaTabel, kolom, p, order);
            al = DbaseDataMapping.konversiHasilKeObject(rs, c);
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return al;
    }

    /**
     * Kelas untuk select data object java dengan paging
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang akan diselect
     * @param p properties sql
     * @param c class yang digunakan untuk select
     * @param start awalan paging
     * @param limit akhiran paging
     * @return object hasil select
     * @throws java.sql.SQLException
     */
    public ArrayList getSelectDataPaging(String namaTabel, String[] kolom, Properties p, Class<?> c, Integer start, Integer limit) throws SQLException {
        namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
        
        ResultSet rs = null;
        ArrayList al = null;
        try {
            rs = runQuerySelectPaging(namaTabel, kolom, p, start, limit);
            al = DbaseDataMapping.konversiHasilKeObject(rs, c);
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return al;
    }
    
    /**
     * Kelas untuk select data object java dengan paging dan order data
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang akan diselect
     * @param p properties sql
     * @param c class yang digunakan untuk select
     * @param start awalan paging
     * @param limit akhiran paging
     * @param order syarat untuk order data
     * @return object hasil select
     * @throws java.sql.SQLException
     */
    public ArrayList getSelectDataPaging(String namaTabel, String[] kolom, Properties p, Class<?> c, Integer start, Integer limit, String order) throws SQLException {
        namaTabel = EnkripsiCaldanex.decrypt(namaTabel);
        
        ResultSet rs = null;
        ArrayList al = null;
        try {
            rs = runQuerySelectPaging(namaTabel, kolom, p, start, limit, order);
            al = DbaseDataMapping.konversiHasilKeObject(rs, c);
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return al;
    }
    
    /**
     * Kelas untuk mendapatkan jumlah baris suatu tabel
     * @param tableName nama tabel
     * @return jumlah baris dari tabel
     * @throws java.sql.SQLException
     */
    public int getRowCount(String tableName) throws SQLException {
        tableName = EnkripsiCaldanex.decrypt(tableName);
        
        StringBuilder s = new StringBuilder();
        s.append("SELECT COUNT(*) AS JUMLAH ")
                .append(" FROM ").append(tableName);

        LogInfo.create(Level.INFO, s.toString());

        ResultSet rs = null;
        int no = 0;
        try {
            rs = runQuerySelect(s.toString());
            if (rs != null && rs.next()) {
                no = rs.getInt("JUMLAH");
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return no;
    }

    /**
     * Kelas untuk mendapatkan jumlah baris suatu tabel dengan kriteria
     * @param tableName nama tabel
     * @param kriteria kriteria syarat data
     * @return jumlah baris yang sesuai dengan kriteria
     * @throws java.sql.SQLException
     */
    public int getRowCount(String tableName, String kriteria) throws SQLException {
        tableName = EnkripsiCaldanex.decrypt(tableName);
        
        StringBuilder s = new StringBuilder();
        s.append("SELECT COUNT(*) AS JUMLAH ")
                .append(" FROM ").append(tableName)
                .append(" WHERE ").append(kriteria);

        LogInfo.create(Level.INFO, s.toString());

        ResultSet rs = null;
        int no = 0;
        try {
            rs = runQuerySelect(s.toString());
            if (rs != null && rs.next()) {
                no = rs.getInt("JUMLAH");
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            DbUtil.close(rs);
            close();
        }
        return no;
    }
}
