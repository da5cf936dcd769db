package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card;

/**
 * This class defines the conversion from a Card list to a JSON snippet
 */
class CardListToJsonType extends TypeToken<List<Card>> {}
