package smoke
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun res() { assertEquals("JoyroomAudio", RuntimeEnvironment.getApplication().getString(com.misalix.joyroomaudio.R.string.app_name)) }
}
