package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

/**
 * This class defines the conversion from a Sponsor list to a JSON snippet
 */
class SponsorListToJsonType extends TypeToken<List<Sponsor>> {}
