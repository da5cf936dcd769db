/*
 * Fixed network timeout settings: five seconds for connect and read, with level set to bottom.
 */
package app.player;

import model.Position;

public final class TimeoutConfig {
    public final long connectTimeoutMs;

    public final long readTimeoutMs;

    public TimeoutConfig() {
        this.connectTimeoutMs = 5000;
        this.readTimeoutMs = 5000;
    }

    public final Position level = Position.bottom;
}
