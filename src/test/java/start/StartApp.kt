package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.contentpage.ComposeMainThread
import app.di.TestNetwork
import app.di.startUpInitializers
import backend.BackendServer
import digital.riag.appsolution.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app from MainActivity against the backend stand-in and writes what its screen shows:
 * target/start/app.png and the texts in target/start/app.txt (`mvn -B test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @Test
    fun startApp() {
        val server = BackendServer().apply { start() }
        try {
            TestNetwork(RuntimeEnvironment.getApplication(), server)
            // Frames follow the clock, so a spinner's animation does not keep the looper busy for ever.
            ShadowChoreographer.setPaused(true)
            // The app process starts the manifest's providers (androidx.startup's initializers) before any screen.
            startUpInitializers()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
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
