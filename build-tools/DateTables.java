// Generates the date conversion asset tables read by the app:
//   arabic/e2a/<year>.txt      Gregorian -> Hijri (Umm al-Qura), years 1980-2049
//   lunar/e2l/<first>-<last>.txt  Gregorian -> Chinese lunar, years 1901-2100
// The files are too large to keep in git, so the Maven build runs this from
// build-tools/resources.sh (before aapt packs the assets):
//   java -cp target/build-lib/icu4j.jar build-tools/DateTables.java <outputDir>

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.TimeZone;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;

public class DateTables {

    public static void main(String[] args) throws IOException {
        // The first argument is the output root, and every table path below is resolved against
        // it.
        Path out = Paths.get(args[0]);
        for (int year = 1980; year <= 2049; year++) {
            List<String> lines = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                List<String> days = new ArrayList<>();
                LocalDate date = LocalDate.of(year, month, 1);
                // The loop advances one day at a time until the month value rolls over, so each
                // line holds one entry per day of that Gregorian month; February 2000, for
                // example, gives 29 entries.
                for (; date.getMonthValue() == month; date = date.plusDays(1)) {
                    HijrahDate h = HijrahDate.from(date);
                    // Each entry is written as year-month-day without zero padding, and a line's
                    // entries are joined with commas.
                    days.add(h.get(ChronoField.YEAR) + "-" + h.get(ChronoField.MONTH_OF_YEAR)
                            + "-" + h.get(ChronoField.DAY_OF_MONTH));
                }
                lines.add(String.join(",", days));
            }
            // A year file holds twelve lines joined by newlines, with no trailing newline.
            write(out.resolve("arabic/e2a/" + year + ".txt"), String.join("\n", lines));
        }

        // The calendar works in GMT and setDate picks noon UTC, so each instant falls well inside
        // the same civil day it stands for.
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.GMT_ZONE);
        // The start year steps 1901, 1911, … 2091, which makes twenty files of ten years each.
        for (int first = 1901; first <= 2091; first += 10) {
            List<String> blocks = new ArrayList<>();
            for (int year = first; year < first + 10; year++) {
                List<String> lines = new ArrayList<>();
                setDate(chinese, LocalDate.of(year, 1, 31));
                // Calendar.MONTH is zero-based, so one is added; this header line is the lunar
                // month in effect on 31 January, and no leap-month flag is written.
                lines.add(String.valueOf(chinese.get(Calendar.MONTH) + 1));
                for (int month = 1; month <= 12; month++) {
                    List<String> days = new ArrayList<>();
                    LocalDate date = LocalDate.of(year, month, 1);
                    for (; date.getMonthValue() == month; date = date.plusDays(1)) {
                        setDate(chinese, date);
                        days.add(String.valueOf(chinese.get(Calendar.DAY_OF_MONTH)));
                    }
                    lines.add(String.join(" ", days));
                }
                // Each year block is thirteen lines plus a trailing newline, so in the file every
                // "#YEAR#" separator directly follows a newline.
                blocks.add(String.join("\n", lines) + "\n");
            }
            write(out.resolve("lunar/e2l/" + first + "-" + (first + 9) + ".txt"),
                    String.join("#YEAR#", blocks));
        }
    }

    /** Sets the calendar to noon UTC of the given Gregorian date. */
    private static void setDate(ChineseCalendar calendar, LocalDate date) {
        calendar.setTimeInMillis(date.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
    }

    private static void write(Path file, String text) throws IOException {
        // Missing parent folders such as arabic/e2a are created, and Files.write replaces any
        // existing file.
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }
}
