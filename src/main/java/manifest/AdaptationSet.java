/*
 * Immutable group of representations sharing an id and a type, with three descriptor lists. The
 * constructor wraps each list in Collections.unmodifiableList, a read-only view that still shows
 * later changes to the caller's list; a null list throws NullPointerException there. Manifest.copy
 * builds new sets with filtered representations and shares the descriptor lists.
 */
package manifest;

import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdaptationSet {
    public final int id;
    public final int type;
    public final List<Representation> representations;
    public final List<Descriptor> accessibilityDescriptors;
    public final List<Descriptor> essentialDescriptors;
    public final List<Descriptor> supplementalDescriptors;

    public AdaptationSet(int id, int type, ArrayList<Representation> representations, List<Descriptor> accessibilityDescriptors, List<Descriptor> essentialDescriptors, List<Descriptor> supplementalDescriptors) {
        this.id = id;
        this.type = type;
        this.representations = Collections.unmodifiableList(representations);
        this.accessibilityDescriptors = Collections.unmodifiableList(accessibilityDescriptors);
        this.essentialDescriptors = Collections.unmodifiableList(essentialDescriptors);
        this.supplementalDescriptors = Collections.unmodifiableList(supplementalDescriptors);
    }

}
