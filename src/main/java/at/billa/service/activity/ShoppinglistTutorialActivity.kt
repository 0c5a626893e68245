/*
 * Offers two image tutorials for the shopping list, a main one and a detail one, each gated by a
 * boolean in default shared preferences. A show method sets the shared companion type and returns
 * if that tutorial's flag is already true. Otherwise it opens a non-cancelable dialog: declining
 * stores the flag, while accepting logs a screen event and launches this activity with the
 * matching extra. The activity copies the extra back into type, pages through four or five image
 * and caption pairs, and on finish stores the flag whose key preferenceString derives from type.
 */
package at.billa.service.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import at.billa.international.czech.R
import at.billa.service.tracking.FirebaseTracker
import at.billa.service.view.ViewPagerNavigatorView
import at.billa.service.webservices.general.PreferenceManager

class ShoppinglistTutorialActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.LoginActivityTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shoppinglist_tutorial)

        // Overwrites the shared companion type with the launching extra, defaulting to 0 (the main
        // set) when the extra is absent; finish() later reads it through preferenceString.
        type = intent.getIntExtra(INTENT_EXTRA_WHICH, 0)

        val adapter = TutorialViewPagerAdapter(this, type)
        val viewPager = findViewById<View>(R.id.viewpagerTutorial) as ViewPager
        viewPager.adapter = adapter

        (findViewById<View>(R.id.viewPagerNavigatorView) as ViewPagerNavigatorView).setViewPager(viewPager, adapter.count, 0)

        // Any tap on the navigator view ends the tutorial, and through finish() that also records
        // it as shown.
        findViewById<View>(R.id.viewPagerNavigatorView).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        // Runs on every finish() call, so the flag is stored however the user leaves through it;
        // type 1 writes the detail key, and 0 writes the main key.
        setWasShown(this, preferenceString)
    }

    private class TutorialViewPagerAdapter(private val context: Context, private val type: Int) : PagerAdapter() {

        override fun getCount(): Int {
            // Any nonzero type picks the five-page detail set and zero picks the four-page set;
            // getItem uses the same test, so a position below this count always indexes the same
            // list.
            return if (type != 0) {
                SHOPPINGLIST_DETAIL_TUTORIAL_IMAGE_IDS.size
            } else SHOPPINGLIST_TUTORIAL_IMAGE_IDS.size
        }

        override fun instantiateItem(container: ViewGroup, pos: Int): Any {
            val pair = getItem(pos)

            val imageView = ImageView(context)
            // Each pair holds a drawable id first and a caption string id second, both non-null
            // ints from Pair.create, which the !! assertions rely on.
            imageView.setImageResource(pair.first!!)
            imageView.contentDescription = context.getString(pair.second!!)
            // The ImageView itself is returned as the page key, so isViewFromObject can compare by
            // equality and destroyItem can cast the key back to ImageView.
            container.addView(imageView)
            return imageView
        }

        private fun getItem(pos: Int): Pair<Int, Int> {
            return if (type != 0) {
                SHOPPINGLIST_DETAIL_TUTORIAL_IMAGE_IDS[pos]
            } else SHOPPINGLIST_TUTORIAL_IMAGE_IDS[pos]

        }

        override fun isViewFromObject(view: View, ref: Any): Boolean {
            return view == ref
        }

        override fun destroyItem(container: ViewGroup, position: Int, ref: Any) {
            container.removeView(ref as ImageView)
        }

        companion object {
            private val SHOPPINGLIST_TUTORIAL_IMAGE_IDS = arrayListOf(
                    Pair.create(R.drawable.ekl_tut_step_one, R.string.shoppinglist_tutorial_stop_one),
                    Pair.create(R.drawable.ekl_tut_step_two, R.string.shoppinglist_tutorial_stop_two),
                    Pair.create(R.drawable.ekl_tut_step_three, R.string.shoppinglist_tutorial_stop_three),
                    Pair.create(R.drawable.ekl_tut_step_four, R.string.shoppinglist_tutorial_stop_four)
            )

            private val SHOPPINGLIST_DETAIL_TUTORIAL_IMAGE_IDS = arrayListOf(
                    Pair.create(R.drawable.ekl_detail_step_two, R.string.shoppinglist_detail_tutorial_stop_two),
                    Pair.create(R.drawable.ekl_detail_step_three, R.string.shoppinglist_detail_tutorial_stop_three),
                    Pair.create(R.drawable.ekl_detail_step_four, R.string.shoppinglist_detail_tutorial_stop_four),
                    Pair.create(R.drawable.ekl_detail_step_seven, R.string.shoppinglist_detail_tutorial_stop_seven),
                    Pair.create(R.drawable.ekl_detail_step_eight, R.string.shoppinglist_detail_tutorial_stop_eight)
            )
        }
    }

    companion object {

        private const val INTENT_EXTRA_WHICH = "INTENT_EXTRA_WHICH"
        /**
         * Shared by the activity, the adapter construction and the static dialog helpers;
         * preferenceString reads it, so it must be set before any setWasShown call that uses that
         * getter.
         */
        private var type: Int = 0

        fun showEklTutorial(c: Context) {
            // Set before the shown check so that the decline handler below resolves
            // preferenceString to the main key.
            type = 0
            // Returns without showing a dialog once the main key is stored as true.
            if (wasEklShown(c)) return

            // With setCancelable(false), back presses and outside taps do not close the dialog, so
            // the user has to pick one of the two buttons.
            AlertDialog.Builder(c)

                    .setNegativeButton(R.string.ekl_tutorial_no_thank_you,
                            { di, _ ->
                                setWasShown(c, preferenceString)
                                di.dismiss()
                            })

                    .setPositiveButton(R.string.ekl_tutorial_yes_please,
                            { di, _ ->
                                FirebaseTracker.getInstance(c).TrackScreen("Shopping List",
                                        javaClass.simpleName)
                                // Extra 0 makes the launched activity show the four-page set and
                                // later store the main key.
                                val intent = Intent(c, ShoppinglistTutorialActivity::class.java)
                                        .putExtra(INTENT_EXTRA_WHICH, 0)
                                c.startActivity(intent)
                                di.dismiss()
                            })

                    .setTitle(R.string.ekl_tutorial_title)
                    .setMessage(R.string.ekl_tutorial_message)
                    .setCancelable(false)
                    .show()
        }

        fun showEklDetailTutorial(c: Context) {
            // Type 1 makes the decline handler store the detail key; the launch below passes extra
            // 1 for the five-page set.
            type = 1
            if (wasEklDetailShown(c)) return

            AlertDialog.Builder(c)

                    .setNegativeButton(R.string.ekl_tutorial_no_thank_you,
                            { di, _ ->
                                setWasShown(c, preferenceString)
                                di.dismiss()
                            })

                    .setPositiveButton(R.string.ekl_tutorial_yes_please,
                            { di, _ ->
                                FirebaseTracker.getInstance(c).TrackScreen("Shopping List",
                                        javaClass.simpleName)
                                val intent = Intent(c, ShoppinglistTutorialActivity::class.java)
                                        .putExtra(INTENT_EXTRA_WHICH, 1)
                                c.startActivity(intent)
                                di.dismiss()
                            })

                    .setTitle(R.string.ekl_detail_tutorial_title)
                    .setMessage(R.string.ekl_detail_tutorial_message)
                    .setCancelable(false)
                    .show()
        }

        /**
         * Recomputed on each read from the shared type: 1 gives the detail key and 0 the main key,
         * the same literals that resetTutorial and the was-shown checks use.
         */
        private val preferenceString: String
            get() = if (type != 0) "PREFERENCE_EKL_DETAIL_SHOWN" else "PREFERENCE_EKL_SHOWN"

        private fun setWasShown(context: Context, preference: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(preference, true).apply()
        }

        /**
         * Removes both flags, so the next call to either show method presents its dialog again.
         */
        fun resetTutorial(c: Context) {
            PreferenceManager.getDefaultSharedPreferences(c).edit()
                    .remove("PREFERENCE_EKL_SHOWN")
                    .remove("PREFERENCE_EKL_DETAIL_SHOWN")
                    .apply()
        }

        fun wasEklShown(context: Context): Boolean {
            return wasShown(context, "PREFERENCE_EKL_SHOWN")
        }

        fun wasEklDetailShown(context: Context): Boolean {
            return wasShown(context, "PREFERENCE_EKL_DETAIL_SHOWN")
        }

        /**
         * A key that was never written reads as false, so each tutorial counts as unseen until its
         * flag is stored.
         */
        private fun wasShown(context: Context, preference: String): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preference, false)
        }
    }
}
