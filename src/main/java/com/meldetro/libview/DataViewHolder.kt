package com.meldetro.libview

/**
 * Protected constructor with a null view, so it cannot be created from outside its class
 * hierarchy.
 */
class DataViewHolder protected constructor() : MainViewHolder(null)
