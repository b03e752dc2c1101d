package de.tornerex.inf.lat.formaters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumbersFormatter {
    /** At most two decimals, a point as separator: 2.5, 3, 0.33. */
    public static String formatDouble(double d) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d);
    }
}
