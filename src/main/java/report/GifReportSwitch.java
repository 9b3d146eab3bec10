package report;

/** Whether GIF events may be reported now. */
public final class GifReportSwitch {
    private static volatile boolean reportEnabled = true;

    private GifReportSwitch() {
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }
}
