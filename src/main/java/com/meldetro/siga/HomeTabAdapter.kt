/*
 * Feeds a fixed list of already built fragments to a ViewPager2: the item count is the list size,
 * and each position returns the fragment at that index.
 */
package com.meldetro.siga

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeTabAdapter(manager: FragmentManager, lifecycle: Lifecycle, var pages: List<Fragment>) :
        FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        return pages[position]
    }
}
