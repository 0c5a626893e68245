package address.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The address search the form opens for a result: AddressSearchFragment with the intent's arguments. */
class AddressSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AddressSearchFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        /** [type] names an AddressSearchType; [query] starts the search. */
        fun createIntent(context: Context, type: String, query: String): Intent =
            Intent(context, AddressSearchActivity::class.java)
                .putExtra("ARG_ADDRESS_SEARCH_TYPE", type)
                .putExtra("ARG_QUERY", query)
    }
}
