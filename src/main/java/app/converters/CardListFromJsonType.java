package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card;

/**
 * This class defines the conversion from a JSON snippet to a Card list
 */
class CardListFromJsonType extends TypeToken<List<Card>> {}
