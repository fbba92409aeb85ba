/*
 * Holder for a category row; the adapter looks up its title and image by id when binding.
 */
package com.meldetro.caga

import android.view.View

class CgCatViewHolder constructor(view: View) : CagaViewHolder(view)
