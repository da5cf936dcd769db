package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.Section;

/**
 * This class defines the conversion from a Section list to a JSON snippet
 */
class SectionListToJsonType extends TypeToken<List<Section>> {}
