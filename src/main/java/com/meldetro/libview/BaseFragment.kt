/*
 * Base fragment that builds a PintRepository and PrefsHelper in onAttach and restores repository
 * settings from preferences. The saved server max page is keyed by category and sort, and is
 * written back in onDestroy.
 */
package com.meldetro.libview

import android.content.Context
import androidx.fragment.app.Fragment
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.database.PintRepository
import com.meldetro.libutils.PrefsHelper

open class BaseFragment : Fragment() {

    lateinit var repo: PintRepository
    lateinit var prefs: PrefsHelper

    // Lets subclasses check whether onAttach has already created the repository
    val isRepoInitialized: Boolean
        get() = this::repo.isInitialized

    // Sort and catId from fragment arguments
    val sort: String by lazy { arguments?.getString("sort") ?: "" }
    /**
     * With no arguments, sort is empty and catId is 0; both are lazy, so onAttach reads them on
     * first use.
     */
    val catId: Int by lazy { arguments?.getInt("cat_id") ?: 0 }

    /**
     * Final, so subclasses cannot skip creating repo and prefs, which later lifecycle methods rely
     * on.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        prefs = PrefsHelper(context)
        repo = PintRepository(
                context.getString(R.string.app_id).toInt(), catId, sort).apply {
            usercode = prefs.usercode
            hideViewed = prefs.read("hide_viewed", false)
            hideDownvoted = prefs.read("hide_downvoted", true)
            serverMaxPage = prefs.read(0, "server_max_page$catId$sort")
        }
    }

    override fun onDestroy() {
        // Same key as the read in onAttach, e.g. catId 5 and sort "top" give
        // "server_max_page5top", so each category and sort pair keeps its own value.
        val key = "server_max_page$catId$sort"
        prefs.write(repo.serverMaxPage, key)
        super.onDestroy()
    }
}
