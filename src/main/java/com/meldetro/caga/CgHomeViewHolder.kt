/*
 * Holder for the home row; the adapter looks up its two cards by id when binding.
 */
package com.meldetro.caga

import android.view.View

class CgHomeViewHolder constructor(view: View) : CagaViewHolder(view)
