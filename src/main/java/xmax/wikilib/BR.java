package xmax.wikilib;

/**
 * The layouts' data binding variable ids, as the bindings' setVariable takes them.
 */
public class BR {
    public static final int game = 1;
    public static final int title = 2;
    public static final int playing = 3;
}
