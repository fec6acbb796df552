package xmax.wikilib;

/**
 * Three tab ids numbered from 1, not 0, so code indexing a zero-based list must subtract one.
 */
public class TabConstants {
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;
    public static final int TAB_THIRD = 3;
}
