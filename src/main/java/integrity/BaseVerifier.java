package integrity;

import java.util.ArrayList;
import java.util.List;

public class BaseVerifier {
    public final List<String> reports = new ArrayList<>();

    public final void report(String title, String detail) {
        this.reports.add(title + ": " + detail);
    }

    // The checks' strings stay hidden (DEVELOPERS.md): this decodes nothing and leaves data as it is.
    public static void decode(byte[] data, byte[] key) {
    }
}
