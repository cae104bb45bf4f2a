package caldanex.sql;

import caldanex.log.LogInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;

/**
 * Kelas untuk membuat perintah sql (insert, update dan select)
 */
public class DbaseSqlBuilder {

    /**
     * Kelas untuk mengambil data dari getter object menjadi data kolom tabel
     * @param tabel object yang diambil datanya
     * @return nama kolom database dan nilainya
     */
    public static HashMap<String, Object> createDataTable(Object tabel) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        for (Method method : tabel.getClass().getMethods()) {
            String nama = method.getName();
            int awal = nama.startsWith("get") ? 3 : (nama.startsWith("is") && method.getReturnType() == boolean.class) ? 2 : 0;
            if (awal == 0 || nama.length() == awal || method.getParameterTypes().length > 0 || nama.equals("getClass")) {
                continue;
            }
            try {
                dataMap.put(DbaseDataMapping.createDBColumn(nama.substring(awal)), method.invoke(tabel));
            } catch (IllegalAccessException e) {
                LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseSqlBuilder.class);
            } catch (InvocationTargetException e) {
                LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseSqlBuilder.class);
            }
        }
        return dataMap;
    }

    /**
     * Kelas untuk membuat perintah insert dengan parameter ? untuk setiap kolom
     * @param dataMap data kolom tabel
     * @param namaTabel nama tabel pada database
     * @return perintah sql insert
     */
    public static String createInsertQuery(HashMap<String, Object> dataMap, String namaTabel) {
        return "INSERT INTO " + namaTabel + " (" + String.join(", ", dataMap.keySet()) + ") VALUES ("
                + String.join(", ", Collections.nCopies(dataMap.size(), "?")) + ")";
    }

    /**
     * Kelas untuk membuat perintah update dengan parameter ? untuk setiap kolom
     * @param dataMap data kolom tabel
     * @param namaTabel nama tabel pada database
     * @param p properties untuk kriteria update data
     * @return perintah sql update
     */
    public static String createUpdateQuery(HashMap<String, Object> dataMap, String namaTabel, Properties p) {
        StringBuilder s = new StringBuilder("UPDATE ").append(namaTabel).append(" SET ");
        String pemisah = "";
        for (String nama : dataMap.keySet()) {
            s.append(pemisah).append(nama).append(" = ?");
            pemisah = ", ";
        }
        return s.append(createWhere(p)).toString();
    }

    /**
     * Kelas untuk membuat perintah select
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang diselect, semua kolom jika kosong
     * @param p properties untuk syarat select
     * @return perintah sql select
     */
    public static String createSelectQuery(String namaTabel, String[] kolom, Properties p) {
        return createSelectQuery(namaTabel, kolom, p, null);
    }

    /**
     * Kelas untuk membuat perintah select dengan order data
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang diselect, semua kolom jika kosong
     * @param p properties untuk syarat select
     * @param order syarat untuk order data
     * @return perintah sql select
     */
    public static String createSelectQuery(String namaTabel, String[] kolom, Properties p, String order) {
        StringBuilder s = new StringBuilder("SELECT ");
        s.append(kolom == null || kolom.length == 0 ? "*" : String.join(", ", kolom));
        s.append(" FROM ").append(namaTabel).append(createWhere(p));
        if (order != null && order.length() > 0) {
            s.append(" ORDER BY ").append(order);
        }
        return s.toString();
    }

    /**
     * Kelas untuk membuat perintah select dengan paging
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang diselect, semua kolom jika kosong
     * @param p properties untuk syarat select
     * @param start awalan paging
     * @param limit jumlah baris paging
     * @return perintah sql select
     */
    public static String createSelectQueryPaging(String namaTabel, String[] kolom, Properties p, Integer start, Integer limit) {
        return createSelectQueryPaging(namaTabel, kolom, p, start, limit, null);
    }

    /**
     * Kelas untuk membuat perintah select dengan paging dan order data
     * @param namaTabel nama tabel pada database
     * @param kolom kolom yang diselect, semua kolom jika kosong
     * @param p properties untuk syarat select
     * @param start awalan paging
     * @param limit jumlah baris paging
     * @param order syarat untuk order data
     * @return perintah sql select
     */
    public static String createSelectQueryPaging(String namaTabel, String[] kolom, Properties p, Integer start, Integer limit, String order) {
        return createSelectQuery(namaTabel, kolom, p, order) + " LIMIT " + start + ", " + limit;
    }

    /**
     * Kriteria dari properties: kolom = 'nilai' digabung dengan AND, tanda ' ditulis dua kali
     */
    private static String createWhere(Properties p) {
        if (p == null || p.isEmpty()) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<Object, Object> entry : p.entrySet()) {
            s.append(s.length() == 0 ? " WHERE " : " AND ").append(entry.getKey())
                    .append(" = '").append(String.valueOf(entry.getValue()).replace("'", "''")).append("'");
        }
        return s.toString();
    }
}
