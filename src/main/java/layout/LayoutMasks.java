package layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a layout mask into layout indexes: bit 0 is index 0, the 1x1 layout.
 */
public final class LayoutMasks {
    public static List<Integer> toLayoutIndexes(int mask) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < Integer.SIZE; i++) {
            if ((mask & (1 << i)) != 0)
                indexes.add(i);
        }
        return indexes;
    }
}
