package comparators;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.merchandise.FieldMerchandiseItem;

/**
 * Orders merchandise items by id, items without an id first, so that Merchandise.hashCode does not
 * depend on the order the items arrived in.
 */
public final class MerchandiseItemComparator implements Comparator<FieldMerchandiseItem> {

    @Override
    public int compare(FieldMerchandiseItem left, FieldMerchandiseItem right) {
        Integer leftId = left.getId();
        Integer rightId = right.getId();
        if (leftId == null || rightId == null) {
            return leftId == null ? (rightId == null ? 0 : -1) : 1;
        }
        return leftId.compareTo(rightId);
    }
}
