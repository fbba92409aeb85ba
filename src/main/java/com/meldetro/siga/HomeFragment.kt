/*
 * Builds the home screen's tabs. onAttach creates the PrefsHelper so that onCreateView can read
 * the "mode_offline" flag. In offline mode, one grid page sorted "offline" is shown along with a
 * banner. Otherwise, two grid pages sorted "new" and "hot" are shown. The pages go to a
 * HomeTabAdapter inside a ViewPager2, and TabLayoutMediator labels each tab from a parallel titles
 * list; the banner's button turns offline mode off and reloads SigaActivity.
 */
package com.meldetro.siga

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.velrolin.sgfunnyquotes.R
import com.meldetro.siga.databinding.FragmentHomeBinding
import com.meldetro.libutils.PrefsHelper
import com.meldetro.siga.vgrid.GridFragment

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Set in onAttach, which runs before onCreateView reads it; any earlier read throws.
     */
    private lateinit var prefs: PrefsHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prefs = PrefsHelper(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentHomeBinding.bind(
                inflater.inflate(
                        R.layout.fragment_home,
                        container,
                        false
                )
        )
        _binding = binding

        // pages and titles must match in length and order, since the mediator reads
        // titles[position] for each adapter page.
        val pages: List<Fragment>
        val titles: List<String>

        if (prefs.prefs.getBoolean("mode_offline", false)) {
            pages = listOf(GridFragment().apply {
                arguments = Bundle().apply {
                    putString("sort", "offline")
                }
            })
            titles = listOf("OFFLINE")
        } else {
            pages = listOf(
                    GridFragment().apply {
                        arguments = Bundle().apply { putString("sort", "new"); }
                    },
                    GridFragment().apply {
                        arguments = Bundle().apply { putString("sort", "hot"); }
                    }
            )

            titles = listOf("NEW", "HOT",)
        }

        binding.apply {
            viewpager.adapter = HomeTabAdapter(childFragmentManager, lifecycle, pages)

            TabLayoutMediator(tabs, viewpager) { tab,position ->
                tab.text = titles[position]
            }.attach()

            // Syncs the tab indicator with the pager, then moves the pager to the first page
            // without animation.
            tabs.setScrollPosition(viewpager.currentItem, 0f, true, true)
            viewpager.setCurrentItem(0, false)

            if (prefs.prefs.getBoolean("mode_offline", false)) {
                offlineInfoLayout.visibility = View.VISIBLE
                offlineInfoButton.setOnClickListener {
                    // Both values are written before the reload, so the rebuilt activity starts in
                    // online mode with SELECTED_TAB set to 1.
                    prefs.write("SELECTED_TAB", 1)
                    prefs.write("mode_offline", false)

                    (activity as SigaActivity).reloadActivity()
                }
            } else {
                offlineInfoLayout.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view; the binding is not kept past it.
        _binding = null
        super.onDestroyView()
    }

}
