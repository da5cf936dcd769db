/*
 * Parses poll results from JSON with Gson and checks PollRepository's share computation and
 * user-choice marking on them, including a poll with no votes.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;

/** A poll's results show each choice's share of the votes, rounded, and the user's own choice. */
public class PollPercentagesTest {
    private static List<PollResult> results(String json) {
        return Arrays.asList(new Gson().fromJson(json, PollResult[].class));
    }

    @Test
    public void sharesRoundToWholePercentsAndNoVotesGiveZero() {
        List<PollResult> poll = results("[{\"id\":1,\"votes\":2},{\"id\":2,\"votes\":1},{\"id\":3,\"votes\":0}]");
        // Votes of 2, 1 and 0 out of 3 give 66.7%, 33.3% and 0%, rounded to 67, 33 and 0.
        PollRepository.computePercentages(poll);
        // Only the result whose id is 2 gets the user choice id; the others stay null.
        PollRepository.markUserChoice(2L, poll);
        assertEquals(Integer.valueOf(67), poll.get(0).getPercentage());
        assertEquals(Integer.valueOf(33), poll.get(1).getPercentage());
        assertEquals(Integer.valueOf(0), poll.get(2).getPercentage());
        assertNull(poll.get(0).getUser_choice_id());
        assertEquals(Long.valueOf(2), poll.get(1).getUser_choice_id());

        // With a total of zero votes, every share must come out as 0.
        List<PollResult> unanswered = results("[{\"id\":1,\"votes\":0},{\"id\":2,\"votes\":0}]");
        PollRepository.computePercentages(unanswered);
        assertEquals(Integer.valueOf(0), unanswered.get(0).getPercentage());
        assertEquals(Integer.valueOf(0), unanswered.get(1).getPercentage());
    }
}
