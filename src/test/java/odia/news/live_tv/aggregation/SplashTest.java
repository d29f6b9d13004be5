package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    @Test
    public void launcherShowsSplashThenOpensMainWithServerSettings() throws Exception {
        ActivityController<StepperActivity> splash = Robolectric.buildActivity(StepperActivity.class, new Intent()).create();
        Button next = splash.get().findViewById(R.id.next);
        assertEquals("Loding...", next.getText().toString());
        assertFalse(next.isEnabled());

        MainActivity main = Harness.startApp();
        assertEquals("no", main.getIntent().getStringExtra("islogin"));
        List<CategoryItem> categories = Hawk.get("NewsCategory");
        assertTrue(categories.size() >= 3);
        assertEquals("News Comparison", main.getSupportActionBar().getTitle().toString());
    }
}
