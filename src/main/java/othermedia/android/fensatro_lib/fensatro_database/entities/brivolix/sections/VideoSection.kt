/*
 * A plain value holder for one video section: its tab and section ids, a label, two integer style
 * types and a flag for showing category section labels.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections

data class VideoSection(
        val tabId: String?,
        val sectionId: String?,
        val sectionLabelName: String?,
        val styleTypePrimary: Int,
        val styleTypeSecondary: Int,
        val shouldShowCategoriesSectionLabels: Boolean
)
