package base

import androidx.fragment.app.Fragment

/**
 * Common parent of the chat screens' fragments.
 */
abstract class BaseFragment : Fragment()
