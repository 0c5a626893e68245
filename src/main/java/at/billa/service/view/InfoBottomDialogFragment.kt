/*
 * A bottom sheet that shows one piece of text. newInstance stores the text in the fragment
 * arguments under "TEXT_TO_SHOW". onCreate copies it into text, and onViewCreated puts it into the
 * infosTV label. Because the text goes through the arguments bundle, it is available again when
 * the system recreates the fragment.
 */
package at.billa.service.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import at.billa.international.czech.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreate, which runs before onViewCreated reads it.
     */
    lateinit var text: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments holding "TEXT_TO_SHOW"; a fragment not built with newInstance throws
        // here.
        text = arguments?.getString("TEXT_TO_SHOW")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.infosTV).text = text
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory instead of the constructor, so that onCreate finds its argument.
         */
        fun newInstance(text: String): InfoBottomDialogFragment {

            val args = Bundle()
            args.putString("TEXT_TO_SHOW", text)

            val fragment = InfoBottomDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
