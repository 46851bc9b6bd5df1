package app.util;

/** The APM engine's log: lines go to the Printer set with setPrinter (none until then). */
public class LogUtil {
    public interface Printer {
        void v(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    private static volatile Printer printer;

    public static void setPrinter(Printer p) {
        printer = p;
    }

    public static void v(String tag, String msg, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.v(tag, msg, obj);
        }
    }

    public static void d(String tag, String msg, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.d(tag, msg, obj);
        }
    }

    public static void i(String tag, String msg, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.i(tag, msg, obj);
        }
    }

    public static void w(String tag, String msg, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.w(tag, msg, obj);
        }
    }

    public static void e(String tag, String msg, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.e(tag, msg, obj);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        Printer p = printer;
        if (p != null) {
            p.printErrStackTrace(tag, tr, format, obj);
        }
    }
}
