/*
 * Models a tree of boxes named by 32-bit four-character codes. ContainerAtom holds child leaves
 * and child containers in two lists plus a declared size, and LeafAtom holds its payload in a
 * ParsableByteArray. Lookups scan a list in insertion order and return the first child whose type
 * matches, or null.
 */
package media.mp4;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class Atom {
     public final int type;

    public Atom(int type) {
        this.type = type;
    }

    /**
     * Takes the four bytes from high to low and casts each to a char, so 0x61626364 gives "abcd".
     */
    public static String fourccToString(int type) {
        StringBuilder s = new StringBuilder();
        s.append((char) ((type >> 24) & 0xFF));
        s.append((char) ((type >> 16) & 0xFF));
        s.append((char) ((type >> 8) & 0xFF));
        s.append((char) (type & 0xFF));

        return s.toString();
    }

    @Override
    public String toString() {
        return fourccToString(type);
    }

    public final static class ContainerAtom extends Atom {
        public final ArrayList<LeafAtom> leaves;
        /**
         * Stored as given; nothing checks it against the children.
         */
        public final long size;
        public final  ArrayList<ContainerAtom> containers;

        public ContainerAtom(int type, long size) {
            super(type);
            this.size = size;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        /**
         * If two leaves share a type, only the one added first is ever returned.
         */
        @Nullable
        public final LeafAtom getLeaf(int type) {
            ArrayList<LeafAtom> leaves = this.leaves;

            for (LeafAtom f : leaves) {
                if (f.type == type) {
                    return f;
                }
            }

            return null;
        }

        @Nullable
        public final ContainerAtom getContainer(int type) {
            ArrayList<ContainerAtom> containers = this.containers;

            for (ContainerAtom c : containers) {
                if (c.type == type) {
                    return c;
                }
            }

            return null;
        }

        @Override
        public String toString() {
            String typeName = fourccToString(this.type);
            // Child containers print through this same method, so the text covers the whole
            // subtree.
            return typeName + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }

    public final static class LeafAtom extends Atom {
        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }
    }
}
