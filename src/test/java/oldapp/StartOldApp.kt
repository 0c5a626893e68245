/*
 * Starts the app from its splash and follows it to the main screen. It waits until the home screen
 * stores its update time. Under native graphics, it then draws the window's root view into a
 * bitmap and saves it as a PNG. The visible texts go into a text file and are also printed. The
 * qualifiers fix the screen size and density, so the image size follows from them.
 */
package oldapp

import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import at.billa.service.BillaApplication
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The older app's start command (README): starts the stand-in server and the app with its own
 * Application, from SplashActivity, and writes the home screen to target/start/old-app.png and its
 * texts to target/start/old-app.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartOldApp {

    @Test
    fun start() {
        val main = OldApp.follow(OldApp.start(SplashActivity::class.java).get(), MainActivity::class.java).get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        OldApp.waitUntil { prefs.contains("HOMESCREEN_UPDATE_TIME") }
        val root = main.window.decorView
        // The decor view has already been laid out, so its width and height match the window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "old-app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        // Walks the view tree depth first and in child order, so texts come out in layout order. A
        // view that is not VISIBLE is skipped together with all its children, and blank texts are
        // left out.
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        // The text file ends with a newline after the last text.
        File(dir, "old-app.txt").writeText(texts.joinToString("\n") + "\n")
        println("Wrote ${File(dir, "old-app.png").absolutePath}:\n" + texts.joinToString("\n"))
    }
}
