/*
 * Static helpers that pull a 960x540 image URI out of nested news image objects. They return the
 * empty string, never null, when any link in the chain is missing.
 */
package app.icons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;

@Deprecated
public final class FieldImageUrls {
    
    @NonNull public static String getImageUrl(@Nullable FieldImage fieldImage) {
        if(fieldImage != null && fieldImage.getFieldMediaImage() != null && fieldImage.getFieldMediaImage().getUriCc960x540() != null) {
            return fieldImage.getFieldMediaImage().getUriCc960x540();
        }
        return "";
    }
    
    @NonNull public static String getMediaImageUrl(@Nullable FieldMediaImage fieldMediaImage) {
        if(fieldMediaImage != null && fieldMediaImage.getUriCc960x540() != null) {
            return fieldMediaImage.getUriCc960x540();
        }
        return "";
    }
    
    /**
     * item must be non-null as annotated; each nested step is checked. The item's own field image
     * is preferred, and the hero image's media image is the fallback.
     */
    @NonNull public static String getItemImageUrl(@NonNull Item item) {
        if(item.getFieldImage() != null && item.getFieldImage().getFieldMediaImage() != null && item.getFieldImage().getFieldMediaImage().getUriCc960x540() != null) {
            return item.getFieldImage().getFieldMediaImage().getUriCc960x540();
        }
        if(item.getFieldHero() != null && item.getFieldHero().getFieldHeroImage() != null && item.getFieldHero().getFieldHeroImage().getFieldMediaImage() != null &&
           item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getUriCc960x540() != null) {
            return item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getUriCc960x540();
        }
        return "";
    }
}
