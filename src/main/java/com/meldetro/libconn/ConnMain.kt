/*
 * Serves two separate roles: a Glide encoder that writes an animated GIF's raw bytes straight to a
 * cache file, and a DBFlow start-up routine. Glide reads getEncodeStrategy to learn that source
 * data is cached, then calls encode with the file to fill. connInit first installs a FlowConfig in
 * FlowManager, then loads the generated default database holder, then any holders listed in that
 * config.
 */
package com.meldetro.libconn

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.raizlabs.android.dbflow.config.DatabaseHolder
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowLog
import com.raizlabs.android.dbflow.config.FlowManager
import java.io.File
import java.io.IOException

/* Module function initializer */

class ConnMain: ResourceEncoder<Drawable> {
    /**
     * Gif resource encoder to disk.
     * @see ResourceEncoder
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }
    override fun encode(data: Resource<Drawable>, file: File, options: Options): Boolean {
        // Any drawable other than a GifDrawable throws ClassCastException here, which the
        // IOException handler does not catch.
        val drawable = data.get() as GifDrawable
        var result = false
        try {
            val byteBuffer = drawable.buffer
            ByteBufferUtil.toFile(byteBuffer, file)
            // Set only after the whole buffer has been written, so an IOException leaves the
            // result false.
            result = true
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e)
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun connInit(context: Context) {
        val builder: FlowConfig.Builder = FlowConfig.Builder(context)
        val config: FlowConfig = FlowConfig(builder)
        val logLevel: FlowLog.Level = FlowLog.Level.W
        FlowManager.config = config
        // load the generated default database holder
        try {
            // The default holder is looked up by class name at run time; if it is absent, the
            // error is logged at warning level and start-up goes on.
            FlowManager.loadDatabaseHolder(
                Class.forName(FlowManager.DEFAULT_DATABASE_HOLDER_CLASSNAME) as Class<out DatabaseHolder>
            )
        } catch (e: FlowManager.ModuleNotFoundException) {
            FlowLog.log(logLevel, e.message)
        } catch (e: ClassNotFoundException) {
            FlowLog.log(
                logLevel,
                "Could not find the default GeneratedDatabaseHolder"
            )
        }

        // load any custom holders out there
        if (config.databaseHolders.isNotEmpty()) {
            for (holder in config.databaseHolders) {
                FlowManager.loadDatabaseHolder(
                    holder
                )
            }
        }
    }

    companion object {
        private const val TAG = "GifEncoder"

        /**
         * Builds a new instance on each call; ConnMain keeps no state, so nothing carries over
         * between calls.
         */
        fun connInit(context: Context) = ConnMain().connInit(context)
    }
}
