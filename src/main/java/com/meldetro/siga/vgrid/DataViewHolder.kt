/*
 * Row holder for Pint items, told apart from loading rows by type.
 */
package com.meldetro.siga.vgrid

import android.view.View

class DataViewHolder(view: View) : MainViewHolder(view)
