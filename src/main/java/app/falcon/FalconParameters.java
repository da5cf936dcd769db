package app.falcon;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Falcon signature parameters.
 */
public final class FalconParameters implements CipherParameters {

    /**
     * Falcon-512 parameters.
     */
    public static final FalconParameters FALCON_512 = new FalconParameters("falcon-512", 9);

    /**
     * Falcon-1024 parameters.
     */
    public static final FalconParameters FALCON_1024 = new FalconParameters("falcon-1024", 10);

    /**
     * Name of these parameters.
     */
    public final String name;

    /**
     * Log N degree, between 1 and 10.
     */
    public final int logN;

    /**
     * logN is the base-2 log of the degree: 9 gives 512, 10 gives 1024. The name is not checked.
     */
    public FalconParameters(String name, int logN) {
        if (logN < 1 || logN > 10) {
            throw new IllegalArgumentException("Log N degree should be between 1 and 10");
        }
        this.name = name;
        this.logN = logN;
    }
}
