/*
 * A Guava Function that returns each Track unchanged. The getClass call throws
 * NullPointerException when movie is null.
 */
package media.mp4;

import com.google.common.base.Function;

public final class TrackFunction implements Function<Track,Track> {
       public final Movie movie;
       public TrackFunction(Movie movie) {
           this.movie = movie;
       }

    @Override
    public Track apply(Track input) {
        movie.getClass();
        return input;
    }
}
