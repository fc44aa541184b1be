/*
 * Holds 17 fixed ARGB colours, ending with black and white, which QuoteAdapter copies again and
 * again into its colour list; Arrays.asList gives a fixed-size list, so no entries can be added or
 * removed.
 */
package quotes.motivational.status.professionalstatus.data;

import java.util.Arrays;
import java.util.List;

public class ColorPalette {

    public static final List<Integer> colors = Arrays.asList(
            0xFF2E7D32,
            0xFF1565C0,
            0xFF4E342E,
            0xFF9E9D24,
            0xFF558B2F,
            0xFF37474F,
            0xFF0277BD,
            0xFFBF360C,
            0xFF4527A0,
            0xFF00838F,
            0xFF6A1B9A,
            0xFFAD1457,
            0xFF283593,
            0xFFC62828,
            0xFF00695C,
            0xFF000000,
            0xFFFFFFFF
    );

}
