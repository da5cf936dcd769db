/*
 * Gson type token for List<RoleBasedEntitlement>, used by fromJson5 so Gson keeps the element type
 * despite erasure.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.RoleBasedEntitlement;

class RoleBasedEntitlementListFromJsonType extends TypeToken<List<RoleBasedEntitlement>> {}
