package webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.misalix.joyroomaudio.app.databinding.FragmentWebBinding

/**
 * Shows the page at argument "url" under a toolbar titled by the string resource "title"; the
 * toolbar's back closes the screen.
 */
class WebFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebBinding.inflate(inflater, container, false)
        val arguments = requireArguments()
        binding.toolBar.setTitle(arguments.getInt("title"))
        binding.toolBar.setOnClick { requireActivity().finish() }
        binding.web.loadUrl(arguments.getString("url") ?: "")
        return binding.root
    }
}
