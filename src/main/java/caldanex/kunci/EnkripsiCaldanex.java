/*
 * Stand-in: the real class decodes the table names that callers pass to DbaseSql. No decoder is
 * written here; decrypt hands the name back unchanged, so callers pass plain table names.
 */
package caldanex.kunci;

public class EnkripsiCaldanex {

    public static String decrypt(String teks) {
        return teks;
    }
}
