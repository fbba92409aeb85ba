/*
 * Holder for the loading row; type checks skip binding for it.
 */
package com.meldetro.siga.vgrid

import android.view.View

class ProgressViewHolder(view: View) : MainViewHolder(view)
