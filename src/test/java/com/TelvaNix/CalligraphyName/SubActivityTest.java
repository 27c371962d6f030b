/*
 * Launches SubActivity under Robolectric with an intent whose action is a fragment class name,
 * then finds the shown fragment by that same name used as its tag. One test checks that the launch
 * shows that fragment with the intent extras as its arguments. The other shows it again with new
 * extras.
 */
package com.TelvaNix.CalligraphyName;

import static com.TelvaNix.CalligraphyName.Screens.idle;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;

import com.TelvaNix.CalligraphyName.activity.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    private static final String NAME = ListFragment.class.getName();

    /**
     * Built in a field initialiser, so JUnit's new instance per test gives each test its own
     * resumed, visible activity.
     */
    private final SubActivity sub = Robolectric.buildActivity(SubActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).setAction(NAME).putExtra("name", "Anna"))
            .setup().visible().get();

    private Fragment shown() {
        return sub.getSupportFragmentManager().findFragmentByTag(NAME);
    }

    @Test
    public void showsTheFragmentNamedByTheActionWithTheExtras() {
        assertTrue(shown() instanceof ListFragment);
        assertTrue(shown().isVisible());
        assertEquals("Anna", shown().getArguments().getString("name"));
    }

    @Test
    public void showingItAgainReplacesTheOneOfThatTag() {
        Bundle extras = new Bundle();
        extras.putString("name", "Bea");
        sub.showFragment(NAME, "again", extras);
        idle();

        // One fragment and one back-stack entry after the second show mean it replaced the
        // fragment of that tag instead of adding another beside it.
        assertEquals(1, sub.getSupportFragmentManager().getFragments().size());
        assertEquals("Bea", shown().getArguments().getString("name"));
        assertEquals(1, sub.getSupportFragmentManager().getBackStackEntryCount());
    }
}
