/*
 * Callback receiving two int values, d1 and d2, in one call.
 */
package unnamed;

public interface IntPairListener {
    void onChange(int d1,int d2);
}
