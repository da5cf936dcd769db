package x4;

import java.io.IOException;

import org.junit.Test;

/** A Maybe from a callable: a value succeeds, null completes empty, a throw is an error. */
public class CallableSingleSourceTest {
    @Test
    public void valueNullAndErrorEachEndTheMaybeTheirOwnWay() {
        new CallableSingleSource<>(() -> "3").test().assertResult("3");
        new CallableSingleSource<String>(() -> null).test().assertResult();
        new CallableSingleSource<String>(() -> { throw new IOException("down"); }).test()
                .assertFailure(IOException.class);
    }
}
