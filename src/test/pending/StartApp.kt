// Waits outside the test build until MainActivity is in it (it needs the pager's fragments: StoreFinderFragment,
// FilterFragment, TabPageFragment, CartFragment, ArticleSearchFragment, ContentPageFragment); then it moves to src/test/java.
// Ran green against the build plus plain local Fragment stand-ins for those six.
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.TestNetwork
import backend.BackendServer
import digital.riag.appsolution.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app from MainActivity against the backend stand-in and writes what its screen shows:
 * target/start/app.png and the texts in target/start/app.txt (`mvn -B test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun startApp() {
        val server = BackendServer().apply { start() }
        try {
            TestNetwork(RuntimeEnvironment.getApplication(), server)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val dir = File("target/start").apply { mkdirs() }
            File(dir, "app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val texts = mutableListOf<String>()
            fun collect(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
            collect(root)
            File(dir, "app.txt").writeText(texts.joinToString("\n", postfix = "\n"))
            println("Screen: ${File(dir, "app.png").absolutePath}\n" + texts.joinToString("\n"))
        } finally {
            server.close()
        }
    }
}
