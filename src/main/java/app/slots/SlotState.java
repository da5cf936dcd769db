/*
 * Keeps per-slot entries and tags as parallel arrays indexed by slot, with the owning Tracks and
 * an optional extra object. A slot exists when its entry is non-null, and sameSlotAs compares one
 * slot between two states.
 */
package app.slots;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.google.android.exoplayer2.util.Util;

/**
 * Holds the entries and tags per slot together with their owner.
 */
public final class SlotState {
    public final RendererConfiguration[] entries;
    public final ExoTrackSelection[] tags;
    @Nullable
    public final Object extra;
    public final int size;
    public final Tracks owner;

    public SlotState(RendererConfiguration[] entries, ExoTrackSelection[] tags, Tracks owner, @Nullable Object extra) {
        this.entries = entries;
        // Only tags is cloned, shallowly; entries is kept as given, so caller writes to it show
        // here.
        this.tags = tags.clone();
        this.owner = owner;
        this.extra = extra;
        size = entries.length;
    }

    /**
     * The index must be valid in both states; Util.areEqual treats two nulls as equal, so two
     * empty slots match.
     */
    public final boolean sameSlotAs(@Nullable SlotState state, int index) {
        if (state == null) return false;
        return Util.areEqual(entries[index], state.entries[index]) && Util.areEqual(tags[index], state.tags[index]);
    }

    public final boolean hasSlot(int index) {
        return entries[index] != null;
    }
}
