package app.feed;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

public final class SponsorLevelComparator implements Comparator<Sponsor> {
    /*
     * This is used to compare and sort Sponsor entries.
     * Sponsors that are not "Secondary" come before "Secondary" ones.
     * */
    @Override
    public int compare(Sponsor left, Sponsor right) {
        // "Secondary" maps to 1 and every other level to 0, so ascending order puts non-Secondary
        // first. The name match is exact and case-sensitive.
        Integer leftObj = 0;
        Integer rightObj = 0;
        // A sponsor lacking a level or a level name sorts after the others.
        if (left.getFieldCcSponsorLevel() != null && left.getFieldCcSponsorLevel().getName() != null && right.getFieldCcSponsorLevel() != null && right.getFieldCcSponsorLevel().getName() != null) {
            String oldEntityName = left.getFieldCcSponsorLevel().getName();
            if (oldEntityName.equals("Secondary"))
                leftObj = 1;
            String newEntityName = right.getFieldCcSponsorLevel().getName();
            if (newEntityName.equals("Secondary"))
                rightObj = 1;
            return leftObj.compareTo(rightObj);
        } else {
            return Boolean.compare(left.getFieldCcSponsorLevel() == null || left.getFieldCcSponsorLevel().getName() == null,
                    right.getFieldCcSponsorLevel() == null || right.getFieldCcSponsorLevel().getName() == null);
        }
    }
}
