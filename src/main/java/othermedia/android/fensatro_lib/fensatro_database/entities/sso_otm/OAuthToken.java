package othermedia.android.fensatro_lib.fensatro_database.entities.sso_otm;

/**
 * Common base of the SSO token entities, so either can be passed where a token is expected. It
 * declares no members: each token class keeps its own fields.
 */
public class OAuthToken {
}
