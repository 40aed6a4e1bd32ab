/*
 * Tests the Quiz screen's rounds: one question picture, four distinct answer pictures, and a
 * prompt of "oppositeof" and then the question's word, with answers clickable only once that
 * prompt has ended. A wrong answer shakes and keeps the round, tapping the question replays the
 * prompt, and the right answer plays "correct" and starts a new round. answers and tags read the
 * four answer views in a fixed order, alp1 to alp4.
 */
package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {
    Clips clips;

    @Before
    public void recordClips() throws Exception {
        clips = new Clips();
        // frames come only as the clock moves, so that the answers' slide-in doesn't run it on
        ShadowChoreographer.setPaused(true);
    }

    static List<ImageView> answers(Quiz quiz) {
        return Arrays.asList(quiz.alp1, quiz.alp2, quiz.alp3, quiz.alp4);
    }

    static List<Object> tags(Quiz quiz) {
        List<Object> tags = new ArrayList<>();
        for (ImageView answer : answers(quiz)) {
            // Each answer's tag holds the key half its picture shows.
            tags.add(answer.getTag());
        }
        return tags;
    }

    @Test
    public void aRoundShowsTheQuestionAndFourAnswersThatOpenAfterThePrompt() {
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        // At creation only the prompt's first clip has started.
        assertEquals(Arrays.asList("oppositeof"), clips.played);
        LearnTest.assertPicture(quiz, quiz.question.toLowerCase(), quiz.ques);
        for (ImageView answer : answers(quiz)) {
            LearnTest.assertPicture(quiz, ((String) answer.getTag()).toLowerCase(), answer);
            assertFalse(answer.isClickable());
        }
        // The four tags are distinct, so the four answers are too.
        assertEquals(4, new HashSet<>(tags(quiz)).size());
        // The question and the right answer join to form one key from picture_book.
        assertTrue(Arrays.asList(MyConstants.picture_book).contains(quiz.question + "/" + quiz.correctAns));
        assertTrue(tags(quiz).contains(quiz.correctAns));

        MediaPlayer prompt = quiz.mMediaPlayer;
        // Ends "oppositeof" and starts the question's word; the answers stay closed until that
        // clip ends as well.
        clips.finish();
        assertEquals(Arrays.asList("oppositeof", quiz.question.toLowerCase()), clips.played);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(prompt).getState());
        assertFalse(quiz.alp1.isClickable());
        clips.finish();
        for (ImageView answer : answers(quiz)) {
            assertTrue(answer.isClickable());
        }
    }

    @Test
    public void aWrongAnswerShakesAndStaysTheQuestionReplaysAndTheRightOneStartsANewRound() {
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        // Two clips, "oppositeof" and the word, must end before the answers take clicks.
        clips.finish();
        clips.finish();
        List<Object> round = tags(quiz);
        ImageView right = answers(quiz).get(round.indexOf(quiz.correctAns));
        // The next position round the four is never the right one, since the tags are distinct;
        // for example, right at 3 gives wrong at 0.
        ImageView wrong = answers(quiz).get((round.indexOf(quiz.correctAns) + 1) % 4);

        clips.played.clear();
        wrong.performClick();
        assertSame(quiz.anim_wrongAns, wrong.getAnimation());
        // The clip for a wrong answer is any one of these four.
        assertTrue(Arrays.asList("sorry", "thatsnotright", "tryagain", "uhoh").contains(clips.played.get(0)));
        clips.finish();
        // Nothing follows the wrong-answer clip, and the round stays the same.
        assertEquals(1, clips.played.size());
        assertEquals(round, tags(quiz));

        clips.played.clear();
        quiz.ques.performClick();
        clips.finish();
        assertEquals(Arrays.asList("oppositeof", quiz.question.toLowerCase()), clips.played);

        // Lets the replayed word end, so the answers take clicks again.
        clips.finish();
        clips.played.clear();
        right.performClick();
        assertSame(quiz.anim_correctAns, right.getAnimation());
        assertEquals(Arrays.asList("correct"), clips.played);
        clips.finish();
        // When "correct" ends, the next round's prompt begins, and its answers are closed.
        assertEquals(Arrays.asList("correct", "oppositeof"), clips.played);
        assertFalse(quiz.alp1.isClickable());
        assertNotEquals(round, tags(quiz));

        quiz.findViewById(R.id.header_leftiv).performClick();
        assertTrue(quiz.isFinishing());
    }
}
