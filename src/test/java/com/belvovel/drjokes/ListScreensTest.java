/*
 * checkList sets the flags through ActionUtils, opens a list screen and waits for its loader. It
 * then taps the first row and checks the dialog text and the text its Share button sends. Last, it
 * swipes that row through the screen's ItemTouchHelper callback and checks the toast, the cleared
 * column read through PagerScreensTest.flag, and a row count one lower once the loader has
 * re-queried.
 */
package com.belvovel.drjokes;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;
import com.belvovel.drjokes.utils.ActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourite and disliked lists: which jokes they hold, the dialog a tap opens, and a swipe
 * that clears the flag and drops the row.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Both bodies must equal the first row's body exactly; each holds one "_", which the dialog
     * shows as a line break.
     */
    private static final String JOKE_1 = "My alarm clock and I have an agreement."
            + "_It rings, I ignore it, and we both call it a morning.";
    private static final String JOKE_2 = "I signed up for a class on putting things off."
            + "_I'll go to the first one tomorrow.";

    // Joke 1 is set favourite, 2 favourite and disliked, 3 disliked.

    @Test
    public void favouritesListsFavouriteJokesThatAreNotDisliked() {
        // Joke 2 is a favourite but is also disliked, so only joke 1 is listed: one row, first id
        // "1".
        checkList(FavouritesActivity.class, 1, "1", JOKE_1, JokesEntry.COLUMN_FAVOURITE,
                "Removed from favourites");
    }

    @Test
    public void dislikedListsDislikedJokes() {
        // Jokes 2 and 3 are disliked, so there are two rows, and the list's order must put id 2
        // first.
        checkList(DislikedActivity.class, 2, "2", JOKE_2, JokesEntry.COLUMN_DISLIKE,
                "No longer hidden");
    }

    private static void checkList(Class<? extends AppCompatActivity> screen, int rows,
                                  String firstId, String firstBody, String column,
                                  String swipeToast) {
        // MainActivity serves only as a Context for the ActionUtils calls.
        Activity context = Robolectric.setupActivity(MainActivity.class);
        // Each handle call toggles its flag, so one call per id on unmarked jokes sets it; a
        // second call on the same id would clear it again.
        ActionUtils.handleLikeClick("1", context);
        ActionUtils.handleLikeClick("2", context);
        ActionUtils.handleDislikeClick("2", context);
        ActionUtils.handleDislikeClick("3", context);

        AppCompatActivity activity = Robolectric.setupActivity(screen);
        // Until the loader delivers, the adapter holds no cursor and its count is zero.
        Loaders.finish();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_favourites);
        assertEquals(rows, list.getAdapter().getItemCount());

        // A tap opens the dialog with the joke, a line per "_"; its Share sends that text.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(firstId, ((String[]) first.itemView.getTag())[0]);
        first.itemView.performClick();
        // Runs pending main-thread work so the dialog fragment that the tap shows can be found
        // under the "fragment" tag.
        shadowOf(activity.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment")).getDialog();
        String shown = ((TextView) dialog.findViewById(R.id.tv_favourite_fragment)).getText().toString();
        assertEquals(firstBody.replace("_", "\n") + "\n", shown);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Share starts a chooser, and the send intent travels in the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the two ends are compared: the text must begin with the shown joke and end with the
        // link line.
        assertTrue(text.startsWith(shown) && text.endsWith("\nhttp://link.example/app\n"));

        // A swipe clears the flag, and the row leaves when the loader re-queries.
        swipe(list, first);
        assertEquals(swipeToast, ShadowToast.getTextOfLatestToast());
        // Reads the flag back through the provider, so this checks the database rather than the
        // list.
        assertEquals(0, PagerScreensTest.flag(activity, firstId, column));
        Loaders.finish();
        // The row goes only when the loader re-queries after the list's Uri is notified, so the
        // count drops by one only after this wait.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    private static void swipe(RecyclerView list, RecyclerView.ViewHolder row) {
        // Reaches RecyclerView's private mItemDecorations and ItemTouchHelper's private mCallback
        // by reflection; a support library whose field names differ fails here.
        try {
            // The screen's ItemTouchHelper is the list's only item decoration.
            Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
            decorations.setAccessible(true);
            Object helper = ((List<?>) decorations.get(list)).get(0);
            Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row, ItemTouchHelper.LEFT);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a failed assertion rather than a checked exception the
            // tests would have to declare.
            throw new AssertionError(e);
        }
    }
}
