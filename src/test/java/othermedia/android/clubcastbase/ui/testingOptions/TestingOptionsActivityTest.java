package othermedia.android.clubcastbase.ui.testingOptions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import app.config.ApiConfig;
import app.environment.BaseEnvironment.EnvironmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.tribehive.fli.cardiff.R;

/** The testing options: a choice is stored at once and applied at the next start. */
@RunWith(RobolectricTestRunner.class)
public class TestingOptionsActivityTest {
    @Test
    public void customApiUrlIsStoredAndUsedAtTheNextStart() {
        TestingOptionsActivity activity = Robolectric.buildActivity(TestingOptionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.api_production_tick).getVisibility());

        ((EditText) activity.findViewById(R.id.api_custom_environment_edit)).setText("http://127.0.0.1:8080/");
        activity.findViewById(R.id.cms_development_item).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.api_custom_tick).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.api_production_tick).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cms_development_tick).getVisibility());

        ApiConfig next = ApiConfig.load(RuntimeEnvironment.getApplication());
        assertEquals(EnvironmentType.Custom, next.apiEnvironmentType);
        assertEquals("http://127.0.0.1:8080/", next.getApiUrl());
        assertEquals(EnvironmentType.Development, next.cmsEnvironmentType);
        assertEquals(EnvironmentType.Production, next.pushEnvironmentType);

        // The prefill shows each stored URL in its own field.
        TestingOptionsActivity reopened = Robolectric.buildActivity(TestingOptionsActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8080/",
                ((EditText) reopened.findViewById(R.id.api_custom_environment_edit)).getText().toString());
        assertEquals("", ((EditText) reopened.findViewById(R.id.cms_custom_environment_edit)).getText().toString());
    }
}
