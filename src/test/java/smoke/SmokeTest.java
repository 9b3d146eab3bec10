package smoke;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.test.core.app.ApplicationProvider;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void starts() {
    assertEquals("Keyboard Themes", ApplicationProvider.getApplicationContext().getString(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.app_name));
  }
}
