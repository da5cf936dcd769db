package app.slots;

import androidx.annotation.Nullable;

import player.Entry;
import player.Owner;

import util.Constants;

/**
 * Holds the entries and tags per slot together with their owner.
 */
public final class SlotState {
    public final Entry[] entries;
    public final Tag[] tags;
    @Nullable
    public final Object extra;
    public final int size;
    public final Owner owner;

    public SlotState(Entry[] entries, Tag[] tags, Owner owner, @Nullable SlotSelector.Extra extra) {
        this.entries = entries;
        // Only tags is copied, and shallowly; entries stays shared with the caller, so later
        // writes to that array show up here.
        this.tags = tags.clone();
        this.owner = owner;
        this.extra = extra;
        size = entries.length;
    }

    /**
     * Returns false for null; otherwise index must be valid in both states' arrays.
     */
    public final boolean sameSlotAs(@Nullable SlotState state, int index) {
        if (state == null) return false;
        return Constants.isEqual(entries[index], state.entries[index]) && Constants.isEqual(tags[index], state.tags[index]);
    }

    public final boolean hasSlot(int index) {
        return entries[index] != null;
    }
}
