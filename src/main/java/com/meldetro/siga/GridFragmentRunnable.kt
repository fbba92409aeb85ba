/*
 * When run, removes the loading entry from the given fragment's adapter.
 */
package com.meldetro.siga

import com.meldetro.siga.vgrid.GridFragment

internal class GridFragmentRunnable(private val fragment: GridFragment) : Runnable {

    override fun run() {
        fragment.adapter.removeLoading()
    }
}
