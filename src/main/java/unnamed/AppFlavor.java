package unnamed;

/**
 * Which app this build is: 1 the wedding app, 2 the bride edition, 3 the top-speed edition.
 */
public class AppFlavor {
    public static final int flavor = 1;
}
