/*
 * Immutable holder for two objects; the no-argument constructor always throws
 * NullPointerException.
 */
package eventbus;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Pair2() {
        throw null;
    }
}
