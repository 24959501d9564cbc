/*
 * Checks that a BaseFragment whose getLayoutId returns 0 can still be attached to a running
 * activity. The test expects the fragment to have no view and initData to have run.
 */
package com.kz.base.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    @Test
    public void aFragmentWithoutLayoutIdGetsNoView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoLayoutFragment fragment = new NoLayoutFragment();
        // commitNow runs the add synchronously, so the fragment's lifecycle callbacks have
        // completed before the assertions; android.R.id.content is the activity's content frame.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNull(fragment.getView());
        assertTrue(fragment.dataInitialized);
    }

    public static class NoLayoutFragment extends BaseFragment<IPresent> {
        /**
         * Set by initData, so the test can see the call happened even though no view exists.
         */
        boolean dataInitialized;

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            dataInitialized = true;
        }

        @Override
        public IPresent newP() {
            return null;
        }

        @Override
        public void loadDataShow() {
        }
    }
}
