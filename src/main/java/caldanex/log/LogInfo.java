package caldanex.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Kelas untuk menulis log melalui log4j
 */
public class LogInfo {

    /**
     * Kelas untuk menulis pesan log pada logger utama
     * @param level level log
     * @param pesan pesan yang ditulis
     */
    public static void create(Level level, String pesan) {
        Logger.getRootLogger().log(level, pesan);
    }

    /**
     * Kelas untuk menulis pesan log beserta error pada logger sebuah kelas
     * @param level level log
     * @param pesan pesan yang ditulis
     * @param error error yang terjadi
     * @param kelas kelas asal log
     */
    public static void create(Level level, String pesan, Throwable error, Class<?> kelas) {
        Logger.getLogger(kelas).log(level, pesan, error);
    }
}
