/*
 * Shows the favorites screen by inflating its layout and placing a GridFragment, given the sort
 * argument "fav", into the layout's favoritefr container through the child fragment manager.
 */
package com.meldetro.siga

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrolin.sgfunnyquotes.R
import com.meldetro.siga.databinding.FragmentFavoriteBinding
import com.meldetro.siga.vgrid.GridFragment

class FavoriteFragment : Fragment() {

    private var _binding: FragmentFavoriteBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFavoriteBinding.bind(inflater.inflate(
                R.layout.fragment_favorite, container, false))
        _binding = binding
        val root: View = binding.root
        // replace removes any fragment already in that container, so recreating the view leaves
        // only one grid.
        childFragmentManager.beginTransaction().replace(binding.favoritefr.id,
                GridFragment().apply {
                    arguments = Bundle().apply {
                        // HomeFragment passes "offline", "new" and "hot" under this same key.
                        putString("sort", "fav")
                    }
                }).commit()
        return root
    }
}
