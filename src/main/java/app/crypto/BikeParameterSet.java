/*
 * Named parameter sets, each storing a lowercase label and its integer r as code. For example,
 * BIKE128 has name "bike128" and code 12323.
 */
package app.crypto;

import x1.x_2;

public final class BikeParameterSet implements a8.b {
    public final static BikeParameterSet BIKE128 = new BikeParameterSet("bike128", 12323, 142);
    public final static BikeParameterSet BIKE192 = new BikeParameterSet("bike192", 24659, 206);
    public final static BikeParameterSet BIKE256 = new BikeParameterSet("bike256", 40973, 274);

    public final String name;
    public final int code;

    public BikeParameterSet(String k, int r, int w) {
        name = k;
        // The second constructor argument becomes code. The third argument is not kept in any
        // field.
        code = r;
        int half = w / 2;
        new x_2(r);
    }
}
