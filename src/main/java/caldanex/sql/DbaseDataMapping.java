/*
 * Turns JDBC result rows into Java objects. konversiHasilKeObject reads the result's column names
 * once. For each row it creates an instance of the given class and calls each public one-argument
 * setter whose name, converted by createDBColumn, matches a column. getDataKolom reads that column
 * with the getter that fits the setter's parameter type. A single-column result skips setters and
 * collects the raw column values instead.
 */
package caldanex.sql;

import caldanex.log.LogInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Level;

/**
 * Kelas untuk mapping data dari database
 */
public class DbaseDataMapping {

    /**
     * Kelas untuk konversi nama kolom java menjadi nama kolom database
     * @param column nama kolom tabel java
     * @return string yang telah dikonversi menjadi tabel kolom database
     */
    public static String createDBColumn(String column) {
        // Inserts an underscore only where an uppercase letter follows a lowercase one, then
        // lowercases everything. For example, "TanggalLahir" becomes "tanggal_lahir" and "userID"
        // becomes "user_id". After an insert, the loop's next check sees '_' as the previous
        // character, so no second underscore is added. Index 0 is never checked.
        StringBuilder sb = new StringBuilder(column);
        for (int i = 1; i < sb.length(); i++) {
            if (Character.isUpperCase(sb.charAt(i)) && Character.isLowerCase(sb.charAt(i - 1))) {
                sb.insert(i, '_');
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Konversi hasil record menjadi object java
     * @param rs hasil resultset
     * @param kelas kelas untuk mendapatkan objek pada java
     * @return array object yang bisa dipergunakan untuk generic java
     * @throws java.sql.SQLException
     */
    public static ArrayList<Object> konversiHasilKeObject(ResultSet rs, Class<?> kelas) throws SQLException {
        // Keys are 1-based column positions as strings and values are lowercased column names.
        // Setter matching uses containsValue, and the single-column branch looks up key "1".
        Hashtable<String, String> kolomMap = new Hashtable<String, String>();
        ArrayList<Object> hasil = new ArrayList<Object>();

        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
            String dbColName = rs.getMetaData().getColumnName(i).toLowerCase();
            kolomMap.put(String.valueOf(i), dbColName);
        }
        try {
            while (rs.next()) {
                // Requires an accessible no-argument constructor. If that fails, the exception is
                // logged and rethrown as SQLException.
                Object o = kelas.newInstance();
                // The column count alone picks the mode. A one-column query yields plain values
                // such as a MAX or COUNT result, not instances of kelas.
                if (rs.getMetaData().getColumnCount() > 1) {
                    Method methods[] = kelas.getMethods();
                    ArrayList<Method> setMethod = new ArrayList<Method>();
                    //ambil method setter dengan satu parameter saja
                    for (Method method : methods) {
                        if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
                            setMethod.add(method);
                        }
                    }
                    for (Method method : setMethod) {
                        // For example, "setTanggalLahir" is cut to "TanggalLahir" and becomes
                        // "tanggal_lahir".
                        String dbFieldName = createDBColumn(method.getName().substring(3)).toLowerCase();
                        // Setters without a matching column are skipped, so those fields keep
                        // whatever the constructor set.
                        if (!kolomMap.containsValue(dbFieldName)) {
                            continue;
                        }
                        // If the parameter type is unsupported, getDataKolom returns null. A
                        // primitive setter then fails and the call surfaces as SQLException.
                        method.invoke(o, getDataKolom(dbFieldName, method.getParameterTypes()[0], rs));
                    }
                } else {
                    //jika hanya 1 kolom saja
                    o = rs.getObject(kolomMap.get("1"));
                }
                hasil.add(o);
            }
        } catch (IllegalAccessException e) {
            // Every reflection failure is logged and wrapped in SQLException. An original
            // SQLException is logged and rethrown unchanged.
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw new SQLException(e);
        } catch (IllegalArgumentException e) {
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw new SQLException(e);
        } catch (InstantiationException e) {
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw new SQLException(e);
        } catch (SecurityException e) {
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw new SQLException(e);
        } catch (InvocationTargetException e) {
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw new SQLException(e);
        } catch (SQLException e) {
            LogInfo.create(Level.ERROR, e.getMessage(), e, DbaseDataMapping.class);
            throw e;
        }

        // With no rows, the list is empty.
        return hasil;
    }

    /**
     * Picks the ResultSet getter by the parameter's class name, and primitives share a branch with
     * their wrappers. Numeric getters return 0 for SQL NULL, so wrapper setters receive 0 rather
     * than null.
     */
    private static Object getDataKolom(String fieldName, Class<?> cls, ResultSet rs) throws SQLException {
        String type = cls.getName();
        if (type.equals("byte") || type.equals("java.lang.Byte")) {
            return new Byte(rs.getByte(fieldName));
        }
        if (type.equals("short") || type.equals("java.lang.Short")) {
            return new Short(rs.getShort(fieldName));
        }
        if (type.equals("int") || type.equals("java.lang.Integer")) {
            return new Integer(rs.getInt(fieldName));
        }
        if (type.equals("long") || type.equals("java.lang.Long")) {
            return new Long(rs.getLong(fieldName));
        }
        if (type.equals("float") || type.equals("java.lang.Float")) {
            return new Float(rs.getFloat(fieldName));
        }
        if (type.equals("double") || type.equals("java.lang.Double")) {
            return new Double(rs.getDouble(fieldName));
        }
        if (type.equals("char") || type.equals("java.lang.Character")) {
            String s = rs.getString(fieldName);
            // Takes only the first character. Null or empty text gives '\0'.
            return new Character(s == null || s.isEmpty() ? '\0' : s.charAt(0));
        }
        if (type.equals("boolean") || type.equals("java.lang.Boolean")) {
            return rs.getBoolean(fieldName);
        }
        if (type.equals("java.lang.String")) {
            return rs.getString(fieldName);
        }
        if (type.equals("java.util.Date")) {
            Timestamp t = rs.getTimestamp(fieldName);
            // Reads a timestamp and builds a java.sql.Date from its milliseconds. A null column
            // stays null.
            return t == null ? null : new Date(t.getTime());
        }
        if (type.equals("java.sql.Date")) {
            return rs.getDate(fieldName);
        }
        if (type.equals("java.sql.Time")) {
            return rs.getTime(fieldName);
        }
        if (type.equals("java.sql.Timestamp")) {
            return rs.getTimestamp(fieldName);
        }
        if (type.equals("java.math.BigDecimal")) {
            return rs.getBigDecimal(fieldName);
        }
        if (type.equals("java.lang.Object")) {
            return rs.getObject(fieldName);
        }
        if (type.equals("java.sql.Clob")) {
            return rs.getClob(fieldName);
        }
        if (type.equals("java.sql.Blob")) {
            return rs.getBlob(fieldName);
        }
        // Any other parameter type gets null.
        return null;
    }
}
