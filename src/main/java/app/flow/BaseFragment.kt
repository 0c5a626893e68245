/*
 * An empty Fragment subclass that adds no behaviour of its own.
 */
package app.flow

import androidx.fragment.app.Fragment

class BaseFragment : Fragment()
