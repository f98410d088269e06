/*
 * Checks that tapping the family frame on the categories screen starts CategoriesActivityDetails,
 * passing the family Uri under CATEGORIES and "Family" under TITLES.
 */
package com.belvovel.drjokes;

import android.content.Intent;
import android.net.Uri;

import com.belvovel.drjokes.data.JokesContract.JokesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    @Test
    public void tappingACategoryOpensItsDetailsWithUriAndTitle() {
        CategoriesActivity activity = Robolectric.setupActivity(CategoriesActivity.class);

        activity.findViewById(R.id.frame_family).performClick();

        // Robolectric only records the started intent and does not create the details screen, so
        // only the component and extras can be checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivityDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(JokesEntry.CONTENT_URI_CATEGORY_FAMILY,
                started.<Uri>getParcelableExtra(CategoriesActivity.CATEGORIES));
        assertEquals("Family", started.getStringExtra(CategoriesActivity.TITLES));
    }
}
