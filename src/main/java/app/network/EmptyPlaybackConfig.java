/*
 * Builds a base playback config, passing null or zero for all nine superclass constructor
 * arguments.
 */
package app.network;

public final class EmptyPlaybackConfig extends BasePlaybackConfig
{
    protected EmptyPlaybackConfig() {

        super(null,
              null,
              0L,
              0.0F,
              0.0F,
              0,
              0,
              0L,
              null);
    }
}
